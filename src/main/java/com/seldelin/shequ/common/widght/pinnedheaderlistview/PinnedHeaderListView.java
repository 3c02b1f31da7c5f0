package com.seldelin.shequ.common.widght.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the first visible group drawn at
 * its top; the next group's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {
    private SectionedBaseAdapter sectionedAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionedAdapter == null || sectionedAdapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = sectionedAdapter.getGroupPositionForItem(first);
        // Rebuilt on each change of group, as the header's text is bound by the adapter.
        if (section != pinnedSection || pinnedHeader == null) {
            pinnedHeader = sectionedAdapter.getGroupView(section, pinnedHeader, this);
            pinnedSection = section;
            // The header is never added to the list, so it is given the params a row would get.
            if (pinnedHeader.getLayoutParams() == null) {
                pinnedHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(widthSpec, heightSpec);
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());

        int offset = 0;
        if (getChildCount() > 1 && sectionedAdapter.isGroupHeader(first + 1)) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < pinnedHeader.getMeasuredHeight()) {
                offset = nextTop - pinnedHeader.getMeasuredHeight();
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
