/*
 * Binds a list of saved addresses to rows that show a name, a phone number and an address line,
 * and a check icon on the row whose id matches the selected address. The host sets the list and
 * the selection through setters, and each getView call reads both. AddressViewHolder caches a
 * row's views in the row's tag so that recycled rows skip the findViewById lookups. The edit
 * button passes the row's address back to the hosting AddressListActivity.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.food.AddressListActivity;
import com.seldelin.shequ.model.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    Context context;
    List<Address> addresses;
    /**
     * May be null, in which case no row shows the check icon.
     */
    private Address selectedAddress;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null only when no list has been set; an index outside the list still throws from
     * List.get.
     */
    public Address getAddressAt(int position) {
        return addresses != null ? addresses.get(position) : null;
    }

    public void setSelectedAddress(Address selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setAddresses has been called, so the list view asks for no rows
        // before data arrives.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getAddressAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView already holds its AddressViewHolder as its tag, so a new holder
        // is built only for newly inflated rows.
        AddressViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            viewHolder = new AddressViewHolder();
            viewHolder.editButton = (ImageButton) convertView.findViewById(R.id.modify);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.telephone = (TextView) convertView.findViewById(R.id.telephone);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.confirmIcon = (ImageView) convertView.findViewById(R.id.confirm_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        //如果该地址对应的Id和当前选中地址的Id相同，那么设置显示选中标记
        if (selectedAddress != null) {
            if (selectedAddress.getId() == addresses.get(position).getId()) {
                viewHolder.confirmIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.confirmIcon.setVisibility(View.GONE);
            }
        }else {
            viewHolder.confirmIcon.setVisibility(View.GONE);
        }
        viewHolder.name.setText(addresses.get(position).getName());
        viewHolder.telephone.setText(addresses.get(position).getTelephone());
        // For an address "A" with detail "B" the line reads "地址：A (B)".
        viewHolder.address.setText("地址：" + addresses.get(position).getAddress() + " (" + addresses.get(position).getDetailAddress() + ")");
        // A new listener is set on every bind, so a recycled button edits the address at its
        // current position and not its old one. The context must be an AddressListActivity or the
        // cast throws when the button is tapped.
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressListActivity) context).startEditAddress(addresses.get(position));
            }
        });
        return convertView;
    }
}
