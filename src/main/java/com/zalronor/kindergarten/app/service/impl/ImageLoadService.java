/*
 * Loads images as Bitmaps from the network and, when the resource cache is enabled, keeps their
 * raw bytes under the portfolio image path. loadImage decodes the stored bytes when present and
 * otherwise downloads and stores them. loadImageNoCache skips storage, and refreshCache downloads
 * again and overwrites the stored copy.
 */
package com.zalronor.kindergarten.app.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalronor.kindergarten.api.request.ApiImageLoadRequest;
import com.zalronor.kindergarten.app.service.IImageLoadService;
import com.zalronor.kindergarten.lib.common.system.SystemFileValue;
import com.zalronor.kindergarten.lib.common.utils.BitmapUtils;
import com.zalronor.kindergarten.lib.http.CommonResponse;
import com.zalronor.kindergarten.lib.http.HttpResourceCache;
import com.zalronor.kindergarten.lib.service.LogicService;

public class ImageLoadService extends LogicService implements IImageLoadService
{

    /**
     * Service name reported by getServiceName; it is "LoadImageService", not the class name.
     */
    public static String NAME = "LoadImageService";

    @Override
    public Bitmap loadImage(ApiImageLoadRequest apiLoadImageReq) throws Exception
    {
        Bitmap image;
        if (getHttpResourceCache().useCache())
        {
            // Images use the IMAGE cache type under the image path and hold the raw bytes. A null result
            // means nothing is stored yet.
            CommonResponse commonRes = getHttpResourceCache().getCache(SystemFileValue.STORAGE_PORTFOLIO_IMAGE ,
                    apiLoadImageReq,
                    HttpResourceCache.IMAGE);
            if (commonRes.getResult() == null)
            {
                image = loadImageAndCache(apiLoadImageReq);
            }
            else
            {
                byte[] imgBt = (byte[]) commonRes.getResult();
                // Stored bytes go through the same optimizing decoder as downloaded ones, so
                // cached and fresh images are returned the same way.
                image = BitmapUtils.returnOptimizeBitmap(imgBt);
            }
        }
        else
        {
            image = loadImageNoCache(apiLoadImageReq);
        }
        return image;
    }

    @Override
    public Bitmap loadImageAndCache(ApiImageLoadRequest apiLoadImageReq) throws Exception
    {
        CommonResponse commonRes = (CommonResponse) getHttpTemplate().getImage(apiLoadImageReq);
        byte[] imgBt = (byte[]) commonRes.getResult();
        Bitmap image = BitmapUtils.returnOptimizeBitmap(imgBt);
        // A zero-length download is still decoded but not stored, so a later loadImage call goes
        // to the network again instead of reading an empty entry.
        if (imgBt.length > 0)
        {
            getHttpResourceCache().inputCache(SystemFileValue.STORAGE_PORTFOLIO_IMAGE , apiLoadImageReq ,
                    imgBt , HttpResourceCache.IMAGE);
        }
        return image;
    }

    @Override
    public Bitmap loadImageNoCache(ApiImageLoadRequest apiLoadImageReq) throws Exception
    {
        CommonResponse commonRes = (CommonResponse) getHttpTemplate().getImage(apiLoadImageReq);
        byte[] imgBt = (byte[]) commonRes.getResult();
        Bitmap image = BitmapUtils.returnOptimizeBitmap(imgBt);
        return image;
    }

    @Override
    public String getServiceName()
    {
        return NAME;
    }

    @Override
    public Bitmap refreshCache(ApiImageLoadRequest apiLoadImageReq) throws Exception
    {
        CommonResponse commonRes = (CommonResponse) getHttpTemplate().getImage(apiLoadImageReq);
        byte[] imgBt = (byte[]) commonRes.getResult();
        // Unlike the other loaders, this decodes with BitmapFactory directly rather than through
        // BitmapUtils.returnOptimizeBitmap.
        Bitmap image = BitmapFactory.decodeByteArray(imgBt, 0 , imgBt.length);
        // Overwrites the stored copy only when bytes arrived and caching is on. With caching off,
        // the download is decoded and returned without touching storage.
        if (imgBt.length > 0 && getHttpResourceCache().useCache())
        {
            getHttpResourceCache().refreshCache(SystemFileValue.STORAGE_PORTFOLIO_IMAGE , apiLoadImageReq ,
                    imgBt , HttpResourceCache.IMAGE);
        }
        return image;
    }
}
