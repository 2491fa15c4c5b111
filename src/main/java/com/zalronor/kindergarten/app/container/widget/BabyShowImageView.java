/*
 * An ImageView that resizes itself to a square two thirds of the usable screen width when asked,
 * and carries an ApiBabyShowEntity for whoever binds it. The calculate flag is read from XML, but
 * the resize runs only when calculateWidthAndHeight is called.
 */
package com.zalronor.kindergarten.app.container.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiBabyShowEntity;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;
import com.zalronor.kindergarten.lib.common.utils.ScreenUtils;

public class BabyShowImageView extends ImageView implements CommonWidgetMethod {

    private boolean calculate;
    private ApiBabyShowEntity entity;

    public ApiBabyShowEntity getEntity() {
        return entity;
    }

    public void setEntity(ApiBabyShowEntity entity) {
        this.entity = entity;
    }

    public BabyShowImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the calculate attribute of the CalculateWH styleable, defaulting to false, then
        // recycles the TypedArray so it can be reused.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalculateWH);
        calculate = typedArray.getBoolean(R.styleable.CalculateWH_calculate, false);
        typedArray.recycle();
    }

    @Override
    public void calculateWidthAndHeight(final Context context) {
        // The work is posted to the view's message queue, so it runs after the current pass and
        // then reads the layout params that the parent has attached.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int itemWidth = screenWidth - DensityUtil.dip2px(context, 30.0f);
                // Integer division happens before the multiply: a 1080 px screen minus 90 px (30
                // dp at density 3) gives 990, 990 / 3 = 330, times 2 = 660 px per side.
                int imgWidth = (itemWidth / 3) * 2;
                // The cast requires a LinearLayout parent; any other parent type throws
                // ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
                params.width = imgWidth;
                params.height = imgWidth;
                setLayoutParams(params);
            }
        });
    }
}
