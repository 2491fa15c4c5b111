/*
 * Loads bitmaps off the UI thread and shows them in ImageViews, with one in-memory cache keyed by
 * the URL's hashCode as a decimal string. showImageAsyn checks memoryCache and, on a miss, calls
 * executeRequest. That builds an ApiImageLoadRequest, wraps the load in a Mission and hands it to
 * the async proxy. onSuccess caches the bitmap and draws it through setImageViewBimmap on the
 * activity's UI thread. The imageViews map holds the latest URL asked for each view, and
 * imageViewReused checks it so a late result for an older URL is dropped. getBitmapFromNet uses
 * the same load path but reports through LoadBitmapCallBack instead of a view.
 */
package com.zalronor.kindergarten.app.common.loadimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.ApiResourceManager;
import com.zalronor.kindergarten.api.request.ApiImageLoadRequest;
import com.zalronor.kindergarten.app.service.IImageLoadService;
import com.zalronor.kindergarten.app.service.impl.ImageLoadService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.IAsyncExecuteProxy;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.BitmapUtils;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 一个简答的LazyList 实现 自己注意并发执行任务时的内存溢出 这个异步图片加载ui线程执行
 */
public class AsynImageLoader {

    /**
     * Static and overwritten on every getInstance call, so animations and default-avatar decoding
     * use whichever context was passed last.
     */
    private static Context mContext;
    /**
     * 封装加载图片服务接口
     */
    private IImageLoadService iLoadImageService;
    /**
     * Only the getter and setter read this field; setImageViewBimmap and executeRequest take their
     * own roundCornerAngle parameter, which shadows it.
     */
    private float roundCornerAngle = 0f;
    private ApiResourceManager apiResourceManager;
    private IAsyncExecuteProxy asyncExecuteProxy;
    /**
     * Maps each view to the URL most recently requested for it. The weak keys let a discarded view
     * drop out, and the synchronized wrapper guards each call made by callers and mission
     * callbacks.
     */
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Keys are String.valueOf(url.hashCode()), so two URLs with the same hash share one slot.
     */
    private MemoryCache memoryCache = new MemoryCache();

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public float getRoundCornerAngle() {
        return roundCornerAngle;
    }

    /**
     * 设置图片拐角度数(dp)
     *
     * @param roundCornerAngle
     */
    public void setRoundCornerAngle(float roundCornerAngle) {
        this.roundCornerAngle = roundCornerAngle;
    }

    /**
     * 单例
     */
    private static class Singleton {
        /**
         * The holder class creates the instance on the first getInstance call. The constructor
         * then fetches the API resource manager, the async proxy named "AsynImageLoader" and the
         * image service from App.
         */
        private static AsynImageLoader asynImageLoader = new AsynImageLoader();
    }

    @SuppressWarnings("static-access")
    public static AsynImageLoader getInstance(Context context) {
        mContext = context;
        return Singleton.asynImageLoader;
    }

    /**
     * 构造函数
     */
    public AsynImageLoader() {
        apiResourceManager = (ApiResourceManager) App.getCustomManager(ApiResourceManager.NAME);// API资源管理器
        asyncExecuteProxy = App.getAsyncExecuteProxyManager().getAysncProxy("AsynImageLoader");// 开启或获取代理服务

        // 获取本地服务
        iLoadImageService = (IImageLoadService) App.getCustomLogicService(ImageLoadService.NAME);
    }

