/*
 * Shows a list of notices as rows that alternate between two layouts, each holding a collapsed
 * card (image, title, date) and an expandable detail panel (text, date, image strip) with a
 * loading layer between them. Per-row state lives on the entities (fold, showLoading,
 * asyncRequest, loadComplete), and bindView redraws a reused row from those flags. Releasing a
 * touch on a card whose detail is not loaded expands the loading layer. When that animation ends,
 * the OnItemClickListener is asked to fetch the detail. The caller then answers with
 * setChildContent or loadFail, both of which reach loadComplete, which swaps the card for the
 * detail panel. Clicking the panel folds it back through childviewFold.
 */
package com.zalronor.kindergarten.app.container.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiNewestNoticeDetailEntity;
import com.zalronor.kindergarten.api.entity.ApiNewestNoticeEntity;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.app.container.animation.ExpandCollapseAnimation;
import com.zalronor.kindergarten.app.container.widget.TextFontTypeView;
import com.zalronor.kindergarten.lib.common.utils.BitmapUtils;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;
import com.zalronor.kindergarten.lib.common.utils.ScreenUtils;

import java.util.List;

/**
 * 
 * @Description: TODO(园所最新公告适配器)
 * 
 * 
 */
public class NewestNoticeAdapter extends BaseAdapter {

	/**
	 * Must equal the number of distinct values getItemViewType returns (0 and 1), or recycled
	 * views of the wrong layout could be handed back.
	 */
	private final int ITEM_TYPE_COUNT = 2;
	private final int ITEM_TYPE_RIGHT = 0;
	private final int ITEM_TYPE_LEFT = 1;
	private final float ROUND_CORNER_RADIUS = 1.5f;
	/**
	 * Not constant: bindView sets it to 2 or 4 for every row before passing it to the image
	 * loader.
	 */
	private float WIDTH_HEIGTH_SCALE = 2.0f;
	/**
	 * Passed instead of a ratio when drawing detail-strip images.
	 */
	private final float NO_SCALE = -1f;
	private int LOADING_DURATION = 300;
	private int CONTENT_COLLAPSE_DURATION = 250;
	private int CONTENT_EXPAND_DURATION = 250;
	/**
	 * Padding in pixels, since View.setPadding takes pixels, applied while a card is pressed.
	 */
	private final int EDGE_DISTANCE = 6;

	private Context mContext;
	private List<ApiNewestNoticeEntity> mEntities;
	private LayoutInflater mInflater;
	private OnItemClickListener onItemClickListener;
	/**
	 * Shared by all rows and recomputed in every bindView call, so it only holds the height of the
	 * row bound last.
	 */
	private int imgHeight = 0;
	private int imgWidth = 0;

	public List<ApiNewestNoticeEntity> getmEntities() {
		return mEntities;
	}

	public void setmEntities(List<ApiNewestNoticeEntity> mEntities) {
		this.mEntities = mEntities;
	}

	public NewestNoticeAdapter(Context context,
			List<ApiNewestNoticeEntity> entities,
			OnItemClickListener onItemClickListener) {
		mEntities = entities;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		this.onItemClickListener = onItemClickListener;
		int w = ScreenUtils.getScreenWidth(mContext);
		// Card width is the screen width minus 30dp; for example a 1080px screen at density 3
		// gives 1080 - 90 = 990.
		imgWidth = w - DensityUtil.dip2px(mContext, 30);
	}

	@Override
	public int getCount() {
		// A null or empty list both count as zero rows.
		return ((mEntities != null && !mEntities.isEmpty()) ? mEntities.size()
				: 0);
	}

	@Override
	public Object getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions use the right layout and odd ones the left; for example position 3 gives
		// 3 % 2 = 1, ITEM_TYPE_LEFT.
		return ((position % 2 == 0) ? ITEM_TYPE_RIGHT : ITEM_TYPE_LEFT);
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		View view = null;
		Holder holder = null;
		int type = getItemViewType(position);
		// A Holder and its listeners are made once per inflated view. The listeners read the row
		// position from the frame's tag, so a recycled view acts on whichever row it now shows.
		if (convertView == null) {
			holder = new Holder();
			switch (type) {
			case ITEM_TYPE_LEFT:
				view = mInflater.inflate(
						R.layout.newest_notice_activity_group_item_left_layout,
						null, false);
				break;
			case ITEM_TYPE_RIGHT:
				view = mInflater
						.inflate(
								R.layout.newest_notice_activity_group_item_right_layout,
								null, false);

				break;

			default:
				break;
			}
			holder.initView(view);
			holder.initListener();
			view.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		// Runs for new and reused views alike, so every visible property must be set here, not at
		// inflation.
		bindView(holder, position);
		return view;
	}

