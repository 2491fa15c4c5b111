/*
 * Holds a screen item's title, detail, URL and image strings, each read and written through
 * getSource and setSource under the key held in its field.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiScreenEntity extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
	public String screen_title = "screen_title";
	public String screen_detail = "screen_detail";
	public String screen_url = "screen_url";
	/**
	 * The image key is the plain string img, the same key string ApiNewestNoticeEntity uses for
	 * its image.
	 */
	public String img ="img";

	/**
	 * Lists all four keys in declaration order.
	 */
	@Override
	public String[] getResolver() {
		return new String[]{screen_title,screen_detail,screen_url,img};
	}
	public String getScreen_title() {
		return getSource(screen_title, String.class);
	}
	public void setScreen_title(String value) {
		 setSource(screen_title, value);
	}
	public String getScreen_detail() {
		return getSource(screen_detail, String.class);
	}
	public void setScreen_detail(String value) {
		 setSource(screen_detail, value);
	}
	public String getScreen_url() {
		return getSource(screen_url, String.class);
	}
	public void setScreen_url(String value) {
		 setSource(screen_url, value);
	}
	
	public String getImg() {
		return getSource(img, String.class);
	}
	public void setImg(String value) {
		 setSource(img, value);
	}
   
}
