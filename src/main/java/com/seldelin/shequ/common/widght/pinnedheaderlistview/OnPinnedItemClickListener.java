package com.seldelin.shequ.common.widght.pinnedheaderlistview;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for a list shown through a SectionedBaseAdapter: a click on a child row
 * reports its group and its index within the group, a click on a header reports the group.
 */
public abstract class OnPinnedItemClickListener implements AdapterView.OnItemClickListener {

    public abstract void onPinnedItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

    public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) adapterView.getAdapter();
        int section = adapter.getGroupPositionForItem(position);
        int child = adapter.getChildPositionForItem(position);
        if (child == -1) {
            onSectionClick(adapterView, view, section, id);
        } else {
            onPinnedItemClick(adapterView, view, section, child, id);
        }
    }
}
