/*
 * Contract for widgets that size themselves from the screen through a Context.
 */
package com.zalronor.kindergarten.app.container.widget;

import android.content.Context;

public interface CommonWidgetMethod {

    public void calculateWidthAndHeight(Context context);
}