	private void bindView(Holder holder, int position) {
		ApiNewestNoticeEntity entity = mEntities.get(position);
		holder.setItemEntity(entity);

		// 是否需要折叠子布局
		if (entity.isFold()) {
			// A folded row shows only the card; an unfolded one shows only the detail panel.
			holder.newestNoticeChildLayout.setVisibility(View.GONE);
			holder.newestNoticeLinearlayout.setVisibility(View.VISIBLE);
		} else {
			holder.newestNoticeChildLayout.setVisibility(View.VISIBLE);
			holder.newestNoticeLinearlayout.setVisibility(View.GONE);
			holder.newestNoticeChildContentParentView.setVisibility(View.VISIBLE);
			// Sets fill-width, wrap-height params again so the detail content gets its natural
			// height on a reused view.
			holder.newestNoticeChildContentParentView
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// 是否需要显示加载层
		if (entity.isShowLoading()) {
			holder.newestNoticeLoadingLayout.setVisibility(View.VISIBLE);
		} else {
			holder.newestNoticeLoadingLayout.setVisibility(View.GONE);
		}

		switch (position % 3) {
		case 0:
			holder.newestNoticeChildLineBottomView
					.setBackgroundResource(R.drawable.line);
			holder.newestNoticeLoadingLineBottomView
					.setBackgroundResource(R.drawable.line);
			break;
		case 1:
			holder.newestNoticeChildLineBottomView
					.setBackgroundResource(R.drawable.line);
			holder.newestNoticeLoadingLineBottomView
					.setBackgroundResource(R.drawable.line);
			break;
		case 2:
			holder.newestNoticeChildLineBottomView
					.setBackgroundResource(R.drawable.line);
			holder.newestNoticeLoadingLineBottomView
					.setBackgroundResource(R.drawable.line);
			break;

		default:
			break;
		}
		holder.newestNoticeChildDateView.setText(entity.getChildDate());
		holder.newestNoticeChildContent.setText(entity.getChildContent());
		// Lets the touch listener and childviewFold find this row's entity.
		holder.newestNoticeFramlayout.setTag(position);
		// Placeholder first, so a reused view does not keep the previous row's image until the new
		// one is set.
		holder.newestNoticeImg.setImageDrawable(mContext.getResources()
				.getDrawable(R.drawable.newest_notice_item_unselect_bg));
		holder.newestNoticeTitle.setText(entity.getTitle());
		holder.newestNoticeDate.setText(entity.getDate());
		android.widget.LinearLayout.LayoutParams  params=(LinearLayout.LayoutParams) holder.newestNoticeLinearlayout.getLayoutParams();
		android.widget.FrameLayout.LayoutParams  layoutParams=(FrameLayout.LayoutParams) holder.newestNoticeTitleBglayout.getLayoutParams();

		if(position==0){
			// The first row is twice as tall as the others: with a 990px width, position 0 gets
			// 495px and every later row gets 247px.
			imgHeight = imgWidth/ 2;
			params.height=imgWidth/ 2;
			holder.newestNoticeLinearlayout.setLayoutParams(params);
			WIDTH_HEIGTH_SCALE=2.0f;
		}else{
			imgHeight = imgWidth/ 4;
			params.height=imgWidth/ 4;
			holder.newestNoticeLinearlayout.setLayoutParams(params);
			WIDTH_HEIGTH_SCALE=4.0f;
		}
		//设置title层图片大小
		layoutParams.height=imgHeight/ 3* 2;
		layoutParams.width=imgWidth/ 3* 2;
		
		holder.newestNoticeTitleBglayout.setLayoutParams(layoutParams);

		// Uses the ratio just chosen for this row (2 for the first row, 4 for the rest).
		AsynImageLoader.getInstance(mContext).showImageAsyn(
				holder.newestNoticeImg, entity.getImg(), false, true, false,
				ROUND_CORNER_RADIUS, WIDTH_HEIGTH_SCALE, true);

		// 绑定图片
		if (entity.getImgUrls() != null && !entity.getImgUrls().isEmpty()) {
			createImageVector(holder, entity);
		} else {
			// Clears images left over from the row this view showed before.
			holder.newestNoticeChildImgVectorView.removeAllViews();
		}
	}

	/**
	 * 
	 * @Description: TODO(显示图片集合)
	 * @param holder
	 * @param entity
	 */
	public void createImageVector(Holder holder, ApiNewestNoticeEntity entity) {
		// Rebuilt from scratch on every bind, so views are never added twice.
		holder.newestNoticeChildImgVectorView.removeAllViews();
		List<String> urls = entity.getImgUrls();
		for (int i = 0; i < urls.size(); i++) {
			final ImageView view = new ImageView(mContext);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels, 10 above and 10 below each image.
			params.setMargins(0, 10, 0, 10);
			params.gravity = Gravity.CENTER;
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.newest_notice_item_unselect_bg);

			// The view is added before its bitmap arrives; onSuccess later draws into this
			// captured ImageView. On failure or exception it keeps the placeholder background.
			holder.newestNoticeChildImgVectorView.addView(view);
			// 异步下载图片
			AsynImageLoader.getInstance(mContext).getBitmapFromNet(
					urls.get(i), false, true,
					new AsynImageLoader.LoadBitmapCallBack() {
						@Override
						public void onSuccess(Bitmap bitmap) {
							// 回调方法里面显示图片，实现异步下载的局部刷新
							AsynImageLoader.getInstance(mContext)
									.setImageViewBimmap(
											view,
											BitmapUtils.zoomInImage(mContext,
													bitmap), false,
											ROUND_CORNER_RADIUS, NO_SCALE, true);
						}

						@Override
						public Bitmap onStarted(Bitmap bitmap) {
							return bitmap;
						}

						@Override
						public void onFaild() {

						}

						@Override
						public void onException(Object o) {

						}
					});
		}

	}

