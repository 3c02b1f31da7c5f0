/*
 * Account tab screen. When the user is logged in it shows their name, phone and total balance,
 * plus a badge with the unread notification count and entries that open the wallet, cards, orders,
 * receipts, notifications, feedback and settings screens. Each resume redraws the login state and
 * posts a delayed message to the static handler, and AccountHandler then calls
 * refreshNotificationCount back on this fragment. Entries that need an account go through
 * VolleyApplication.checkLoggedInWithCards, which sends the user to login or card binding instead
 * of opening the screen.
 */
package com.seldelin.shequ.account;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.notification.NotificationCenterActivity;
import com.seldelin.shequ.activity.user.CardManagerActivity;
import com.seldelin.shequ.activity.user.FeedBackActivity;
import com.seldelin.shequ.activity.user.GetHexinCardActivity;
import com.seldelin.shequ.activity.user.LoginActivity;
import com.seldelin.shequ.activity.user.MyOrderActivity;
import com.seldelin.shequ.activity.user.MySystemActivity;
import com.seldelin.shequ.activity.user.ReceiptApplicationActivity;
import com.seldelin.shequ.activity.user.UserInfoSetActivity;
import com.seldelin.shequ.activity.wallet.WalletActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.errorcode.AccountController;
import com.seldelin.shequ.model.User;

