/*
 * Shows the fragment_get_card_byself layout, inflating it once and returning the same view on
 * later calls.
 */
package com.seldelin.shequ.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;

public class GetCardFragment extends BaseFragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_get_card_byself,container,false);
        }
        return rootView;
    }
}
