/*
 * Shows a payment code for one of the cards passed in by start and keeps it fresh. loadCode
 * fetches a code from the auth service, and showCode displays it and schedules a message to
 * CreateCodeHandler on a single-thread scheduler. That message runs loadCode again on the main
 * thread, so the code is re-requested until onStop shuts the scheduler down. The card can change
 * through the sliding card list, the layout's next/previous switch or the refresh text, and each
 * of these ends in loadCode. While the screen is resumed it forces full brightness, and a socket
 * message with a payment result opens the result screen.
 */
package com.seldelin.shequ.activity.nonCardPay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.activity.nonCardPay.cardselect.CardListAdapter;
import com.seldelin.shequ.activity.nonCardPay.cardselect.CardSelectListener;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.BrightnessUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.nonCardPay.CheckoutCardListener;
import com.seldelin.shequ.common.widght.nonCardPay.CreateCodeLayout;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.NonCardCode;
import com.seldelin.shequ.model.NonCardPayResult;
import com.seldelin.shequ.socket.util.SocketListener;
import com.seldelin.shequ.socket.util.SocketManager;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 生成条码
 */

public class NonCardCreateCodeActivity
		extends BaseActivity
		implements CardSelectListener, CheckoutCardListener, SocketListener
{
	private static final String TAG = NonCardCreateCodeActivity.class.getSimpleName();
	/**
	 * Shared SocketManager instance: started in onStart, stopped in onStop, and it reports results
	 * to onMessage because this activity is its listener.
	 */
	private SocketManager socketManager;
	private CreateCodeLayout createCodeLayout;
	private CustomToolBar toolBar;
	/**
	 * Read from the paramOne extra. switchCard moves through it by index, so it should contain the
	 * adapter's selected card.
	 */
	private List<HeXinCard > cards;
	/**
	 * Backdrop behind the card list. onBackPressed uses its visibility to tell whether the list is
	 * open.
	 */
	View layoutBg;
	private View layoutCardList;
	private TextView refreshText;
	/**
	 * Created in onStart and shut down and nulled in onStop, so refresh timers exist only while
	 * the screen is started. showCode schedules nothing when it is null.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * The pending refresh. It is cancelled before a new one is scheduled, so after a card switch
	 * only the newest card is reloaded.
	 */
	private ScheduledFuture refreshTask;
	private RecyclerView cardRecycler;
	private CardListAdapter cardAdapter;
	private ImageView closeButton;
	/**
	 * CreateCodeHandler built in onCreate on the main thread. The timer thread posts to it so that
	 * loadCode touches views only on that thread.
	 */
	Handler handler;
	/**
	 * Set once the write-settings page has been opened, so later onResume calls do not open it
	 * again.
	 */
	private boolean writeSettingsRequested;
	/**
	 * True only when checkWriteSettings turned automatic brightness off. It tells onStop to turn
	 * it back on.
	 */
	private boolean wasAutoBrightness;

	/**
	 * The list is cast to Serializable for the extra, so the List implementation passed in must be
	 * serializable.
	 */
	public static void start(Activity activity, List<HeXinCard> cards)
	{
		Intent intent = new Intent(activity, NonCardCreateCodeActivity.class);
		intent.putExtra("paramOne", (Serializable) cards);
		ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
	}

	// package-private so that CreateCodeHandler can trigger a reload
	void loadCode(final HeXinCard card)
	{
		createCodeLayout.setCardInformation(card);
		ServiceFactory.getAuthService().getNonCardCode(this, card.getCardNumber(), new ResponseCallback<NonCardCode>()
		{
			@Override
			public void onResponse(NonCardCode data)
			{
				if (data != null)
					showCode(card, data);
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
		}, this);
	}

	private void showCode(final HeXinCard card, NonCardCode code)
	{
		if (refreshTask != null)
			refreshTask.cancel(true);
		// request a new code for the same card after 55 seconds
		if (scheduler != null)
		refreshTask = scheduler.schedule(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on the scheduler thread, so it only posts message 0 with the card.
				// CreateCodeHandler then calls loadCode on the main thread.
				handler.sendMessage(handler.obtainMessage(0, card));
			}
		}, 55, TimeUnit.SECONDS);
		createCodeLayout.setCode(card, code.getCode());
	}

	/**
	 * The set_up item opens the settings screen and use_help opens a fixed help page in a web
	 * view. Every item click is reported as handled.
	 */
	private void initToolbar()
	{
		toolBar = (CustomToolBar) findViewById(R.id.toolbar);
		toolBar.setIToolBarClickListener(this);
		setSupportActionBar(toolBar);
		toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem menuItem)
			{
				switch (menuItem.getItemId())
				{
					case R.id.set_up:
						NonCardSettingActivity.start(NonCardCreateCodeActivity.this);
						break;
					case R.id.use_help:
						Intent intent = new Intent(NonCardCreateCodeActivity.this, WebViewBackableActivity.class);
						intent.putExtra("title", "使用帮助");
						intent.putExtra("url", "http://app.paysite.example/html5/agreement/bank/agreement_freecard.html");
						NonCardCreateCodeActivity.this.startActivity(intent);
						break;
				}
				return true;
			}
		});
	}

	/**
	 * The close button is hidden here. Taps on the backdrop and the refresh text go to onClick,
	 * and card taps reach onCardSelected through the adapter listener.
	 */
	private void initViews()
	{
		createCodeLayout = (CreateCodeLayout) findViewById(R.id.create_code_layout);
		createCodeLayout.setCheckoutCardListener(this);
		layoutBg = findViewById(R.id.layout_bg);
		layoutCardList = findViewById(R.id.layout_card_list);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		closeButton.setVisibility(View.GONE);
		refreshText = (TextView) findViewById(R.id.refresh_text);
		cardRecycler = (RecyclerView) findViewById(R.id.card_list);
		RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
		cardRecycler.setItemAnimator(animator);
		cardRecycler.setHasFixedSize(true);
		cardRecycler.setLayoutManager(new LinearLayoutManager(this));
		cardAdapter = new CardListAdapter(this);
		cardRecycler.setAdapter(cardAdapter);
		cardAdapter.setCards(cards);
		cardAdapter.setListener(this);
		layoutBg.setOnClickListener(this);
		refreshText.setOnClickListener(this);
	}

	private void checkWriteSettings()
	{
		// From API 23 on, changing system brightness needs the user's write-settings grant.
		// Without it the settings page opens once, and onResume checks again on return.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && !Settings.System.canWrite(this))
		{
			if (!writeSettingsRequested)
			{
				writeSettingsRequested = true;
				Uri selfPackageUri = Uri.parse("package:" + getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
				startActivity(intent);
			}
		}
		else
		{
			// Auto mode is turned off before brightness is forced to 255, the top of the system
			// 0–255 range; onStop turns auto mode back on if it was on.
			if (BrightnessUtils.isAutoBrightness(getContentResolver()))
			{
				wasAutoBrightness = true;
				BrightnessUtils.disableAutoBrightness(this);
			}
			BrightnessUtils.getScreenBrightness(this);
			BrightnessUtils.setFullBrightness(this, 255);
		}
	}

	/**
	 * Shows the backdrop and slides the list in from the bottom. hideCardList reverses this.
	 */
	private void showCardList()
	{
		layoutBg.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
		layoutCardList.startAnimation(animation);
	}

	private void hideCardList()
	{
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Hiding here lets the slide-out finish first. Until it ends, layoutBg still reads
				// VISIBLE.
				layoutBg.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});
		layoutCardList.startAnimation(animation);
	}

	@Override
	public void onCardSelected(int pos, HeXinCard card)
	{
		loadCode(card);
		hideCardList();
	}

	@Override
	public void onMessage(String message, NonCardPayResult payResult)
	{
		NonCardResultActivity.start(this, payResult);
	}

	@Override
	public void switchCard(boolean next)
	{
		int index = cards.indexOf(cardAdapter.getSelectedCard());
		if (next)
		{
			if (index==cards.size()-1)
				cardAdapter.setSelectedCard(cards.get(0));
			else
				cardAdapter.setSelectedCard(cards.get(index+1));
		}
		else
		{
			if (index==0)
				cardAdapter.setSelectedCard(cards.get(cards.size()-1));
			else
				cardAdapter.setSelectedCard(cards.get(index-1));
		}
		cardAdapter.notifyDataSetChanged();
		loadCode(cardAdapter.getSelectedCard());
	}

	@Override
	public void onRefresh()
	{
		showCardList();
	}

	@Override
	public void onBackPressed()
	{
		if (layoutBg.getVisibility()==View.VISIBLE)
			hideCardList();
		else
			if (createCodeLayout.isCodeExpanded())
				createCodeLayout.collapseCode();
			else
				super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.refresh_text:
				loadCode(cardAdapter.getSelectedCard());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cards = (List<HeXinCard>) getIntent().getSerializableExtra("paramOne");
		setContentView(R.layout.activity_non_card_create_code);
		initToolbar();
		initViews();
		socketManager = SocketManager.getInstance();
		socketManager.init(this);
		socketManager.setListener(this);
		progressDialog = PromptUtils.createLoadingDialog(this, "");
		progressDialog.show();
		handler = new CreateCodeHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.create_code, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (socketManager != null)
			socketManager = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		checkWriteSettings();
		loadCode(cardAdapter.getSelectedCard());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		scheduler = Executors.newSingleThreadScheduledExecutor();
		if (socketManager != null)
			socketManager.start();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (socketManager != null)
			socketManager.stop();
		if (wasAutoBrightness)
		{
			BrightnessUtils.enableAutoBrightness(this);
			wasAutoBrightness = false;
		}
		if (scheduler != null && !scheduler.isShutdown())
		{
			scheduler.shutdownNow();
			scheduler = null;
		}
	}

}