	/**
	 * 
	 * @Description: TODO(显示展开内容详情)
	 * @param holder
	 * @param position
	 * @param detailEntity
	 */
	public void setChildContent(final Holder holder, final int position,
			ApiNewestNoticeDetailEntity detailEntity) {
		// Entity fields are updated before notifyDataSetChanged so the rebind shows the new text,
		// date and image URLs.
		ApiNewestNoticeEntity entity = (ApiNewestNoticeEntity) getItem(position);
		entity.setAsyncRequest(false);
		entity.setLoadComplete(true);
		entity.setChildContent(detailEntity.getNews_detail());
		entity.setChildDate(detailEntity.getDate());
		entity.setImgUrls(detailEntity.getImgUrls());
		notifyDataSetChanged();
		// The loading layer collapses first, and the detail panel opens only when that animation
		// reports completion.
		animateView(holder.newestNoticeLoadingLayout, ExpandCollapseAnimation.COLLAPSE,
				LOADING_DURATION, new ExpandCollapseAnimation.AnimationComplete() {

					@Override
					public void onExecuteComplete() {
						loadComplete(holder, position);
					}
				});
	}

	/**
	 * 
	 * @Description: TODO(是否需要请求数据)
	 * @param position
	 * @return
	 */
	public boolean isNeedRequestData(int position) {
		ApiNewestNoticeEntity entity = (ApiNewestNoticeEntity) getItem(position);
		// Stays true until setChildContent succeeds; loadFail leaves it true, so the next tap on
		// the card asks for the data again.
		return !entity.isLoadComplete();
	}

	/**
	 * 
	 * @Description: TODO(加载失败处理)
	 * @param holder
	 * @param position
	 * @param tips
	 */
	public void loadFail(Holder holder, int position, String tips) {
		ApiNewestNoticeEntity entity = (ApiNewestNoticeEntity) getItem(position);
		// Clearing the in-flight flag allows another request, and the tips text is shown as the
		// detail content.
		entity.setAsyncRequest(false);
		entity.setChildContent(tips);
		notifyDataSetChanged();
		loadComplete(holder, position);
	}

