/*
 * Reserves a strip of mHeight pixels under each RecyclerView child in getItemOffsets and paints
 * that same strip in onDraw, so the line fills space the layout has already set aside and never
 * overlaps the next row. The height is fixed once in the constructor, and both callbacks read it.
 */
package br.com.telvazo.autocom2018.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line below every row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    /**
     * The context only gives the screen density; with a null context the line is 1 px high.
     */
    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(Color.LTGRAY);
        // Density is rounded to whole pixels with a floor of 1: a density of 2.625 gives 3, while
        // 0.75 gives 1 instead of 0, so the line cannot disappear.
        mHeight = context == null ? 1
                : Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the parent's content width between its paddings, not each child's own
        // bounds.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, which is where the extra bottom
            // offset from getItemOffsets begins.
            int top = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
