/*
 * An EditText that reads the CalculateWH calculate flag and the TypeFonts scale attribute from its
 * XML attributes. Its calculateWidthAndHeight leaves the size to normal layout.
 */
package com.zalronor.kindergarten.app.container.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalronor.kindergarten.R;

public class GeneralEditText extends EditText implements CommonWidgetMethod {

    private float textScal;
    private boolean calculate;
    private Context mContext;

    public GeneralEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalculateWH);
        calculate = typedArray.getBoolean(R.styleable.CalculateWH_calculate, false);
        typedArray.recycle();
        // The variable is reused for a second styleable only after the first array is recycled;
        // scale defaults to 1.0 when the attribute is absent.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypeFonts);
        textScal = typedArray.getFloat(R.styleable.TypeFonts_scale, 1.00f);
        typedArray.recycle();
    }

    @Override
    public void calculateWidthAndHeight(Context context) {

    }
}