	/**
	 * 
	 * @Description: TODO(加载完成)
	 * @param position
	 */
	public synchronized void loadComplete(Holder holder, int position) {
		ApiNewestNoticeEntity entity = (ApiNewestNoticeEntity) getItem(position);
		// Acts only while the loading flag is set, so a second call for the same row does nothing.
		// The touch handler sets the flag on purpose before calling this for rows that are already
		// loaded.
		if (entity.isShowLoading()) {
			entity.setShowLoading(false);
			animateView(holder.newestNoticeChildContentParentView, ExpandCollapseAnimation.EXPAND,
					CONTENT_EXPAND_DURATION, null);
			holder.newestNoticeLinearlayout.setVisibility(View.GONE);
			holder.newestNoticeChildLayout.setVisibility(View.VISIBLE);
			holder.newestNoticeLinearlayout.setAnimation(AnimationUtils
					.loadAnimation(mContext, R.anim.slide_out_from_left));
			holder.newestNoticeChildLayout.setAnimation(AnimationUtils
					.loadAnimation(mContext, R.anim.slide_in_from_right));
			entity.setFold(false);
		}
	}

	/**
	 * Callers pass EXPAND when showing the loading layer or the content, and COLLAPSE when hiding
	 * the loading layer.
	 */
	private void animateView(View target, int type, int duration,
			ExpandCollapseAnimation.AnimationComplete animationComplete) {
		// Builds a new animation for each call, with a linear interpolator and the given duration.
		ExpandCollapseAnimation anim = new ExpandCollapseAnimation(target,
				type, animationComplete);
		anim.setDuration(duration);
		anim.setInterpolator(new LinearInterpolator());
		target.startAnimation(anim);
	}

	/**
	 * Caches the row's subviews and wires their listeners once. It is handed to
	 * OnItemClickListener so the caller can pass it back to setChildContent or loadFail.
	 */
	public class Holder {
		public ApiNewestNoticeEntity itemEntity;

		public LinearLayout newestNoticeLinearlayout;
		private LinearLayout newestNoticeTitleBglayout;
		public FrameLayout newestNoticeFramlayout;
		public ImageView newestNoticeImg;
		public TextFontTypeView newestNoticeTitle;
		public TextFontTypeView newestNoticeDate;
		public LinearLayout newestNoticeChildLayout;
		public TextFontTypeView newestNoticeChildContent;
		public LinearLayout newestNoticeChildImgVectorView;
		public LinearLayout newestNoticeChildContentParentView;
		public TextFontTypeView newestNoticeChildDateView;
		public ImageView newestNoticeChildLineBottomView;
		public LinearLayout newestNoticeLoadingLayout;
		public ImageView newestNoticeLoadingLineBottomView;

		public ApiNewestNoticeEntity getItemEntity() {
			return itemEntity;
		}

		public void setItemEntity(ApiNewestNoticeEntity itemEntity) {
			this.itemEntity = itemEntity;
		}

		public void initView(View v) {
			newestNoticeLinearlayout = (LinearLayout) v
					.findViewById(R.id.newest_notice_group_item_linearlayout_id);
			newestNoticeFramlayout = (FrameLayout) v
					.findViewById(R.id.newest_notice_group_item_framlayout_id);
			newestNoticeImg = (ImageView) v
					.findViewById(R.id.newest_notice_group_item_img_id);
			newestNoticeTitle = (TextFontTypeView) v
					.findViewById(R.id.newest_notice_group_item_title_id);
			newestNoticeDate = (TextFontTypeView) v
					.findViewById(R.id.newest_notice_group_item_date_id);
			newestNoticeTitleBglayout = (LinearLayout) v.findViewById(R.id.newest_notice_group_item_framlayout_bg_id);
			newestNoticeChildLayout = (LinearLayout) v
					.findViewById(R.id.newest_notice_child_item_linearLayout_id);
			newestNoticeChildContent = (TextFontTypeView) v
					.findViewById(R.id.newest_notice_child_item_content_id);
			newestNoticeChildImgVectorView = (LinearLayout) v
					.findViewById(R.id.newest_notice_child_item_img_id);
			newestNoticeChildContentParentView = (LinearLayout) v
					.findViewById(R.id.newest_notice_child_item_content_parent_id);
			newestNoticeChildDateView = (TextFontTypeView) v
					.findViewById(R.id.newest_notice_child_item_date_id);
			newestNoticeChildLineBottomView = (ImageView) v
					.findViewById(R.id.newest_notice_child_item_line_bottom_id);
			newestNoticeLoadingLayout = (LinearLayout) v
					.findViewById(R.id.newest_notice_child_item_loadingLayout_id);
			newestNoticeLoadingLineBottomView = (ImageView) v
					.findViewById(R.id.newest_notice_child_loading_item_line_bottom_id);

		}

