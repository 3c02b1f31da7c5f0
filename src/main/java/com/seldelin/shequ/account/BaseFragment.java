/*
 * Base for the app's fragments, with empty click, refresh and load-more handlers for subclasses to
 * override. It holds a shared loading dialog and handles network errors by closing that dialog and
 * passing the error to HttpErrorHandler. Pause and resume also call into two helper classes.
 */
package com.seldelin.shequ.account;

import android.app.Dialog;
import android.app.Fragment;
import android.view.View;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.c.a.b;
import com.b.a.a;
import com.seldelin.shequ.common.utils.http.HttpErrorHandler;
import com.seldelin.shequ.common.widght.RefreshLoadCallback;

public class BaseFragment extends Fragment implements View.OnClickListener, Response.ErrorListener ,RefreshLoadCallback{
	public Dialog loadingDialog;
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// loadingDialog may be null when no request showed it, so it is only dismissed when set.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		HttpErrorHandler.handleError(error,getActivity());
	}
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onPause() {
		super.onPause();
		b.a( getActivity() );
		a.b(getActivity());

	}

	@Override
	public void onResume() {
		super.onResume();
		b.b( getActivity() );
		a.a(getActivity());
	}
}
