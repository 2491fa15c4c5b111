/*
 * List adapter for notices whose rows alternate between two layouts by position. Each row has an
 * image, title and date, plus a child section that folds open and closed. The fold state lives on
 * each entity, so recycled views are redrawn to match it in bindView. A touch listener on each
 * row's frame gives a padding press effect, reports clicks, and toggles the fold with an
 * animation. The image height is computed once in the constructor: half of the screen width minus
 * 30dp.
 */
package com.zalronor.kindergarten.app.container.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiNewestNoticeEntity;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.app.container.animation.ExpandCollapseAnimation;
import com.zalronor.kindergarten.app.container.widget.TextFontTypeView;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;
import com.zalronor.kindergarten.lib.common.utils.ScreenUtils;

import java.util.List;

/**
 * 最新通知界面的适配器
 */
public class NewestNoticeAdapterBackUp extends BaseAdapter {
    /**
     * The caller's list is used as given. Replacing it through the setter does not refresh the
     * list by itself.
     */
    private List<ApiNewestNoticeEntity> mEntities;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public List<ApiNewestNoticeEntity> getmEntities() {
        return mEntities;
    }

    public void setmEntities(List<ApiNewestNoticeEntity> mEntities) {
        this.mEntities = mEntities;
    }

    // item 布局数设置
    private final int ITEM_TYPE_COUNT = 2;
    /**
     * View types must stay within 0 to ITEM_TYPE_COUNT - 1, as BaseAdapter requires.
     */
    private final int ITEM_TYPE_RIGHT = 0;
    private final int ITEM_TYPE_LEFT = 1;
    private final int ROUND_CORNER_RADIUS = 2; //图片圆角大小
    /**
     * Example: a 1080px-wide screen at density 3 gives 30dp = 90px, so imgWidth is 990 and the
     * height is 495, with integer division.
     */
    private int imgHeight = 0;//图片的高度值

    public NewestNoticeAdapterBackUp(Context context, List<ApiNewestNoticeEntity> entities, OnItemClickListener onItemClickListener) {
        this.mEntities = entities;
        this.mInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int imgWidth = screenWidth - DensityUtil.dip2px(mContext, 30.0F);
        imgHeight = ((imgWidth / 2) * 1);
    }

