/*
 * Listener that puts an avatar into a fixed ImageView when a load ends, and uses the default
 * avatar when the bitmap is null or the load fails or is cancelled. It also records, in a list
 * shared by all instances, each URI that delivered a non-null bitmap.
 */
package com.zalronor.kindergarten.app.common.loadimage;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zalronor.kindergarten.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：宝宝头像   图片异步载入
 * <p/>
 */
public class  BabyAvatarListener extends SimpleImageLoadingListener {

    /**
     * 展示过的图片    一个集合
     */
    private static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * 要载入图片的控件
     */
    private ImageView mImageView;

    /**
     * With no view set, the callbacks only record URIs and never draw anything.
     */
    public BabyAvatarListener(){

    }

    public BabyAvatarListener(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(loadedImage != null){  //如果载入的图片不为空，则判断  是否集合中是否包含改变url
            // firstDisplay only decides whether the URI is added to the list. The view that gets
            // updated is mImageView from the constructor, not the view argument.
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                displayedImages.add(imageUri);
            }
            if(mImageView != null){ //载入不为空的图片
                mImageView.setImageBitmap(loadedImage);
            }
        }else{
            if(mImageView != null){ //载入默认图片
                mImageView.setImageResource(R.drawable.avatar_default);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        Log.d("IMAGE","onLoadingFailed");
        if(mImageView != null){ //载入默认图片
            mImageView.setImageResource(R.drawable.avatar_default);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        if(mImageView != null){ //载入默认图片
            mImageView.setImageResource(R.drawable.avatar_default);
        }
    }
}