    /**
     * 给ImageView 加载bitmap
     *
     * @param imageView      控件
     * @param loadBitmap     图片
     * @param bAnimation     是否启加载动画
     * @param roundCornerAngle 圆角度数(dp)
     * @param whScale        宽高度比例 0 原始比例
     * @param bScaleType     要不要 铺满控件
     */
    public void setImageViewBimmap(final ImageView imageView, final Bitmap loadBitmap, final boolean bAnimation,
                                   final float roundCornerAngle, final float whScale, final boolean bScaleType) {
        // The cast needs a view whose context is an Activity. runOnUiThread lets this method be
        // called from a mission callback on any thread.
        Activity a = (Activity) imageView.getContext();
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bAnimation) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_list_img);
                    imageView.startAnimation(animation);
                }
                if (bScaleType) {
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // A new rounded, ratio-adjusted bitmap is built on each call, cache hits included,
                // so the cached bitmap itself is never the one shown.
                imageView.setImageBitmap(BitmapUtils.toRoundBitmap(whScale, loadBitmap,
                        DensityUtil.dip2px(mContext, roundCornerAngle)));
            }
        });
    }

    /**
     * 第一步检测缓存，如果没有则进行异步加载。
     *
     * @param v              要设置的图片控件
     * @param url            图片链接
     * @param isAbsoluteUrl  是否是绝对路径 如果true 头像 不带域名，false 带域名
     * @param isFileCache    是否使用文件缓存
     * @param isLoadAnimation 是否启加载动画
     * @param whScale        图片宽高比例
     * @param roundCornerAngle 圆角度数(dp)
     * @param bScaleType     要不要 铺满控件
     */
    public void showImageAsyn(ImageView v, String url, boolean isAbsoluteUrl, boolean isFileCache,
                              boolean isLoadAnimation, float roundCornerAngle, float whScale, boolean bScaleType) {
        // An empty URL leaves the view untouched and drops its map entry, so a load still pending
        // for the view's previous URL no longer draws into it.
        if (url == null || url.equals("")) {
            imageViews.remove(v);
            return;
        }
        // 注意这里使用的是 弱引用对象
        imageViews.put(v, url);
        // The key uses the same form that executeRequest stores under, so a hit skips the network.
        // The map entry set just above is what onSuccess checks later.
        Bitmap bitmap = memoryCache.get(String.valueOf(url.hashCode()));
        if (bitmap != null) {
            setImageViewBimmap(v, bitmap, isLoadAnimation, roundCornerAngle, whScale, bScaleType);
        } else {
            executeRequest(v, url, isAbsoluteUrl, isFileCache, isLoadAnimation, roundCornerAngle, whScale, bScaleType);
        }
    }

    /**
     * 第一步检测缓存，如果没有则进行异步加载。
     *
     * @param v              要设置的图片控件
     * @param url            图片链接
     * @param isAbsoluteUrl  是否是绝对路径
     * @param isFileCache    是否使用文件缓存
     * @param isLoadAnimation 是否启加载动画
     * @param whScale        图片宽高比例
     * @param roundCornerAngle 圆角度数(dp)
     */
    public void showImageAsyn(ImageView v, String url, boolean isAbsoluteUrl, boolean isFileCache,
                              boolean isLoadAnimation, float roundCornerAngle, float whScale) {
        // Unlike the other overload, an empty URL shows the default avatar. The map entry is
        // dropped, so a pending load cannot replace the avatar.
        if (url == null || url.equals("")) {
            imageViews.remove(v);
            v.setImageResource(R.drawable.avatar_default);
            return;
        }
        // 注意这里使用的是 弱引用对象
        imageViews.put(v, url);
        Bitmap bitmap = memoryCache.get(String.valueOf(url.hashCode()));
        if (bitmap != null) {
            // This overload always stretches the image to fill the view, because bScaleType is
            // fixed to true.
            setImageViewBimmap(v, bitmap, isLoadAnimation, roundCornerAngle, whScale, true);
        } else {
            executeRequest(v, url, isAbsoluteUrl, isFileCache, isLoadAnimation, roundCornerAngle, whScale, true);
        }
    }

    /**
     * imageView 是不是被重用
     *
     * @param imageView
     * @param key
     * @return
     */
    boolean imageViewReused(ImageView imageView, String key) {
        String tag = imageViews.get(imageView);
        // True when the view has no entry (never set, or cleared by an empty URL) or now maps to
        // another URL. For example, a list row reused from URL A to URL B returns true for A's
        // late result, and that result is discarded.
        return tag == null || !tag.equals(key);
    }

    /**
     * 返回imageUrl 匹配的Bitmap
     *
     * @param imageUrl 图片url
     */
    public void getBitmapFromNet(String imageUrl, boolean isAbsoluteUrl, boolean isCache,
                                 final LoadBitmapCallBack bitmapCallBack) {
        // An empty or null URL returns silently, so the callback is never invoked.
        if (imageUrl == null || imageUrl.equals("")) {
            return;
        }
        executeRequest(imageUrl, isAbsoluteUrl, isCache, bitmapCallBack);
    }

    /**
     * 刷新替换缓存图片
     *
     * @param v          要设置的图片控件
     * @param url        图片链接
     * @param isAbsolute 是否是绝对路径
     */
    public void refreshImageCache(final ImageView v, final String url, boolean isAbsolute) {
        // Registering the URL lets the refreshed bitmap reach this view. A later request for
        // another URL on the same view stops that drawing.
        imageViews.put(v, url);
        // Each call takes a request from the resource manager and sets its URL. With isAbsolute,
        // the two-argument setRelativeUrl is called with an empty second part.
        final ApiImageLoadRequest apiLoadImageReq = apiResourceManager.getRequestResource().getImageLoadRequest();// 获取api参数
        if (isAbsolute) {
            apiLoadImageReq.setRelativeUrl(url, "");
        } else {
            apiLoadImageReq.setRelativeUrl(url);
        }
        // 创建异步任务
        AsyncMission asyncMission = new AsyncMission();
        asyncMission.setMission(new Mission<Bitmap>() {

            @Override
            public boolean onStarted(MissionResult<Bitmap> missionResult) throws Exception {
                // As in executeRequest, onSuccess puts the result into the memory cache and checks
                // view reuse before it is set.
                Bitmap result = iLoadImageService.refreshCache(apiLoadImageReq);
                if (result != null) {
                    missionResult.setResult(result);
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(MissionResult<Bitmap> missionResult) {
                Bitmap result = missionResult.getResult();
                // The refreshed bitmap replaces the cached one even when the view was reused, so
                // later showImageAsyn calls for this URL get it.
                memoryCache.put(String.valueOf(url.hashCode()), result); // 保存到内存中
                if (imageViewReused(v, url)) {
                    return;
                }
                // Unlike executeRequest, this sets the raw bitmap directly, with no rounding,
                // scaling, animation or runOnUiThread.
                v.setImageBitmap(result);
                if (!result.isRecycled()) {
                }
            }

            // An exception leaves the view and the cache as they were.
            @Override
            public void onException(MissionResult<Bitmap> missionResult) {

            }

            @Override
            public void onFaild(MissionResult<Bitmap> missionResult) {
                Log.i("AsynImageLoader -", "Bitmap is null");
            }
        });

        asyncExecuteProxy.executeImageMission(asyncMission);
    }

    /**
     * 执行图片请求
     */
    private void executeRequest(final ImageView v, final String url, final boolean isAbsoluteUrl,
                                final boolean isFileCache, final boolean isLoadAnimation, final float roundCornerAngle, final float whScale, final boolean bScaleType) {
        final ApiImageLoadRequest apiLoadImageReq = apiResourceManager.getRequestResource().getImageLoadRequest();// 获取api参数
        if (isAbsoluteUrl) {
            apiLoadImageReq.setRelativeUrl(url, "");
        } else {
            apiLoadImageReq.setRelativeUrl(url); // 图片链接
        }
        // 创建异步任务
        AsyncMission asyncMission = new AsyncMission();
        asyncMission.setMission(new Mission<Bitmap>() {
            @Override
            public boolean onStarted(MissionResult<Bitmap> missionResult) throws Exception {
                Bitmap result;
                // 是否是文件
                if (isFileCache) {
                    // isFileCache chooses between the service's cached load and its no-cache load.
                    // In both cases a null result sends the mission to onFaild.
                    result = iLoadImageService.loadImage(apiLoadImageReq);
                } else {
                    result = iLoadImageService.loadImageNoCache(apiLoadImageReq);
                }
                if (result != null) {
                    missionResult.setResult(result);
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(MissionResult<Bitmap> missionResult) {
                Bitmap result = missionResult.getResult();
                // The bitmap is cached before the reuse check, so it is kept even when the view
                // has moved on to another URL.
                memoryCache.put(String.valueOf(url.hashCode()), result); // 保存到内存中
                if (imageViewReused(v, url)) {
                    return;
                }
                setImageViewBimmap(v, result, isLoadAnimation, roundCornerAngle, whScale, bScaleType);
                if (!result.isRecycled()) {
                }
            }

            @Override
            public void onException(MissionResult<Bitmap> missionResult) {
                Log.i("AsynImageLoader -", "Bitmap no found");
                // An exception and a null result both fall back to the default avatar, decoded on
                // every failure and drawn only while the view still maps to this URL.
                if (imageViewReused(v, url)) {
                    return;
                }
                Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);
                setImageViewBimmap(v, photo, isLoadAnimation, roundCornerAngle, whScale, bScaleType);
            }

            @Override
            public void onFaild(MissionResult<Bitmap> missionResult) {
                Log.i("AsynImageLoader -", "Bitmap is null");
                if (imageViewReused(v, url)) {
                    return;
                }
                Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);
                setImageViewBimmap(v, photo, isLoadAnimation, roundCornerAngle, whScale, bScaleType);
            }
        });

        asyncExecuteProxy.executeImageMission(asyncMission); // 执行任务
    }

    /**
     * 执行图片请求
     */
    private void executeRequest(final String url, final boolean isAbsoluteUrl, final boolean isCache,
                                final LoadBitmapCallBack bitmapCallBack) {
        final ApiImageLoadRequest apiLoadImageReq = apiResourceManager.getRequestResource().getImageLoadRequest();// 获取api参数
        if (isAbsoluteUrl) {
            apiLoadImageReq.setRelativeUrl(url, "");
        } else {
            apiLoadImageReq.setRelativeUrl(url); // 图片链接
        }
        // 创建异步任务
        AsyncMission asyncMission = new AsyncMission();
        asyncMission.setMission(new Mission<Bitmap>() {
            @Override
            public boolean onStarted(MissionResult<Bitmap> missionResult) throws Exception {
                Bitmap result;
                // 是否是文件
                if (isCache) {
                    result = iLoadImageService.loadImage(apiLoadImageReq);
                } else {
                    result = iLoadImageService.loadImageNoCache(apiLoadImageReq);
                }
                if (result != null) {
                    // 可以处理图片
                    if (bitmapCallBack != null) {
                        // The callback's onStarted runs inside the mission before onSuccess and
                        // may replace the bitmap. Whatever it returns is what gets cached and
                        // delivered, and the mission still counts as a success.
                        missionResult.setResult(bitmapCallBack.onStarted(result));// 处理完成图片
                    } else {
                        missionResult.setResult(result);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(MissionResult<Bitmap> missionResult) {
                Bitmap result = missionResult.getResult();
                // Without a callback, the loaded bitmap is neither cached nor delivered anywhere.
                if (bitmapCallBack != null) {
                    memoryCache.put(String.valueOf(url.hashCode()), result); // 保存到内存中
                    bitmapCallBack.onSuccess(result);
                }
                if (!result.isRecycled()) {
                }
            }

            @Override
            public void onException(MissionResult<Bitmap> missionResult) {
                if (bitmapCallBack != null) {
                    // The mission's error object is passed through unchanged.
                    bitmapCallBack.onException(missionResult.getError());
                }
            }

            @Override
            public void onFaild(MissionResult<Bitmap> missionResult) {
                Log.i("AsynImageLoader -", "Bitmap is null");
                if (bitmapCallBack != null) {
                    bitmapCallBack.onFaild();
                }
            }
        });

        asyncExecuteProxy.executeImageMission(asyncMission); // 执行任务
    }

    /**
     * Used by getBitmapFromNet. onStarted may process the decoded bitmap during the mission, and
     * then onSuccess, onFaild or onException reports the outcome.
     */
    public interface LoadBitmapCallBack {

        Bitmap onStarted(Bitmap bitmap);

        void onSuccess(Bitmap bitmap);

        void onFaild();

        void onException(Object error);
    }
}
