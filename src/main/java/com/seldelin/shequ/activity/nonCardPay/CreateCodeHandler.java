/*
 * Passes a card from a background timer to NonCardCreateCodeActivity on the thread that built this
 * handler. Message 0 with a HeXinCard calls loadCode. The activity is held weakly, so once it is
 * collected, later messages are dropped.
 */
package com.seldelin.shequ.activity.nonCardPay;

import android.os.Handler;
import android.os.Message;

import com.seldelin.shequ.model.HeXinCard;

import java.lang.ref.WeakReference;

/**
 * 无卡消费码 handler
 */
public class CreateCodeHandler
		extends Handler
{
	private final WeakReference<NonCardCreateCodeActivity> activityRef;

	public CreateCodeHandler(NonCardCreateCodeActivity activity)
	{
		this.activityRef = new WeakReference<NonCardCreateCodeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (activityRef.get()==null)
			return;
		if (msg.what == 0)
			activityRef.get().loadCode((HeXinCard) msg.obj);
	}
}
