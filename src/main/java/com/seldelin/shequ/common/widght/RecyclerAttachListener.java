package com.seldelin.shequ.common.widght;

import android.support.v7.widget.RecyclerView;

public interface RecyclerAttachListener {

    void onAttached(RecyclerView parent);

    void onDetached(RecyclerView parent);
}