public class AccountFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Static, so it can be reached from outside the fragment. onCreateView replaces it with a
	 * handler bound to the newest fragment, and refreshView posts to it, so the view must be
	 * created before any refresh.
	 */
	public static Handler handler;

	private TextView receiptApplicationView;
	private View cardManagerView;
	private View feedbackView;

	private RelativeLayout loginLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout callMeLayout;
	private RelativeLayout loggedInLayout;
	private TextView notLoggedInText;
	private View accountView;
	private TextView accountSummaryText;
	private View myOrderView;
	private View myCardView;
	private TextView mySystemText;
	private TextView notificationCountText;
	private int userId;
	private TextView userNameText;
	private TextView accountNumText;
	
	/**
	 * Switches between the logged-in and logged-out layouts and fills the summary text. It then
	 * posts message 9999 after delay milliseconds, so the badge count updates later on the
	 * handler's thread.
	 */
	private void refreshView(int delay){
		User user = ServiceFactory.getUserService().getCurrentUser();
		if(user.isOnline()){
			notLoggedInText.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			userNameText.setText(user.getByName());
			accountNumText.setText(String.format(getString(R.string.tv_account), user.getTelephone()));
			// Card presence is read from AccountController's current user, while the name, phone
			// and balance come from the user service's user.
			if(AccountController.getInstance().getCurrentUser().getCards()!= null && !AccountController.getInstance().getCurrentUser().getCards().isEmpty()){
				String allMoney = user.getAllMoney();
				String content = getString(R.string.tv_ma_account_remain,allMoney);
				ColorStateList color = ColorStateList.valueOf(getResources().getColor(R.color.money_color));
				SpannableStringBuilder builder=new SpannableStringBuilder(content); 
				// The formatted string must contain allMoney, because its first index starts the
				// span. The span runs to the end of the text, coloring the amount and any text
				// after it.
				int index = content.indexOf(String.valueOf(allMoney));
				builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, color, null), index, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
				accountSummaryText.setText(builder);
			}else{
				accountSummaryText.setText(getString(R.string.tv_ma_account_no_card));
			}
		}else{
			// When logged out, the login prompt replaces the user block and the summary shows the
			// no-card text.
			notLoggedInText.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			accountSummaryText.setText(getString(R.string.tv_ma_account_no_card));
		}
		handler.sendEmptyMessageDelayed(9999, delay);
	}

	/**
	 * userId 0 marks a logged-out user, and refreshNotificationCount skips the service call in
	 * that case.
	 */
	private void loadUserId(){
		User user=ServiceFactory.getUserService().getCurrentUser();
		if(user.isOnline()){
			userId=user.getUserid();
		}else{
			userId=0;
		}
	}

	/**
	 * Reloads userId and asks the notification service for the unread count. A count of zero hides
	 * the badge; any other count is shown, capped in display at 99⁺, so 7 shows 7 and 150 shows
	 * 99⁺.
	 */
	public void refreshNotificationCount(){
		loadUserId();
		int count=0;
		if(userId!=0){
			count= ServiceFactory.getNotificationService().getUnreadCount(0,getActivity(),userId);
		}
		if(count==0){
			notificationCountText.setVisibility(View.GONE);
		}else{
			notificationCountText.setVisibility(View.VISIBLE);
			notificationCountText.setText(count>99?"99⁺":count+"");
		}
	}
	
	/**
	 * Looks up each view in the inflated layout and registers this fragment as the click listener
	 * for every tappable one. onClick tells them apart by view id.
	 */
	void bindViews(View view) {
		loggedInLayout=(RelativeLayout) view.findViewById(R.id.already_login_layout);
		notLoggedInText=(TextView)view.findViewById(R.id.not_login_text);
		accountView=view.findViewById(R.id.my_account);
		accountSummaryText = (TextView)view.findViewById(R.id.tv_account_summary);
		cardManagerView=view.findViewById(R.id.my_card_manager);
		userNameText=(TextView)view.findViewById(R.id.user_name);
		accountNumText=(TextView)view.findViewById(R.id.ma_accountNum);
		receiptApplicationView=(TextView)view.findViewById(R.id.receipt_application);
		feedbackView=view.findViewById(R.id.ma_feedBack_tv);
		loginLayout=(RelativeLayout)view.findViewById(R.id.login_include);
		messageLayout=(RelativeLayout)view.findViewById(R.id.message);
		notificationCountText=(TextView)view.findViewById(R.id.remind_notification_num);
		callMeLayout=(RelativeLayout)view.findViewById(R.id.call_me);
		myOrderView=view.findViewById(R.id.my_order);
		myCardView=view.findViewById(R.id.my_card);
		mySystemText=(TextView)view.findViewById(R.id.tv_my_system);
	    
		accountView.setOnClickListener(this);
		cardManagerView.setOnClickListener(this);
		feedbackView.setOnClickListener(AccountFragment.this);
		userNameText.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		callMeLayout.setOnClickListener(this);	
		receiptApplicationView.setOnClickListener(this);
		myOrderView.setOnClickListener(this);
		myCardView.setOnClickListener(this);
		mySystemText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		ServiceFactory.getUserService().getCurrentUser();
		// login_include needs only a login. The account, card manager, order and receipt entries
		// also need a card, and checkLoggedInWithCards opens the login screen or the bind dialog
		// when a check fails.
		switch(v.getId()){
		case R.id.login_include:
			if(VolleyApplication.checkLoggedInWithCards(false, getActivity())){
				intent.setClass(getActivity(), UserInfoSetActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_account:
			if(VolleyApplication.checkLoggedInWithCards(true, getActivity())){
				intent.setClass(getActivity(), WalletActivity.class);
				startActivity(intent);
			} 
			break;
		case R.id.my_card_manager:
			if(VolleyApplication.checkLoggedInWithCards(true, getActivity())){
				intent.setClass(getActivity(), CardManagerActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_order:
			if(VolleyApplication.checkLoggedInWithCards(true, getActivity())){
				intent.setClass(getActivity(), MyOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.receipt_application:
			if(VolleyApplication.checkLoggedInWithCards(true, getActivity())){
				intent.setClass(getActivity(), ReceiptApplicationActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.my_card:
			// my_card and message check only the login state and open LoginActivity themselves
			// instead of using the shared check, so no card is needed.
			if(!AccountController.getInstance().getCurrentUser().isOnline()){
				intent.setClass(getActivity(),LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(),GetHexinCardActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.message:
			if(!AccountController.getInstance().getCurrentUser().isOnline()){
				intent.setClass(getActivity(),LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(),NotificationCenterActivity.class);
				startActivity(intent);
			}
			break;
		// The feedback, phone and system entries open without any login check.
		case R.id.ma_feedBack_tv:
			intent.setClass(getActivity(),FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.call_me:
			// ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than
			// placing the call.
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		case R.id.tv_my_system:
			intent.setClass(getActivity(),MySystemActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_account, container, false);
		// Views are bound before the handler exists, and both are in place before onResume
		// triggers refreshView.
		bindViews(view);
		handler = new AccountHandler(this);
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		// The badge refresh runs 500 ms after the view state is drawn.
		refreshView(500);
	}

}
