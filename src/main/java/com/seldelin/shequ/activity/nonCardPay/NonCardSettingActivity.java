/*
 * Keeps a switch in step with the nonCardConfirmSwitch preference and the server. The stored
 * value, default true, sets the switch on creation. Each toggle that differs from enabled is sent
 * to the auth service and saved locally only after a response. A failed save or an error response
 * puts the switch back to the value held in enabled.
 */
package com.seldelin.shequ.activity.nonCardPay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.SwitchCompat;
import android.transition.Slide;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * 无卡消费设置
 */

public class NonCardSettingActivity
		extends BaseActivity
{
	private CustomToolBar toolBar;
	SwitchCompat switcher;
	/**
	 * Last value both sent and saved. The listener compares against it to skip repeat requests and
	 * to roll the switch back.
	 */
	boolean enabled;

	public static void start(Activity activity)
	{
		Intent intent = new Intent(activity, NonCardSettingActivity.class);
		ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
	}

	/**
	 * enabled changes only if commit writes the preference. Otherwise the switch is set back,
	 * which fires the listener with a value equal to enabled, so no request is sent.
	 */
	private void saveSwitchState(boolean checked)
	{
		SharedPreferences preferences = VolleyApplication.getSystemPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("nonCardConfirmSwitch", checked);
		if (editor.commit())
			enabled = checked;
		else
			switcher.setChecked(enabled);
	}

	private void initToolbar()
	{
		toolBar = (CustomToolBar) findViewById(R.id.toolbar);
		toolBar.setIToolBarClickListener(this);
		setSupportActionBar(toolBar);
	}

	private void initSwitch()
	{
		switcher = (SwitchCompat) findViewById(R.id.switcher);
	}

	/**
	 * Runs before bindListener, so setting the switch here sends no request.
	 */
	private void restoreState()
	{
		loadPreference();
		switcher.setChecked(enabled);
	}

	private void loadPreference()
	{
		SharedPreferences preferences = VolleyApplication.getSystemPreferences();
		enabled = preferences.getBoolean("nonCardConfirmSwitch", true);
	}

	private void bindListener()
	{
		switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked)
			{
				// Kept so the callback can re-run this listener for a toggle made while waiting.
				final CompoundButton.OnCheckedChangeListener self = this;
				// Example: enabled is true and the user turns the switch off. isChecked is false,
				// so a request is sent. A rollback to enabled arrives equal to it and sends
				// nothing.
				if (isChecked != enabled)
					ServiceFactory.getAuthService().setNonCardConfirmSwitch(NonCardSettingActivity.this, switcher.isChecked(), new ResponseCallback()
					{
						@Override
						public void onResponse(Object data)
						{
							saveSwitchState(isChecked);
							// The switch may have been toggled again while this request was pending.
							if (switcher.isChecked() != enabled)
								self.onCheckedChanged(switcher, switcher.isChecked());
						}
					}, NonCardSettingActivity.this);
			}
		});
	}

	// Lets the window draw the system bar backgrounds, so the status bar colour can be set.
	private void initWindowStyle()
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	}

	private void applyStatusBarStyle()
	{
		getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
	}

	/**
	 * setStatusBarColor exists from API 21, hence the version check.
	 */
	private void initStatusBar()
	{
		if (Build.VERSION.SDK_INT >= 21)
			applyStatusBarStyle();
	}

	/**
	 * The screen slides in from the right edge, with the status and navigation bar backgrounds
	 * left out of the slide.
	 */
	private void setupEnterTransition()
	{
		if (Build.VERSION.SDK_INT >= 21)
		{
			Slide slide = new Slide();
			slide.setSlideEdge(Gravity.RIGHT);
			slide.excludeTarget(android.R.id.statusBarBackground, true);
			slide.excludeTarget(android.R.id.navigationBarBackground, true);
			getWindow().setEnterTransition(slide);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setupEnterTransition();
		setContentView(R.layout.activity_non_card_setting);
		initWindowStyle();
		initToolbar();
		initSwitch();
		restoreState();
		bindListener();
		initStatusBar();
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		switcher.setChecked(enabled);
		super.onErrorResponse(error);
	}
}
