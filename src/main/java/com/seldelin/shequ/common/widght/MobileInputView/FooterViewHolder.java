/*
 * Holds the footer row of the suggestion list and reports a tap on it through onFooterClick, which
 * the widget turns into a confirm dialog for clearing history.
 */
package com.seldelin.shequ.common.widght.MobileInputView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;

public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView footerLabel;
    private ItemClickListener listener;
    final MobileSuggestAdapter adapter;

    public FooterViewHolder(MobileSuggestAdapter adapter, View footerView, String footerText, ItemClickListener listener) {
        super(footerView);
        this.adapter = adapter;
        this.listener = listener;
        footerLabel = (TextView) footerView.findViewById(R.id.tv_footer);
        // Null or blank text keeps the label the footer layout already defines.
        if(footerText != null && !footerText.trim().isEmpty()) {
            footerLabel.setText(footerText);
        }
        footerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener is set.
        if(listener != null) {
            listener.onFooterClick(v);
        }
    }
}
