/*
 * Declares a public and an internal setter for a list's empty view.
 */
package com.zalronor.kindergarten.app.container.pull.internal;

import android.view.View;

/**
 *@hide
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);
	
	public void setEmptyViewInternal(View emptyView);
	
}