    @Override
    public int getCount() {
        return mEntities.size();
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
        // Position 0 gets the right layout, 1 gets the left, 2 the right again, and so on.
        return position % 2 == 0 ? ITEM_TYPE_RIGHT : ITEM_TYPE_LEFT;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    public class HolderView {
        public LinearLayout newestNoticeLinearlayout;//单行文字和图片布局
        public FrameLayout newestNoticeFramlayout;//背景布局
        public ImageView newestNoticeImg;//图片
        public TextFontTypeView newestNoticeTitle;//标题
        public TextFontTypeView newestNoticeIntro;//描述、日期
        public TextFontTypeView newestNoticeChildContent;//展开子布局文本
        public LinearLayout newestNoticeChildLayout;//展开子布局
        public ImageView newestNoticeChildLineTopView;//最新通知子展示上分割线
        public ImageView newestNoticeChildLineBottomView;//最新通知子展示下分割线
        /**
         * Touch-down coordinates for this holder's row, compared against during ACTION_MOVE.
         */
        private int startX = 0;
        private int startY = 0;
        private boolean scrollUnfoldEnable;//上下滑动展开开光

        /**
         * Every new holder sets its row height to imgHeight, so all rows share the image height.
         */
        public void initView(View v) {
            newestNoticeLinearlayout = (LinearLayout) v.findViewById(R.id.newest_notice_group_item_linearlayout_id);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) newestNoticeLinearlayout.getLayoutParams();
            params.height = imgHeight;
            newestNoticeLinearlayout.setLayoutParams(params);

            newestNoticeFramlayout = (FrameLayout) v.findViewById(R.id.newest_notice_group_item_framlayout_id);
            newestNoticeImg = (ImageView) v.findViewById(R.id.newest_notice_group_item_img_id);
            newestNoticeTitle = (TextFontTypeView) v.findViewById(R.id.newest_notice_group_item_title_id);
            newestNoticeIntro = (TextFontTypeView) v.findViewById(R.id.newest_notice_group_item_date_id);
            newestNoticeChildContent = (TextFontTypeView) v.findViewById(R.id.newest_notice_child_item_content_id);
            newestNoticeChildLayout = (LinearLayout) v.findViewById(R.id.newest_notice_child_item_linearLayout_id);
            newestNoticeChildLineTopView = (ImageView) v.findViewById(R.id.newest_notice_child_item_line_top_id);
            newestNoticeChildLineBottomView = (ImageView) v.findViewById(R.id.newest_notice_child_item_line_bottom_id);
        }

        private void initListener() {
            newestNoticeFramlayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The position is read from the tag on each event. A recycled view therefore
                    // acts on the entity it currently shows, not the one it was created for.
                    int position = (Integer) newestNoticeFramlayout.getTag();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = (int) event.getX();
                            startY = (int) event.getY();
                            scrollUnfoldEnable = false;
                            // A 5px inset shrinks the content as press feedback. It is cleared
                            // again on up or cancel.
                            v.setPadding(5, 5, 5, 5);
                            break;
                        case MotionEvent.ACTION_UP:
                            // The click is reported before the fold toggles.
                            if(onItemClickListener != null){
                                onItemClickListener.onItemClick(v, position);
                            }
                            v.setPadding(0, 0, 0, 0);
                            checkIsFold(position);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            v.setPadding(0, 0, 0, 0);
                            // A cancel after movement, such as when the list takes over a scroll,
                            // leaves the fold unchanged. A cancel with no movement still toggles
                            // it.
                            if (!scrollUnfoldEnable) {
                                checkIsFold(position);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int moveDX = (int) (event.getX() - startX);
                            int moveDY = (int) (event.getY() - startY);
                            // A vertical move over 5px counts as scrolling. Otherwise the squared
                            // distance is compared with 8: dx=2, dy=2 gives 8 and counts as
                            // movement, while dx=2, dy=1 gives 5 and does not.
                            if (Math.abs(moveDY) > 5) {
                                scrollUnfoldEnable = true;// y轴上有滑动,将可滑动展开的开关打开
                            } else {
                                if (Math.abs(moveDX * moveDX) + Math.abs(moveDY * moveDY) < 8) {
                                    scrollUnfoldEnable = false;// 非滑动
                                } else {
                                    scrollUnfoldEnable = true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Every event is consumed, so the frame gets no standard click handling. This
                    // listener is the only way a click is reported.
                    return true;
                }
            });
        }

        /**
         * The entity flag is flipped along with the animation. Later rebinds in bindView then show
         * the same visibility the animation ended on.
         */
        public void checkIsFold(int position) {
            ApiNewestNoticeEntity entity = mEntities.get(position);
            if (entity.isFold()) {//收起状态
                animateView(newestNoticeChildLayout, ExpandCollapseAnimation.EXPAND);
                entity.setFold(false);
            } else {
                animateView(newestNoticeChildLayout, ExpandCollapseAnimation.COLLAPSE);
                entity.setFold(true);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HolderView holderView;
        // The holder and its touch listener are built once per inflated view and reused whenever
        // the view is recycled.
        if (convertView == null) {
            holderView = new HolderView();
            switch (type) {
                case ITEM_TYPE_RIGHT:
                    // getItemViewType returns only 0 or 1, so one of these two cases always
                    // inflates a view.
                    convertView = mInflater.inflate(R.layout.newest_notice_activity_group_item_right_layout, null, false);
                    break;
                case ITEM_TYPE_LEFT:
                    convertView = mInflater.inflate(R.layout.newest_notice_activity_group_item_left_layout, null, false);
                    break;
            }
            holderView.initView(convertView);
            holderView.initListener();
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        bindView(holderView, position);
        return convertView;
    }

    private void bindView(HolderView holderView, final int position) {
        // Visibility is set without animation so a recycled view matches its entity's stored fold
        // state at once.
        if (mEntities.get(position).isFold()) {
            holderView.newestNoticeChildLayout.setVisibility(View.GONE);
        } else {
            holderView.newestNoticeChildLayout.setVisibility(View.VISIBLE);
        }
        // Divider drawables cycle every three rows: positions 0, 3 and 6 use the first, 1 and 4
        // the second, 2 and 5 the third.
        switch (position % 3) {
            case 0:
                holderView.newestNoticeChildLineTopView.setBackgroundResource(R.drawable.newest_notice_line_one);
                holderView.newestNoticeChildLineBottomView.setBackgroundResource(R.drawable.newest_notice_line_one);
                break;
            case 1:
                holderView.newestNoticeChildLineTopView.setBackgroundResource(R.drawable.newest_notice_line_two);
                holderView.newestNoticeChildLineBottomView.setBackgroundResource(R.drawable.newest_notice_line_two);
                break;
            case 2:
                holderView.newestNoticeChildLineTopView.setBackgroundResource(R.drawable.newest_notice_line_three);
                holderView.newestNoticeChildLineBottomView.setBackgroundResource(R.drawable.newest_notice_line_three);
                break;

            default:
                break;
        }
        // A null child content shows the placeholder string resource instead.
        if (mEntities.get(position).getChildContent() != null) {
            holderView.newestNoticeChildContent.setText(mEntities.get(position).getChildContent());
        } else {
            holderView.newestNoticeChildContent.setText(mContext.getResources().getString(R.string.newest_notice_child_load_label));
        }
        holderView.newestNoticeFramlayout.setTag(position);
        // The placeholder drawable is set first, so a recycled row does not keep showing the
        // previous row's image while the async load is pending.
        holderView.newestNoticeImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.newest_notice_item_unselect_bg));
        holderView.newestNoticeTitle.setText(mEntities.get(position).getTitle());
        holderView.newestNoticeIntro.setText(mEntities.get(position).getDate());
        // The same radius is passed for both corner arguments.
        AsynImageLoader.getInstance(mContext).showImageAsyn(holderView.newestNoticeImg, mEntities.get(position).getImg(),
                true, true, false, ROUND_CORNER_RADIUS, ROUND_CORNER_RADIUS);

    }

    /**
     * 动画收缩/展开一个View
     */
    private void animateView(View target, int type) {
        // No animation listener is attached. The view runs 500ms at a constant rate.
        ExpandCollapseAnimation expandAni = new ExpandCollapseAnimation(target, type, null);
        expandAni.setDuration(500);
        expandAni.setInterpolator(new LinearInterpolator());
        target.startAnimation(expandAni);
    }

    /**
     * Called on ACTION_UP with the pressed frame view and its row position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
