package com.zalronor.kindergarten.app.service;

import android.graphics.Bitmap;

import com.zalronor.kindergarten.api.request.ApiImageLoadRequest;

/**
 * 按需异步加载图片
 * 
 */
public interface IImageLoadService {
	
	/**
	 * 按需加载（优先获取本地缓存的图片，没有则重新下载并缓存）
	 * 
	 * @return
	 */
	public Bitmap loadImage(ApiImageLoadRequest imageRequesr) throws Exception;
	
	/**
	 * 按需加载（不论是不是本地缓存的图片，都重新下载并缓存到本地）
	 * 
	 * @return
	 * @throws Exception
	 */
	public Bitmap loadImageAndCache(ApiImageLoadRequest imageRequesr) throws Exception;
	
	/**
	 * 按需加载（不论是不是本地缓存的图片，都不缓存到本地）
	 * 
	 * @return
	 * @throws Exception
	 */
	public Bitmap loadImageNoCache(ApiImageLoadRequest imageRequesr) throws Exception;
	
	/**
	 * 刷新本地缓存
	 * @return
	 * @throws Exception
	 */
	public Bitmap refreshCache(ApiImageLoadRequest imageRequesr) throws Exception;
}
