/*
 * Draws one circle per ViewPager page, filled for the current page and outlined for the rest. It
 * sizes itself from the page count and the dot radius. setViewPager subscribes it to the pager's
 * page events and to the adapter's data changes. onPageSelected moves the filled dot and redraws.
 * Every page event is also passed on to the listener given to setOnPageChangeListener, if one is
 * set.
 */
package com.seldelin.shequ.common.widght.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器: one dot per page of the ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 3 dp in pixels. At density 2 that is 6 px, with a 2 px outline stroke (radius
     * / 3).
     */
    private final float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(radius / 3);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Pages may be added after the pager is set, so the dots follow the adapter's changes.
        if (viewPager.getAdapter() != null) {
            // Only an adapter already set when setViewPager runs is observed; an adapter set on
            // the pager later is not.
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        // Syncs the filled dot with the pager's current page before any page event arrives.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        // Zero pages when no pager or adapter is set, so onMeasure gives only the padding and
        // onDraw draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets 4 radii of width and the height is 3 radii. With 5 pages at radius 6 that
        // is 120 px by 18 px plus padding, then limited by the parent's spec.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * radius * 4);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 3);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The dots are centred, 4 radii apart.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * radius * 4) / 2 + radius * 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With width 200, no padding, 5 dots and radius 6: left = (200 − 120) / 2 + 12 = 52, so
        // the centres fall at 52, 76, 100, 124 and 148.
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * radius * 4, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dot only moves when a page is selected, not while swiping, so it jumps rather than
        // sliding.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
