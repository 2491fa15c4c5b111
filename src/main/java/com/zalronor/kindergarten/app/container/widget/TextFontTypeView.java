/*
 * A TextView whose typeface is chosen from XML attributes. The fonts integer maps to a Font value:
 * YUANTI, the default, uses ApplicationContext.typeface, and NORMAL uses Typeface.DEFAULT. A bold
 * flag picks the style. The face is applied once in the constructor, and setTextFontStyle can
 * later reapply it with another style.
 */
package com.zalronor.kindergarten.app.container.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.app.common.system.ApplicationContext;

public class TextFontTypeView extends TextView {

    /**
     * 字体枚举类
     */
    public enum Font {

        NORMAL(1),
        YUANTI(2);

        public int mInteValue; //枚举值

        // 构造方法，赋值枚举值的int值. 初始化
        Font(int intValue) {
            mInteValue = intValue;
        }

        // 根据枚举值获取 int 值
        int getIntValue() {
            return mInteValue;
        }

        // 根据 int 值获取枚举值
        static Font mapIntToValue(final int fontInt) {
            Font font = getDefault();
            for (Font mFont : values()) {
                if (fontInt == mFont.getIntValue()) {
                    font = mFont;
                    break;
                }
            }
            return font;
        }

        // 获取默认值
        static Font getDefault() {
            return YUANTI;
        }
    }

    private float textScal;
    private boolean isBold;
    private Context mContext;
    private Font mFont = Font.getDefault(); // 默认字体获取

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    private Typeface fontFace = null;

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);
    }

    public TextFontTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypeFonts);
        // A missing attribute yields 2, which maps to YUANTI.
        mFont = Font.mapIntToValue(typedArray.getInteger(R.styleable.TypeFonts_fonts, 2));
        textScal = typedArray.getFloat(R.styleable.TypeFonts_scale, 1.00f);
        // Below Gingerbread the plain default face is always used, whatever the XML says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            mFont = Font.NORMAL;
        }
        // setBold must run before setTextFont, which reads isBold; a later setBold call does not
        // reapply the typeface by itself.
        setBold(typedArray.getBoolean(R.styleable.TypeFonts_bold, false));
        setTextFont();
        typedArray.recycle();
    }

    /**
     * Reuses the face chosen in the constructor with a Typeface style constant such as
     * Typeface.BOLD or Typeface.ITALIC.
     */
    public void setTextFontStyle(int fontStyle){
        super.setTypeface(fontFace, fontStyle);
    }

    /**
     * 设置字体样式
     */
    private void setTextFont() {
        switch (mFont) {
            // The default branch covers NORMAL.
            default:
                fontFace = Typeface.DEFAULT;
                break;
            case YUANTI:
                fontFace = ApplicationContext.typeface;
                break;
        }

        if (isBold()) {
            super.setTypeface(fontFace, Typeface.BOLD);
        } else {
            super.setTypeface(fontFace, Typeface.NORMAL);
        }
    }

}
