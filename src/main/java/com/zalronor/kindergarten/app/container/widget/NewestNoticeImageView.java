/*
 * An ImageView that, when asked, fills its parent's width and sets its height to half the usable
 * screen width. The calculate flag is read from XML and exposed through accessors, but the resize
 * runs only through calculateWidthAndHeight.
 */
package com.zalronor.kindergarten.app.container.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;
import com.zalronor.kindergarten.lib.common.utils.ScreenUtils;

public class NewestNoticeImageView extends ImageView implements CommonWidgetMethod {

    private boolean calculate;

    public NewestNoticeImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalculateWH);
        // Stores the flag through the setter, defaulting to false.
        setCalculate(typedArray.getBoolean(R.styleable.CalculateWH_calculate, false));
        typedArray.recycle();
    }

    public boolean isCalculate() {
        return calculate;
    }

    public void setCalculate(boolean calculate) {
        this.calculate = calculate;
    }

    @Override
    public void calculateWidthAndHeight(final Context context) {
        // The invalidate runs at once, before the posted resize, which runs on a later pass of the
        // message queue.
        invalidate();
        post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int itemWidth = screenWidth - DensityUtil.dip2px(context, 30.0f);
                // For example, a 1080 px screen minus 90 px (30 dp at density 3) gives 990, so the
                // height is 990 / 2 = 495 px; the * 1 leaves the value unchanged.
                int imgHeight = (itemWidth / 2) * 1;
                // Fresh FrameLayout params replace the existing ones, so any margins or gravity
                // set earlier are dropped.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
                setLayoutParams(params);
            }
        });
    }
}
