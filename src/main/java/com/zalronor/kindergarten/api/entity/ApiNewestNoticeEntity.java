/*
 * Holds a newest-notice list item, extending NewestAdapterEntity, with id, image, title and date
 * strings stored under keys named like the fields.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.app.entity.NewestAdapterEntity;

public class ApiNewestNoticeEntity extends NewestAdapterEntity {
    private static final long serialVersionUID = 1L;
    
	public String id = "id";
	public String title = "title";
	public String date = "date";
	public String img ="img";


	/**
	 * Includes all four keys, in the order id, img, title, date, which differs from the field
	 * declaration order.
	 */
	@Override
	public String[] getResolver() {
		return new String[]{id,img,title,date};
	}
	public String getId() {
		return getSource(id, String.class);
	}
	public void setId(String value) {
		 setSource(id, value);
	}
	public String getDate() {
		return getSource(date, String.class);
	}
	public void setDate(String value) {
		 setSource(date, value);
	}
	
	public String getImg() {
		return getSource(img, String.class);
	}
	public void setImg(String value) {
		 setSource(img, value);
	}
	
	public String getTitle() {
		return getSource(title, String.class);
	}
	public void setTitle( String value) {
		 setSource(title, value);
	}
   
}
