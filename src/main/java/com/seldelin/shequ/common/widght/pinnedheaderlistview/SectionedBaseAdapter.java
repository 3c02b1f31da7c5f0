package com.seldelin.shequ.common.widght.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over groups: each group is one header row followed by its child rows. Flat list
 * positions are mapped to (group, child); with groups of 3 and 5 rows, position 4 is group 1's
 * header and position 6 is child 1 of group 1.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    public int getGroupSize(int groupPosition) {
        return getChildrenCount(groupPosition);
    }

    /**
     * The group that the flat position falls in, whether on its header or one of its children.
     */
    public int getGroupPositionForItem(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            start += getChildrenCount(i) + 1;
            if (position < start) {
                return i;
            }
        }
        return getGroupCount() - 1;
    }

    /**
     * The child index within its group, or -1 for a group header.
     */
    public int getChildPositionForItem(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            if (position == start) {
                return -1;
            }
            if (position <= start + getChildrenCount(i)) {
                return position - start - 1;
            }
            start += getChildrenCount(i) + 1;
        }
        return -1;
    }

    public boolean isGroupHeader(int position) {
        return getChildPositionForItem(position) == -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getChildrenCount(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int group = getGroupPositionForItem(position);
        int child = getChildPositionForItem(position);
        return child == -1 ? null : getChild(group, child);
    }

    @Override
    public long getItemId(int position) {
        int group = getGroupPositionForItem(position);
        int child = getChildPositionForItem(position);
        return child == -1 ? -1 : getChildId(group, child);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isGroupHeader(position) ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int group = getGroupPositionForItem(position);
        int child = getChildPositionForItem(position);
        if (child == -1) {
            return getGroupView(group, convertView, parent);
        }
        return getChildView(group, child, convertView, parent);
    }
}
