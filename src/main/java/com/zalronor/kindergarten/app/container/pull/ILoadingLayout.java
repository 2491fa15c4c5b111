/*
 * Contract for a pull-to-refresh loading layout: the texts shown while pulling, refreshing and
 * ready to release, the last-updated label, the typeface and the loading drawable.
 */
package com.zalronor.kindergarten.app.container.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 自定义的加载动画布局接口
 *
 */
public interface ILoadingLayout {
	
	public void setPullLabel(CharSequence pullLabel);
	
	public void setRefreshingLabel(CharSequence refreshingLabel);
	
	public void setReleaseLabel(CharSequence releaseLabel);
	
	public void setTextTypeface(Typeface tf);

	public void setLoadingDrawable(Drawable drawable);
	
	public void setLastUpdatedLabel(CharSequence label);
	
}
