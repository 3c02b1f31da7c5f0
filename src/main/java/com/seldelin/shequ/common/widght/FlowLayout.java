/*
 * Arranges children left to right and wraps them onto new rows when they would reach the available
 * width. onMeasure computes each child's rectangle into childBounds, and onLayout places the
 * children from that table, so layout relies on a measure pass having run first. Spacings are in
 * dp and converted to pixels with CommonUtils.dp2px.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldelin.shequ.common.utils.CommonUtils;

import java.util.Hashtable;

public class FlowLayout extends RelativeLayout {
    int curLeft, curTop, curRight, curBottom;
    private int verticalSpacing = 20;
    private int horizontalSpacing = 10;
    /**
     * Keyed by child view. The FlowItem width and height fields hold right and bottom edges, not
     * sizes.
     */
    Hashtable<View, FlowItem> childBounds = new Hashtable<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /*
     * 第 k 个子控件的左边距：其前 markers 个子控件的宽度与水平间距之和
     */
    public int sumChildWidths(int markers, int k) {

        // Example with widths 100 and 120 and spacing converting to 10 px: sumChildWidths(2, 2) is
        // 100 + 10 + 120 + 10 = 240.
        return markers > 0 ? sumChildWidths(markers - 1, k - 1) + getChildAt(k - 1).getMeasuredWidth() +
                CommonUtils.dp2px(getContext(), horizontalSpacing) : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {// 自定义控件自动调用该方法进行布局
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            FlowItem p = childBounds.get(child);
            if (p != null) {
                // Coordinates are relative to this layout, and a child with no entry is logged and
                // left unplaced.
                child.layout(p.left, p.top, p.width, p.height);
            } else {
                Log.i("MyLayout", "error");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heighMesureSpec) {
        // The superclass measures the children first, and the measured sizes below rely on that.
        super.onMeasure(widthMeasureSpec, heighMesureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        curLeft = 0;
        curRight = 0;
        curTop = 0;
        curBottom = 0;

        int markers = 0;
        int rowBottom = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            FlowItem p = new FlowItem(this);
            View child = getChildAt(i);

            // Example with width 300, widths 100, 120 and 90, and 10 px spacing: the third child
            // spans 240 to 330, reaches 300 and wraps to left 0.
            curLeft = sumChildWidths(i - markers, i);
            curRight = curLeft + child.getMeasuredWidth();

            // An exact fit (right edge equal to the width) also wraps. After the wrap markers
            // equals i, so curLeft becomes 0. The new row starts below the lowest child placed so
            // far plus the vertical spacing.
            if (curRight >= widthSize) {
                // A first child that reaches the width also wraps, which keeps it at left 0 but
                // moves it down by the vertical spacing.
                markers = i;
                curLeft = sumChildWidths(i - markers, i);
                curRight = curLeft + child.getMeasuredWidth();
                curTop = rowBottom
                        + CommonUtils.dp2px(getContext(), verticalSpacing);
            }
            curBottom = curTop + child.getMeasuredHeight();
            rowBottom = Math.max(rowBottom, curBottom);

            p.left = curLeft;
            p.top = curTop;
            p.width = curRight;
            p.height = curBottom;
            childBounds.put(child, p);
        }
        // The height is the bottom of the last child placed, or 0 with no children.
        setMeasuredDimension(widthSize, curBottom);// 设置该自定义View的尺寸
    }
}
