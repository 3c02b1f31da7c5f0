/*
 * Feeds a list widget with one of three lists (districts, regions or types), picked by the integer
 * mode. Count, item lookup and row drawing all switch on that mode. Callers set the mode and the
 * matching list, and lists for other modes are kept but ignored. Each row shows the item's name
 * and counts as selected when that name equals selectedName. updateItemStyle then styles the row
 * in one of two ways: with the divider hidden and the background marking selection, or with the
 * divider shown and colored by selection. compactMode changes only how mode 3 rows look.
 */
package com.seldelin.shequ.activity.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.LifeDistrict;
import com.seldelin.shequ.model.LifeRegion;
import com.seldelin.shequ.model.LifeType;

import java.util.List;

public class FilterSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<LifeDistrict> districts;
    private List<LifeRegion> regions;
    private List<LifeType> types;
    // 1: districts, 2: regions, 3 and 4: types
    private int mode;
    /**
     * getView calls equals on this value, so it must stay non-null; the empty default matches no
     * name, so no row starts selected.
     */
    private String selectedName = "";

    /**
     * Read only in mode 3 of getView: true gives the divider style with a fixed background, false
     * gives the background style.
     */
    private boolean compactMode = false;

    public FilterSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Changes which list getCount, getItem and getView read. Nothing here calls
     * notifyDataSetChanged, so rows already on screen keep their old contents until the caller
     * refreshes the adapter.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public void setTypes(List<LifeType> types) {
        this.types = types;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setDistricts(List<LifeDistrict> districts) {
        this.districts = districts;
    }

    public void setRegions(List<LifeRegion> regions) {
        this.regions = regions;
    }

    @Override
    public int getCount() {
        // A null list or a mode outside 1 to 4 gives 0 rows, so the widget asks getView for
        // nothing. For example, mode 3 with five types gives 5.
        int count = 0;
        switch (mode) {
            case 1:
                count = districts != null ? districts.size() : 0;
                break;
            case 2:
                count = regions != null ? regions.size() : 0;
                break;
            case 3:
                count = types != null ? types.size() : 0;
                break;
            case 4:
                count = types != null ? types.size() : 0;
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws from List.get. A null list for a known mode returns
        // null.
        Object result = null;
        switch (mode) {
            case 1:
                result = districts != null ? districts.get(position) : null;
                break;
            case 2:
                result = regions != null ? regions.get(position) : null;
                break;
            case 3:
            case 4:
                result = types != null ? types.get(position) : null;
                break;
            default:
                // An unknown mode yields a boxed Integer 0, not null, so callers casting to a
                // model type must check the mode first.
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterSpinnerHolder holder;
        // Rows are recycled: a new row is inflated once and its text and divider views are cached
        // in a holder stored as the tag, so reused rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner, null);
            holder = new FilterSpinnerHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.text);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (FilterSpinnerHolder) convertView.getTag();
        }
        // getCount returns 0 for a null list, so each case here can read its list without a null
        // check.
        switch (mode) {
            case 1:
                String name;
                name = districts.get(position).getCircleName();
                holder.nameView.setText(districts.get(position).getCircleName());
                // This background must be set here because updateItemStyle with hasBackground
                // false never touches the background.
                holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.home_life_type_bg_color));
                if (selectedName.equals(name)) {
                    updateItemStyle(holder, true, false);
                } else {
                    updateItemStyle(holder, false, false);
                }
                break;
            case 2:
                String region;
                region = regions.get(position).getName();
                holder.nameView.setText(regions.get(position).getName());
                if (selectedName.equals(region)) {
                    // Regions use the background style: divider hidden, with
                    // home_life_type_bg_color behind the selected row and hexin_bg behind the
                    // others.
                    updateItemStyle(holder, true, true);
                } else {
                    updateItemStyle(holder, false, true);
                }
                break;
            case 3:
                String type;
                type = types.get(position).getName();
                holder.nameView.setText(types.get(position).getName());

                if (compactMode) {
                    if (selectedName.equals(type)) {
                        updateItemStyle(holder, true, false);
                    } else {
                        updateItemStyle(holder, false, false);
                    }
                    holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.home_life_type_bg_color));
                } else {
                    if (selectedName.equals(type)) {
                        holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.home_life_type_bg_color));
                        updateItemStyle(holder, true, true);
                    } else {
                        holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.hexin_bg));
                        updateItemStyle(holder, false, true);
                    }
                }
                break;
            case 4:

                String subType;
                subType = types.get(position).getName();
                holder.nameView.setText(types.get(position).getName());

                // Sub-types always use the divider style. Like mode 1, the fixed background is
                // applied separately because updateItemStyle leaves it alone here.
                if (selectedName.equals(subType)) {
                    updateItemStyle(holder, true, false);
                } else {
                    updateItemStyle(holder, false, false);
                }
                holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.home_life_type_bg_color));
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * With hasBackground true, the divider is hidden, the text takes the neutral color, and the
     * background marks selection. With it false, the divider shows and both text and divider take
     * top_bar_color when selected; otherwise the text is neutral and the divider takes
     * register_list_divider. In this second branch the background is left as the caller set it.
     * For example, in mode 2 with selectedName "A", row "A" gets home_life_type_bg_color and row
     * "B" gets hexin_bg.
     */
    private void updateItemStyle(FilterSpinnerHolder holder, boolean isSelected, boolean hasBackground) {
        if (hasBackground) {
            holder.dividerView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.home_life_type_color));
            if (isSelected) {
                holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.home_life_type_bg_color));
            } else {
                holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.hexin_bg));
            }
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            if (isSelected) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.top_bar_color));
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.top_bar_color));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.home_life_type_color));
                holder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.register_list_divider));
            }
        }
    }

    /**
     * Like getItem, but the caller passes the mode instead of using the current one. An unknown id
     * returns Integer 0 rather than null.
     */
    public Object getItemByMode(int position, int requestId) {
        Object result = null;
        // Reads the list for requestId without changing the stored mode, so getCount and getView
        // keep using the current one.
        switch (requestId) {
        case 1:
            result = districts != null ? districts.get(position) : null;
            break;
        case 2:
            result = regions != null ? regions.get(position) : null;
            break;
        case 3:
            result = types != null ? types.get(position) : null;
            break;
        case 4:
            result = types != null ? types.get(position) : null;
            break;
        default:
            result = 0;
            break;
        }
        return result;
    }
}
