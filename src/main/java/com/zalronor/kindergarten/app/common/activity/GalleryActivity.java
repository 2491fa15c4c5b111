/*
 * Full-screen popup viewer for the detail image of an ApiBabyShowEntity, with a save-to-gallery
 * button. showGalleryPopupWindow builds a fresh popup through initPopupWindow and sizes it to the
 * visible window frame. It then shows the popup, sets the title and loads the image into the
 * zoomable GestureImageView. imgUrl remembers the shown URL, so the download button can fetch that
 * same image again through AsynImageLoader and insert it into the MediaStore. Tapping the
 * placeholder or the image dismisses the popup. dismissPopupWindow and the view fields all need
 * initPopupWindow to have run first.
 */
package com.zalronor.kindergarten.app.common.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiBabyShowEntity;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader;
import com.zalronor.kindergarten.app.common.loadimage.AsynImageLoader.LoadBitmapCallBack;
import com.zalronor.kindergarten.app.common.utils.TimeUtils;
import com.zalronor.kindergarten.app.container.touchimage.GestureImageView;
import com.zalronor.kindergarten.lib.http.HttpResourceCache;

import java.io.File;

public abstract class GalleryActivity extends BaseActivity {
    private PopupWindow mPopupWindow;
    private ImageButton downloadBt;
    private TextView titleView;
    private ImageView defaultImage;
    private GestureImageView gestureImageView;
    /**
     * Set only when the entity carries a detail image; the download button reads it at click time,
     * not when the popup is built.
     */
    private String imgUrl;
    
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    
    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a new popup and new view references on every call, replacing whatever the fields held
     * before.
     */
    public void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.common_gallery_layout, null);
        // 弹出popupWindow
        mPopupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setTouchable(true);
        // Focusable and outside-touchable, together with the background above, let a tap outside
        // the popup or Back close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        downloadBt = (ImageButton) contentView
                .findViewById(R.id.common_download_img_id);
        titleView = (TextView) contentView
                .findViewById(R.id.common_image_date_id);
        defaultImage = (ImageView) contentView
                .findViewById(R.id.common_default_image_id);
        gestureImageView = (GestureImageView) contentView
                .findViewById(R.id.common_image_browse_contain_id);
        defaultImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        gestureImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        downloadBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The image is fetched again with the same loader flags used for display, rather
                // than taken from the visible view.
                AsynImageLoader.getInstance(GalleryActivity.this)
                        .getBitmapFromNet(getImgUrl(), false, true,
                                new LoadBitmapCallBack() {
                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        // A null bitmap is reported with the same message as a
                                        // load failure.
                                        if (bitmap == null) {
                                            tips("保存失败! 没有发现要保存的图片");
                                            return;
                                        }
                                        // The save is attempted only when the HTTP resource cache
                                        // reports it is in use; otherwise the toast asks for an SD
                                        // card.
                                        if (HttpResourceCache.instance()
                                                .useCache()) {
                                            try {

                                                ContentResolver cr = GalleryActivity.this.getContentResolver();
                                                // The name is built from the current TimeUtils time,
                                                // and the same time is used as the description.
                                                String imgName = "IMG-"+TimeUtils.getTime();
                                                MediaStore.Images.Media.insertImage(
                                                        cr,
                                                        bitmap,
                                                        imgName,
                                                        TimeUtils.getTime() + "");
                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                  // The media scanner is asked to scan a path formed
                                                  // by appending the image name to the external
                                                  // storage directory.
                                                  Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+imgName));
                                                  intent.setData(uri);
                                                  GalleryActivity.this.sendBroadcast(intent);
                                                tips("图片保存成功!");
                                            } catch (Exception e) {
                                                tips("图片保存失败!");
                                                e.printStackTrace();
                                            }

                                        } else {
                                            tips("图片保存失败! 请插入sd卡!");
                                        }
                                    }

                                    @Override
                                    public Bitmap onStarted(Bitmap srcMap) {
                                        // Returns the bitmap unchanged, so no transformation is
                                        // applied before delivery.
                                        return srcMap;
                                    }

                                    @Override
                                    public void onException(Object e) {
                                        tips("保存失败! 没有发现要保存的图片");
                                    }

                                    @Override
                                    public void onFaild() {
                                        tips("保存失败! 没有发现要保存的图片");
                                    }
                                });
            }
        });
    }

    @Override
    public void tips(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }

    public void showGalleryPopupWindow(ApiBabyShowEntity babyShowEntity) {
        initPopupWindow();
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Height is the visible frame's bottom minus its top; for example top 50 and bottom 1920
        // give 1870, so the popup leaves out the status bar strip.
        mPopupWindow.setHeight(outRect.bottom - outRect.top);// 使得状态栏可以响应点击事件
        // Anchored to the bottom with zero offsets, so with that height it covers the area below
        // the status bar.
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
                0, 0);
        // Without a title the text view keeps its layout default, since the popup was just
        // rebuilt.
        if (babyShowEntity.getTitle() != null) {
            titleView.setText(babyShowEntity.getTitle());
        }
        // Without a detail image, imgUrl keeps the value from any earlier call and the placeholder
        // stays visible.
        if (babyShowEntity.getImg_detail() != null) {
            setImgUrl(babyShowEntity.getImg_detail());
            AsynImageLoader.getInstance(this).getBitmapFromNet(
                    babyShowEntity.getImg_detail(), false, true,
                    new LoadBitmapCallBack() {
                        @Override
                        public void onSuccess(Bitmap srcMap) {

                            // The placeholder stays visible until a bitmap arrives, then it is
                            // hidden and the bitmap is shown in the gesture view.
                            defaultImage.setVisibility(View.GONE);
                            gestureImageView.setImageBitmap(srcMap);
                        }

                        @Override
                        public Bitmap onStarted(Bitmap srcMap) {

                            return srcMap;
                        }

                        @Override
                        public void onFaild() {

                        }

                        @Override
                        public void onException(Object e) {
                            Toast.makeText(GalleryActivity.this, "加载失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public void dismissPopupWindow() {
        mPopupWindow.dismiss();
    }
}
