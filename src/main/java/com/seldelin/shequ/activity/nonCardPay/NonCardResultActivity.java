/*
 * Shows a payment result passed in as a NonCardPayResult. Status 0 gets the success icon, any
 * other status gets the failure icon, and the result's code text is shown in both cases. The
 * commit button then goes to TabActivity on success or goes back on failure.
 */
package com.seldelin.shequ.activity.nonCardPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.NonCardPayResult;

/**
 * 无卡消费结果
 */

public class NonCardResultActivity
		extends BaseActivity
{
	private CustomToolBar toolBar;
	private ImageView icon;
	private TextView tvCostTitle;
	private Button btnCommit;
	private NonCardPayResult payResult;

	/**
	 * The result travels as the paramOne extra, which onCreate reads back.
	 */
	public static void start(Activity activity, NonCardPayResult payResult)
	{
		Intent intent = new Intent(activity, NonCardResultActivity.class);
		intent.putExtra("paramOne", payResult);
		ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
	}

	private void initToolbar()
	{
		toolBar = (CustomToolBar) findViewById(R.id.toolbar);
		toolBar.setIToolBarClickListener(this);
		setSupportActionBar(toolBar);
	}

	private void initViews()
	{
		icon = (ImageView) findViewById(R.id.icon);
		tvCostTitle = (TextView) findViewById(R.id.tv_cost_title);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
	}

	private void bindResult()
	{
		// With no result the views keep their layout defaults.
		if (payResult != null)
		{
			if (payResult.getStatus() == 0)
			{
				icon.setBackgroundResource(R.drawable.icon_noncard_success);
				tvCostTitle.setText(payResult.getCode());
			}
			else
			{
				icon.setBackgroundResource(R.drawable.icon_noncard_fail);
				tvCostTitle.setText(payResult.getCode());
			}
		}
	}

	private void goToTab()
	{
		Intent intent = new Intent(this, TabActivity.class);
		startActivity(intent);
	}

	/**
	 * Uses BaseActivity's back handling directly; the commit button calls it after a failed
	 * payment.
	 */
	private void backToPrevious()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.btn_commit:
				// With no result the button does nothing beyond the superclass call.
				if (payResult != null)
				{
					if (payResult.getStatus() == 0)
						goToTab();
					else
						backToPrevious();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		payResult = (NonCardPayResult) getIntent().getSerializableExtra("paramOne");
		setContentView(R.layout.activity_non_card_result);
		initToolbar();
		initViews();
		bindResult();
	}
}
