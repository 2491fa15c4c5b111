/*
 * Holds a notice's detail text and date through the base entity, plus a list of image URLs kept in
 * an ordinary Java field instead.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

import java.util.List;

public class ApiNewestNoticeDetailEntity extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
    /**
     * imgUrls lives outside getSource and setSource and nothing in this class fills it, so it
     * stays null until setImgUrls is called.
     */
    private List<String> imgUrls;

	public String news_detail = "news_detail";
	public String date = "date";
	public String img_urls = "img_urls";
	public String img_url = "img_url";


	/**
	 * img_urls and img_url are declared as keys but left out of this list, so only news_detail and
	 * date appear.
	 */
	@Override
	public String[] getResolver() {
		return new String[]{news_detail,date};
	}
	public String getNews_detail() {
		return getSource(news_detail, String.class);
	}
	public void setNews_detail(String value) {
		 setSource(news_detail, value);
	}
	public String getDate() {
		return getSource(date, String.class);
	}
	public void setDate(String value) {
		 setSource(date, value);
	}
	
	
	public List<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}
