/*
 * Maps a baby-show item onto its base entity by key. Each public field holds a key string, and
 * each getter or setter reads or writes the value stored under that key through getSource and
 * setSource.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiBabyShowEntity extends ProtoEntity {
	
	private static final long serialVersionUID = 1L;
	
    /**
     * These fields are plain public strings, so reassigning one changes the key that both its
     * accessors and getResolver use.
     */
    public String title = "title";
	public String img_thumbnails ="img_thumbnails";
	public String img_detail ="img_detail";
	@Override
	public String[] getResolver() {
		return new String[]{title,img_thumbnails,img_detail};
	}
	public String getTitle() {
		return getSource(title, String.class);
	}
	public void setTitle( String value) {
		 setSource(title, value);
	}
	
	public String getImg_thumbnails() {
		return getSource(img_thumbnails, String.class);
	}
	public void setImg_thumbnails( String value) {
		setSource(img_thumbnails, value);
	}
	
	public String getImg_detail() {
		return getSource(img_detail, String.class);
	}
	public void setImg_detail( String value) {
		 setSource(img_detail, value);
	}
	

}
