/*
 * Shows a list of baby-show entities as rows of three images, one large and two small, with the
 * large image in the first slot on even rows and in the third slot on odd rows. getView inflates
 * one of two row layouts chosen by row parity and caches the row's views in a HolderView. bindView
 * maps row r to entities 3r, 3r+1 and 3r+2, and hides any slot that falls past the end of the
 * list. Each image's tag holds its background view, and touches shift padding between the two to
 * give a pressed look, then report the released image to the listener.
 */
package com.zalronor.kindergarten.app.container.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiBabyShowEntity;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.app.container.widget.BabyShowImageView;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;
import com.zalronor.kindergarten.lib.common.utils.ScreenUtils;

import java.util.List;

public class BabyShowAdapter extends BaseAdapter {

  /**
   * The list is read live by getCount and bindView. After it is changed or replaced through
   * setmEntities, notifyDataSetChanged must be called for the list to redraw.
   */
  private List<ApiBabyShowEntity> mEntities;
  private Context mContext;
  private LayoutInflater mInflater;

  private ItemChildViewOnClickListener itemChildViewOnClickListener;

  /**
   * Two row layouts: type 0 for even rows and type 1 for odd rows.
   */
  private final int ITEM_TYPE_COUNT = 2;
  private final int ITEM_TYPE_1 = 0;
  private final int ITEM_TYPE_2 = 1;
  private final float ROUND_CORNER_RADIUS = 1.5f;
  private final float WIDTH_HEIGTH_SCALE = 1.0F;
  /**
   * Side length in pixels of the square large-image slot, computed once in the constructor.
   */
  private int bigImageSize = 0;
  /**
   * setPadding takes pixels, so this inset is 6 px whatever the screen density.
   */
  private final int EDGE_DISTANCE = 6;

  public BabyShowAdapter(Context context, List<ApiBabyShowEntity> entities,
      ItemChildViewOnClickListener listener) {
    this.mContext = context;
    this.mEntities = entities;
    this.itemChildViewOnClickListener = listener;
    mInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    final int screenWidth = ScreenUtils.getScreenWidth(context);
    // Example: a screen 1080 px wide at density 3 gives dip2px 90, so itemWidth is 990 and
    // bigImageSize is 990/3*2 = 660. Because the division is done first, a width of 1000 gives
    // 333*2 = 666.
    final int itemWidth = screenWidth - DensityUtil.dip2px(context, 30f);
    bigImageSize = itemWidth / 3 * 2;

  }

  public List<ApiBabyShowEntity> getmEntities() {
    return mEntities;
  }

  public void setmEntities(List<ApiBabyShowEntity> mEntities) {
    this.mEntities = mEntities;
  }

  @Override
  public int getCount() {
    int rel;
    // Rounds size/3 up: 6 entities give 2 rows, 7 give 3, and an empty list gives 0 rows.
    if (mEntities.size() % 3 == 0) {
      rel = mEntities.size() / 3;
    } else {
      rel = mEntities.size() / 3 + 1;
    }
    return rel;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return position % 2 == 0 ? ITEM_TYPE_1 : ITEM_TYPE_2;
  }

  @Override
  public int getViewTypeCount() {
    // Must equal the number of distinct values getItemViewType returns. Otherwise the list could
    // hand a row of one layout to a position of the other type.
    return ITEM_TYPE_COUNT;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final int type = getItemViewType(position);
    System.out.println("getView " + position + " " + convertView + " type = " + type);
    HolderView holderView;
    // A recycled convertView always has the layout for this type, so its cached HolderView already
    // matches the row.
    if (convertView == null) {
      holderView = new HolderView();

      switch (type) {
        case ITEM_TYPE_1:
          convertView =
              mInflater.inflate(R.layout.babyshow_activity_first_item_layout, null);
          break;
        case ITEM_TYPE_2:
          convertView =
              mInflater.inflate(R.layout.babyshow_activity_second_item_layout, null);
          break;
      }
      holderView.initView(convertView, type);
      convertView.setTag(holderView);
    } else {
      holderView = (HolderView) convertView.getTag();
    }
    // Binding runs for both new and recycled rows, which lets one row view show different entities
    // over time.
    bindView(holderView, position, type);
    return convertView;
  }

