/*
 * Abstract list item state on top of ProtoEntity: the content text, a date string and image URLs
 * for one entry, plus a fold flag and three loading flags. Every member is a plain field with a
 * getter and setter, and no method here changes one flag when another is set.
 */
package com.zalronor.kindergarten.app.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

import java.util.List;

/**
 * 咱们宝贝模块填充数据的实体类
 * 
 */
public abstract class NewestAdapterEntity extends ProtoEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Public as well as exposed through getChildContent and setChildContent, so it can be written
	 * directly without the setter.
	 */
	public String childContent = null;// 孩子动态内容
	private String childDate = null;
	// 图片url
	private List<String> imgUrls;
	/**
	 * Starts true, while the three loading flags below start false.
	 */
	private boolean fold = true;
	// 加载更多
	private boolean isShowLoading = false;
	// 是否正在请求
	private boolean isAsyncRequest = false;
	// 是否完成加载
	private boolean isLoadComplete = false;

	/**
	 * 是否显示加载
	 * 
	 * @return
	 */
	public boolean isShowLoading() {
		return isShowLoading;
	}

	/**
	 * 设置是否加载
	 * 
	 * @param isShowLoading
	 */
	public void setShowLoading(boolean isShowLoading) {
		this.isShowLoading = isShowLoading;
	}

	/**
	 * 是否已经加载完成
	 * 
	 * @return
	 */
	public boolean isLoadComplete() {
		return isLoadComplete;
	}

	/**
	 * 设置是否完成加载
	 * 
	 * @param isLoadComplete
	 */
	public void setLoadComplete(boolean isLoadComplete) {
		this.isLoadComplete = isLoadComplete;
	}

	/**
	 * 是否正在请求
	 * 
	 * @return
	 */
	public boolean isAsyncRequest() {
		return isAsyncRequest;
	}

	/**
	 * 设置是否请求
	 * 
	 * @param isAsyncRequest
	 */
	public void setAsyncRequest(boolean isAsyncRequest) {
		this.isAsyncRequest = isAsyncRequest;
	}

	/**
	 * 获取孩子动态内容
	 * 
	 * @return
	 */
	public String getChildContent() {
		return childContent;
	}

	/**
	 * 设置孩子动态内容
	 * 
	 * @param childContent
	 */
	public void setChildContent(String childContent) {
		this.childContent = childContent;
	}

	public boolean isFold() {
		return fold;
	}

	public void setFold(boolean fold) {
		this.fold = fold;
	}

	public String getChildDate() {
		return childDate;
	}

	public void setChildDate(String childDate) {
		this.childDate = childDate;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getImgUrls, which returns null until this is called.
	 */
	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}
