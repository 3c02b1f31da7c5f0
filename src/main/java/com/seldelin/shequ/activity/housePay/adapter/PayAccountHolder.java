/*
 * Handles taps and long presses on a pay account row. A tap passes the row position to the
 * listener. A long press on any row except the last opens a menu with edit-name and delete. The
 * chosen action goes to the listener with the position captured when the row was pressed.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;

import java.util.Arrays;
import java.util.List;

class PayAccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    final PayAccountAdapter adapter;
    ImageView iconView;
    TextView nickNameView;
    TextView payNumView;
    TextView actionView;
    AlertDialog dialog;
    /**
     * May be null, so every callback checks it before use.
     */
    OnPayAccountActionListener listener;

    public PayAccountHolder(PayAccountAdapter adapter, View itemView, OnPayAccountActionListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.listener = listener;
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        nickNameView = (TextView) itemView.findViewById(R.id.tv_nick_name);
        payNumView = (TextView) itemView.findViewById(R.id.tv_paylist_num);
        actionView = (TextView) itemView.findViewById(R.id.tv_action_msg);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getLayoutPosition());
        }
    }

    // The last entry offers no edit/delete options
    @Override
    public boolean onLongClick(View v) {
        if (getLayoutPosition() != adapter.accounts.size() - 1)
            onEdit(getLayoutPosition());
        // Consumed, so the tap handler does not also run when the finger lifts.
        return true;
    }

    private void onEdit(final int position) {
        // The order matters: index 0 maps to onEdit and index 1 to onDelete in the click handler
        // below.
        List<String> stringList = Arrays.asList("编辑名称", "删除");
        // This local name hides the adapter field, which is why the context is read through
        // this.adapter.
        StringAdapter adapter = new StringAdapter(this.adapter.context);
        adapter.setItems(stringList);
        dialog = new AlertDialog.Builder(this.adapter.context)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            if (listener != null)
                                listener.onEdit(position);
                        } else if (which == 1) {
                            if (listener != null)
                                listener.onDelete(position);
                        }
                        // create assigns the dialog field before the dialog is shown, so it is set
                        // by the time an item is chosen.
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
