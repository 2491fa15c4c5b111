/*
 * Maps a row of SCREEN_TABLE onto the SqlSupportEntity store. The id, title, detail, url and img
 * fields are column specs of the form name:type, used as keys by getSource and setSource, and
 * initRawResolver registers all five.
 */
package com.zalronor.kindergarten.app.entity;

import com.zalronor.kindergarten.lib.sql.SqlSupportEntity;

public class ScreenEntity extends SqlSupportEntity {
	private static final long serialVersionUID = 1L;
	public final String id = "id:integer";
	public final String screenTitle = "screenTitle:text";
	public final String screenDetail = "screenDetail:text";
	public final String screenUrl = "screenUrl:text";
	public final String screenImg = "screenImg:text";
	
	/**
	 * Casts the stored value, so a non-Integer under this key throws ClassCastException.
	 */
	public Integer getId() {
		return (Integer) getSource(id);
	}

	public void setId(Integer id) {
		setSource(this.id, id);
	}
	
	public String getScreenTitle() {
		return (String) getSource(screenTitle);
	}

	public void setScreenTitle(String title) {
		setSource(this.screenTitle, title);
	}
	public String getScreenDetail() {
		return (String) getSource(screenDetail);
	}

	public void setScreenDetail(String detail) {
		setSource(this.screenDetail, detail);
	}
	public String getScreenUrl() {
		return (String) getSource(screenUrl);
	}

	public void setScreenUrl(String url) {
		setSource(this.screenUrl, url);
	}
	public String getScreenImg() {
		return (String) getSource(screenImg);
	}

	public void setScreenImg(String img) {
		setSource(this.screenImg, img);
	}

	@Override
	public String relationTable() {
		return "SCREEN_TABLE";
	}

	@Override
	protected void initRawResolver() {
		// Lists the specs in a different order from their declarations, with id last; each of the
		// five appears exactly once.
		rawResolver = new String[] {
				screenTitle,screenDetail,screenUrl,screenImg, id};
	}
}
