/*
 * Handles the messages AccountFragment posts by refreshing its notification badge, and ignores any
 * message while the fragment has no activity.
 */
package com.seldelin.shequ.account;

import android.os.Handler;
import android.os.Message;

public class AccountHandler extends Handler{
	private AccountFragment fragment;
	public AccountHandler(AccountFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(fragment != null && fragment.getActivity() != null){
			fragment.refreshNotificationCount();
		}
	}
}