  private void bindView(HolderView holderView, int position, int type) {

    // A recycled row may still have slots hidden from its last binding, so all three are made
    // visible before the checks.
    holderView.firstLayout.setVisibility(View.VISIBLE);
    holderView.secondLayout.setVisibility(View.VISIBLE);
    holderView.thirdLayout.setVisibility(View.VISIBLE);
    // Example: row 2 maps to entities 6, 7 and 8.
    int firstPosition = position * 3 + 0;
    int secondPosition = position * 3 + 1;
    int thirdPosition = position * 3 + 2;

    // The checks are nested because a missing slot means every later slot is missing too. With 7
    // entities, row 2 shows entity 6 and hides the second and third slots.
    if (firstPosition >= mEntities.size()) {
      // 都不显示
      holderView.firstLayout.setVisibility(View.INVISIBLE);
      holderView.secondLayout.setVisibility(View.INVISIBLE);
      holderView.thirdLayout.setVisibility(View.INVISIBLE);
    } else {
      // 显示第一个
      ApiBabyShowEntity firstEntity = mEntities.get(firstPosition);
      // The entity is stored on the image view so the click callback can read it back from the
      // BabyShowImageView it receives.
      holderView.firstImage.setEntity(firstEntity);
      AsynImageLoader.getInstance(mContext).showImageAsyn(holderView.firstImage,
          firstEntity.getImg_thumbnails(), false, true, false, ROUND_CORNER_RADIUS,
          WIDTH_HEIGTH_SCALE, true);

      if (secondPosition >= mEntities.size()) {
        // 后续的都不显示
        holderView.secondLayout.setVisibility(View.INVISIBLE);
        holderView.thirdLayout.setVisibility(View.INVISIBLE);
      } else {
        // 显示第二个
        ApiBabyShowEntity secondEntity = mEntities.get(secondPosition);
        holderView.secondImage.setEntity(secondEntity);
        AsynImageLoader.getInstance(mContext).showImageAsyn(holderView.secondImage,
            secondEntity.getImg_thumbnails(), false, true, false, ROUND_CORNER_RADIUS,
            WIDTH_HEIGTH_SCALE, true);

        if (thirdPosition >= mEntities.size()) {
          // 后续的都不显示
          holderView.thirdLayout.setVisibility(View.INVISIBLE);
        } else {
          // 显示第三个
          ApiBabyShowEntity thirdEntity = mEntities.get(thirdPosition);
          holderView.thirdImage.setEntity(thirdEntity);
          AsynImageLoader.getInstance(mContext).showImageAsyn(holderView.thirdImage,
              thirdEntity.getImg_thumbnails(), false, true, false, ROUND_CORNER_RADIUS,
              WIDTH_HEIGTH_SCALE, true);
        }

      }


    }

  }

  /**
   * Caches one row's views and also serves as the touch listener for that row's three images.
   */
  public class HolderView implements View.OnTouchListener {
    private BabyShowImageView firstImage;
    private BabyShowImageView secondImage;
    private BabyShowImageView thirdImage;


    // 对应的背景
    private ImageView firstBottomImage;
    private ImageView secondBottomImage;
    private ImageView thirdBottomImage;

    private FrameLayout firstLayout;
    private FrameLayout secondLayout;
    private FrameLayout thirdLayout;

