/*
 * A non-scrolling four-column grid that shows the home page buttons through EightButtonAdapter,
 * which reads this view's context and buttons fields directly. setData keeps only a list of
 * exactly eight buttons and replaces anything else with the LifeDefaults set, then tells the
 * adapter to redraw.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.seldelin.shequ.common.utils.LifeDefaults;
import com.seldelin.shequ.model.EightButton;

import java.util.List;

/**
 * 八个按钮的view
 */

public class EightButtonView extends RecyclerView {
    Context context;
    List<EightButton> buttons;
    private EightButtonAdapter adapter;


    public EightButtonView(Context context) {
        this(context, null);
    }

    public EightButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public EightButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Scrolling is left to the enclosing layout, and the fixed-size flag spares a relayout of
        // this view when the data changes.
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new EightButtonAdapter(this);
        setAdapter(adapter);
    }

    public void setData(List<EightButton> buttons) {
        // For example, a seven-button list is dropped in favor of the defaults, as is a null list.
        if (buttons == null || buttons.isEmpty() || buttons.size() != 8) {
            this.buttons = LifeDefaults.getEightButtons();
        } else {
            this.buttons = buttons;
        }
        adapter.notifyDataSetChanged();
    }

}