		/**
		 * 
		 * @Description: TODO(子布局折叠)
		 */
		public void childviewFold() {
			// The tag holds the position set by the last bindView, so this folds whichever row the
			// view currently shows.
			int position = (Integer) newestNoticeFramlayout.getTag();
			ApiNewestNoticeEntity entity = mEntities.get(position);
			newestNoticeLinearlayout.setVisibility(View.VISIBLE);
			newestNoticeChildLayout.setVisibility(View.GONE);
			newestNoticeLinearlayout.setAnimation(AnimationUtils
					.loadAnimation(mContext, R.anim.slide_in_from_right));
			newestNoticeChildLayout.setAnimation(AnimationUtils.loadAnimation(
					mContext, R.anim.slide_out_from_left));
			// Saving the fold keeps the row collapsed when it is rebound later.
			entity.setFold(true);
		}

		/**
		 * 
		 * @Description: TODO(设置点击事件)
		 */
		private void initListener() {
			// 折叠子布局事件
			newestNoticeChildImgVectorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					childviewFold();
				}
			});
			newestNoticeChildLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					childviewFold();
				}
			});

			// 点击事件处理
			newestNoticeFramlayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(final View v, MotionEvent event) {
					final int position = (Integer) newestNoticeFramlayout.getTag();
					final ApiNewestNoticeEntity entity = mEntities
							.get(position);
					// Down highlights the card and insets it by EDGE_DISTANCE. Up and cancel undo
					// that, and only up changes state.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						newestNoticeLinearlayout.setBackgroundResource(R.drawable.newest_notice_item_select_bg);
						v.setPadding(EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE);
						break;
					case MotionEvent.ACTION_UP:		
						newestNoticeLinearlayout.setBackgroundResource(0);
						v.setPadding(0, 0,0, 0);
						if (isNeedRequestData(position)) {
							// The first release expands the loading layer. A release while it is
							// shown collapses it again without sending a request.
							if (!entity.isShowLoading()) {
								entity.setShowLoading(true);
								animateView(newestNoticeLoadingLayout,
										ExpandCollapseAnimation.EXPAND,
										LOADING_DURATION, 
										new ExpandCollapseAnimation.AnimationComplete() {

											@Override
											public void onExecuteComplete() {
												// Checked after the animation because a request may
												// already be in flight or the data may have arrived
												// meanwhile. The flag is set before the callback so
												// a repeat tap cannot send a duplicate.
												if (!entity.isAsyncRequest()
														&& isNeedRequestData(position)) {
													entity.setAsyncRequest(true);
													if (onItemClickListener != null) {
														onItemClickListener
																.onItemClick(
																		Holder.this,
																		v,
																		position);
													}
												}
											}
										});
							} else {
								entity.setShowLoading(false);
								animateView(newestNoticeLoadingLayout,
										ExpandCollapseAnimation.COLLAPSE,
										LOADING_DURATION, null);
							}
						} else {
							// Data is already loaded, so the row reopens without a request. The
							// flag is set first because loadComplete does nothing unless it is
							// true.
							entity.setShowLoading(true);
							loadComplete(Holder.this, position);
						}

						break;
					case MotionEvent.ACTION_CANCEL:
						newestNoticeLinearlayout.setBackgroundResource(0);
						v.setPadding(0, 0,0, 0);
						break;
					}
					// Every event is consumed, so the frame receives the whole gesture through
					// this listener alone.
					return true;
				}

			});

		}

	}

	/**
	 * Called once the loading layer has finished expanding for a row that still needs its detail.
	 */
	public interface OnItemClickListener {
		void onItemClick(Holder holder, View v, int position);
	}

}