    public void initView(View view, int type) {

      firstImage =
          (BabyShowImageView) view.findViewById(R.id.babyshow_activity_item_first_img_id);
      secondImage =
          (BabyShowImageView) view.findViewById(R.id.babyshow_activity_item_second_img_id);
      thirdImage =
          (BabyShowImageView) view.findViewById(R.id.babyshow_activity_item_third_img_id);

      firstBottomImage =
          (ImageView) view
              .findViewById(R.id.babyshow_activity_item_first_bottom_img_id);
      secondBottomImage =
          (ImageView) view
              .findViewById(R.id.babyshow_activity_item_second_bottom_img_id);
      thirdBottomImage =
          (ImageView) view
              .findViewById(R.id.babyshow_activity_item_third_bottom_img_id);

      // onTouch casts each image's tag back to a View, so this pairing is how a touch reaches the
      // matching background.
      firstImage.setTag(firstBottomImage);
      secondImage.setTag(secondBottomImage);
      thirdImage.setTag(thirdBottomImage);

      // 获取父布局FrameLayout对象
      firstLayout = (FrameLayout) firstImage.getParent();
      secondLayout = (FrameLayout) secondImage.getParent();
      thirdLayout = (FrameLayout) thirdImage.getParent();

      firstBottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
      secondBottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
      thirdBottomImage.setScaleType(ImageView.ScaleType.FIT_XY);

      firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
      secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
      thirdImage.setScaleType(ImageView.ScaleType.FIT_XY);

      // The type decides which slot is large: the first slot for type 0 and the third for type 1.
      // Foreground images get the unselected drawables and backgrounds get the selected ones,
      // sized to match their slot.
      FrameLayout bigImgParentLayout = null;
      switch (type) {
        case ITEM_TYPE_1:
          // 0，1，2例子，则0是大图
          bigImgParentLayout = (FrameLayout) firstImage.getParent();

          firstImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_big_unselect_bg));
          secondImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_unselect_bg));
          thirdImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_unselect_bg));

          firstBottomImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_big_select_bg));
          secondBottomImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_select_bg));
          thirdBottomImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_select_bg));
          break;

        case ITEM_TYPE_2:
          bigImgParentLayout = (FrameLayout) thirdImage.getParent();

          firstImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_unselect_bg));
          secondImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_unselect_bg));
          thirdImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_big_unselect_bg));

          firstBottomImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_select_bg));
          secondBottomImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_small_select_bg));
          thirdBottomImage.setImageDrawable(mContext.getResources().getDrawable(
              R.drawable.baby_show_item_big_select_bg));
          break;
      }

      // 设置大图父窗体的宽高
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) bigImgParentLayout.getLayoutParams();
      // Only the large slot is sized here; the small slots keep the sizes set in the layout XML.
      params.width = bigImageSize;
      params.height = bigImageSize;

      bigImgParentLayout.setLayoutParams(params);

      // 设置padding
      firstBottomImage.setPadding(EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE,
          EDGE_DISTANCE);
      // Backgrounds start inset by EDGE_DISTANCE, which is the same resting state that ACTION_UP
      // and ACTION_CANCEL restore.
      secondBottomImage.setPadding(EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE,
          EDGE_DISTANCE);
      thirdBottomImage.setPadding(EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE,
          EDGE_DISTANCE);

      // 设置监听
      firstImage.setOnTouchListener(this);
      secondImage.setOnTouchListener(this);
      thirdImage.setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // ACTION_DOWN swaps the insets so the image sinks and the background spreads out. ACTION_UP
      // swaps them back and reports the click. ACTION_CANCEL swaps them back without reporting.
      View clickImg = v;
      View bottomImg = (View) v.getTag();
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // 点下去了，底部图片移动
          bottomImg.setPadding(0, 0, 0, 0);
          clickImg.setPadding(EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE);
          break;
        case MotionEvent.ACTION_UP:
          clickImg.setPadding(0, 0, 0, 0);
          bottomImg.setPadding(EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE);
          // A click is reported only on ACTION_UP, and a null listener is allowed.
          if (itemChildViewOnClickListener != null) {
            itemChildViewOnClickListener.onClick((BabyShowImageView) v);
          }

          break;
        case MotionEvent.ACTION_CANCEL:
          clickImg.setPadding(0, 0, 0, 0);
          bottomImg.setPadding(EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE, EDGE_DISTANCE);
          break;
      }

      // Returning true consumes every event, so this listener receives the whole gesture and the
      // view's own click handling does not run.
      return true;
    }

  }

  /**
   * Receives the released image, whose entity was attached in bindView.
   */
  public interface ItemChildViewOnClickListener {

    public void onClick(BabyShowImageView clickImg);

  }

}
