/*
 * Lays text out line by line around its visible children, which act as rectangular obstacles, and
 * grows its height to fit the text. layoutText is the one routine for both measuring and drawing:
 * with a null canvas it only walks the lines and returns the height, and with a canvas it also
 * draws each run. For each line it asks freeAreas for the horizontal gaps the obstacles leave in
 * that band, then fills them left to right with as much text as lineEnd says fits. onMeasure and
 * onLayout run it to size the view, and onDraw runs it again to paint, so all passes must see the
 * same text, paint and child positions.
 */
package com.zalronor.kindergarten.app.container.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalronor.kindergarten.app.entity.Area;
import com.zalronor.kindergarten.app.entity.Obstacle;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文字环绕布局: 文本逐行排列在子视图 (如头像) 留下的空白处.
 */
public class FlowTextView extends RelativeLayout {

    /** 默认字号 (dp) */
    private static final int DEFAULT_TEXT_SIZE_DP = 16;

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * mText is kept non-null: setText turns null into an empty string, which layoutText measures
     * as zero height.
     */
    private CharSequence mText = "";
    /** 最近一次排版得到的文本高度 */
    private int mTextHeight;

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this call the text would not be painted.
        setWillNotDraw(false);
        mPaint.setTextSize(DensityUtil.dip2px(context, DEFAULT_TEXT_SIZE_DP));
        mPaint.setColor(Color.BLACK);
    }

    public void setText(CharSequence text) {
        mText = text == null ? "" : text;
        // Text and size changes move the line breaks, so they need both a relayout and a redraw; a
        // colour change only needs a redraw.
        requestLayout();
        invalidate();
    }

    /** 字号, 单位为像素 */
    public void setTextSize(float px) {
        mPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This measures against the children's current positions, which can still be from the
        // previous layout; onLayout corrects that.
        mTextHeight = layoutText(null, getMeasuredWidth());
        // The height is the larger of what the RelativeLayout's children need and what the text
        // needs, then fitted to the parent's spec.
        int height = Math.max(getMeasuredHeight(), mTextHeight);
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 测量时子视图位置可能还是旧的; 位置确定后文本高度变化则重新测量
        int height = layoutText(null, getWidth());
        if (height != mTextHeight) {
            mTextHeight = height;
            // Posting the request avoids asking for layout from inside the running layout pass.
            // The cycle stops once a pass yields the same height as the one before.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutText(canvas, getWidth());
    }

    /** 逐行排版文本, canvas 不为空时同时绘制; 返回文本占用的高度 */
    private int layoutText(Canvas canvas, int width) {
        int length = mText.length();
        int left = getPaddingLeft();
        int right = width - getPaddingRight();
        // Empty text, or no room between the paddings, gives height 0 and draws nothing.
        if (length == 0 || right <= left) {
            return 0;
        }
        List<Obstacle> obstacles = collectObstacles();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // 字体度量为 0 时 (如无字体的环境) 至少取字号作为行高
        float lineHeight = Math.max(fm.descent - fm.ascent, mPaint.getTextSize());
        float y = getPaddingTop();
        int pos = 0;
        while (pos < length) {
            // Gaps are computed for the band [y, y+lineHeight), so an obstacle touching any part
            // of the line blocks its whole horizontal range on that line.
            List<Area> areas = freeAreas(obstacles, left, right, y, y + lineHeight);
            int start = pos;
            for (Area area : areas) {
                // A newline ends the current line, even if gaps remain to its right.
                if (pos >= length || mText.charAt(pos) == '\n') {
                    break;
                }
                int end = lineEnd(pos, area.width);
                if (canvas != null && end > pos) {
                    // drawText takes a baseline, so y - ascent (ascent is negative) moves the text
                    // down from the line's top.
                    canvas.drawText(mText, pos, end, area.x1, y - fm.ascent, mPaint);
                }
                pos = end;
            }
            // clear means the line has a single gap spanning the full width, i.e. no obstacle
            // crosses it.
            boolean clear = areas.size() == 1 && areas.get(0).x1 == left && areas.get(0).x2 == right;
            // A newline is consumed only on a line that had gaps; on a fully blocked line it stays
            // for the next line. If nothing fit and obstacles narrowed the line, the text waits
            // for a lower, wider line instead of being forced.
            if (pos < length && mText.charAt(pos) == '\n' && !areas.isEmpty()) {
                pos++;
            } else if (pos == start && clear) {
                // 一个字符也放不下时强制放一个, 避免死循环
                if (canvas != null) {
                    canvas.drawText(mText, pos, pos + 1, left, y - fm.ascent, mPaint);
                }
                pos++;
            }
            y += lineHeight;
        }
        // The height is the bottom of the last line plus padding. For example, 3 lines of 20 px
        // with 10 px padding top and bottom give 10+60+10 = 80.
        return (int) Math.ceil(y) + getPaddingBottom();
    }

    /** 从 pos 开始在 width 宽度内能放下的文本结束位置; 英文单词整体换行 */
    private int lineEnd(int pos, float width) {
        int end = pos;
        // The search is limited to the current paragraph, so breakText never measures past a
        // newline.
        while (end < mText.length() && mText.charAt(end) != '\n') {
            end++;
        }
        // breakText returns how many chars from pos fit in width; adding pos turns that count into
        // an index.
        int cut = pos + mPaint.breakText(mText, pos, end, true, width, null);
        // If the cut splits an ASCII word, it moves back to the word's start. For example, "see
        // example" cut after "see exa" backs up to index 4, just before "example". A word longer
        // than the whole gap (i == pos) is split where it was cut.
        if (cut > pos && cut < end && isWordChar(mText.charAt(cut)) && isWordChar(mText.charAt(cut - 1))) {
            int i = cut;
            while (i > pos && isWordChar(mText.charAt(i - 1))) {
                i--;
            }
            if (i > pos) {
                cut = i;
            }
        }
        return cut;
    }

    private static boolean isWordChar(char c) {
        // Only ASCII letters and digits count as word characters, so CJK text may break between
        // any two characters.
        return c < 128 && Character.isLetterOrDigit(c);
    }

    /** 可见子视图 (含外边距) 作为障碍物, 按左边界排序 */
    private List<Obstacle> collectObstacles() {
        List<Obstacle> obstacles = new ArrayList<Obstacle>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            Obstacle o = new Obstacle();
            o.topLeftx = child.getLeft();
            o.topLefty = child.getTop();
            o.bottomRightx = child.getLeft() + child.getMeasuredWidth();
            o.bottomRighty = child.getTop() + child.getMeasuredHeight();
            // Margins widen the obstacle, keeping the text that far from the child.
            if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                o.topLeftx -= lp.leftMargin;
                o.topLefty -= lp.topMargin;
                o.bottomRightx += lp.rightMargin;
                o.bottomRighty += lp.bottomMargin;
            }
            obstacles.add(o);
        }
        // Sorting by left edge lets freeAreas sweep the gaps from left to right in one pass.
        Collections.sort(obstacles, new Comparator<Obstacle>() {
            @Override
            public int compare(Obstacle a, Obstacle b) {
                return a.topLeftx - b.topLeftx;
            }
        });
        return obstacles;
    }

    /** 一行 [top, bottom) 范围内, 障碍物之间留下的水平空白 */
    private static List<Area> freeAreas(List<Obstacle> obstacles, float left, float right, float top, float bottom) {
        List<Area> areas = new ArrayList<Area>();
        float x = left;
        for (Obstacle o : obstacles) {
            // Obstacles entirely above or below the band are ignored; shared edges (top == bottom)
            // do not count as overlap.
            if (o.topLefty >= bottom || o.bottomRighty <= top) {
                continue;
            }
            // The gap before an obstacle ends at its left edge, clipped to right, and x then jumps
            // past the obstacle. max keeps x from moving back when an obstacle lies inside an
            // earlier one. For example, a 0-400 line with an obstacle at 0-100 leaves one gap,
            // 100-400.
            addArea(areas, x, Math.min(o.topLeftx, right));
            x = Math.max(x, o.bottomRightx);
        }
        addArea(areas, x, right);
        return areas;
    }

    private static void addArea(List<Area> areas, float x1, float x2) {
        // Gaps of zero or negative width, e.g. between overlapping obstacles, are dropped.
        if (x2 > x1) {
            Area area = new Area();
            area.x1 = x1;
            area.x2 = x2;
            area.width = x2 - x1;
            areas.add(area);
        }
    }

}
