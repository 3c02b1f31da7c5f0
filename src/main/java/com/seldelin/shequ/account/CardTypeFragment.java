/*
 * A card application form. onAttach reads the card type from the arguments. onCreateView inflates
 * and caches the view once, then sets the hint, the tips and the address field for type 1 or type
 * 2. On commit, submit checks the count, name, address and phone, then sends the application
 * through the order service; SubmitCallback handles the reply. CardNumberWatcher reads cardType
 * and cardNumberView directly, so those two fields are package-private.
 */
package com.seldelin.shequ.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.ChinaPayEditView;

public class CardTypeFragment extends BaseFragment implements View.OnClickListener{

	private View rootView;

	/**
	 * CardNumberWatcher reads and rewrites this field through the fragment reference.
	 */
	ChinaPayEditView cardNumberView;
	private ChinaPayEditView nameView;
	private ChinaPayEditView addressView;
	private ChinaPayEditView phoneView;
	
	private Button commitButton;
	
	private TextView tipsText;
	private ImageView lineImage;
	
	/**
	 * Set in onAttach from the "getCardType" argument, defaulting to 1. Type 1 is capped at 500 by
	 * the watcher; type 2 must be 501 to 5000 and hides the address.
	 */
	int cardType;

	private void initListeners() {
		commitButton.setOnClickListener(this);
		cardNumberView.getCardNumber().addTextChangedListener(new CardNumberWatcher(this));
	}

	private void initViews(View v) {
		cardNumberView = (ChinaPayEditView) v.findViewById(R.id.et_get_card_num);
		nameView = (ChinaPayEditView) v.findViewById(R.id.et_get_card_name);
		addressView = (ChinaPayEditView) v.findViewById(R.id.et_get_card_address);
		phoneView = (ChinaPayEditView) v.findViewById(R.id.et_get_card_telephone);
		commitButton = (Button) v.findViewById(R.id.btn_commit);
		tipsText = (TextView) v.findViewById(R.id.tv_tips);
		lineImage = (ImageView) v.findViewById(R.id.iv_line);

		// The signed flag lets a minus sign be typed, so parseCount and the watcher must handle
		// text such as "-" or "-3".
		cardNumberView.getCardNumber().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		phoneView.getCardNumber().setInputType(InputType.TYPE_CLASS_PHONE);

		switch (cardType){
			case 1:
				cardNumberView.getCardNumber().setHint(R.string.et_get_hexin_card_num_nor_hint);
				tipsText.setText(getString( R.string.tv_get_hexin_card_tip_normal ));
				break;
			case 2:
				cardNumberView.getCardNumber().setHint(R.string.et_get_hexin_card_num_vip_hint);
				tipsText.setText(getString( R.string.tv_get_hexin_card_tip_vip ));
				lineImage.setVisibility(View.GONE);	//隐藏额外信息（地址字段）
				addressView.setVisibility(View.GONE);
				// The hidden address is filled with fixed text, so submit's empty-address check
				// passes and a non-empty address is sent.
				addressView.setText("VIP专享通道");
				break;
		}

	}

	/**
	 * Returns 0 for any text that is not an int, such as "" or "-". submit then treats that as a
	 * missing count, exactly like "0" or "-5".
	 */
	private static int parseCount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void submit() {
		// The checks run in order and only the first failure is prompted. Here, empty,
		// unparseable, zero or negative counts ask for a quantity.
		if (cardNumberView.getText().toString().trim() == null || cardNumberView.getText().toString().trim().equals("") || parseCount(cardNumberView.getText().toString()) <=0 ){
			PromptUtils.showPrompt(getActivity(), "请输入数量");
		} else if(cardType == 2 && (Integer.valueOf(cardNumberView.getText().toString()) < 501 || Integer.valueOf(cardNumberView.getText().toString()) > 5000) ){
			PromptUtils.showPrompt(getActivity(),"领卡数量限501-5000张");
		} else if (nameView.getText().equals("")) {
			PromptUtils.showPrompt(getActivity(), "请输入姓名");
		} else if (addressView.getText().equals("")) {
			PromptUtils.showPrompt(getActivity(), "请输入地址");
		} else if (phoneView.getText().equals("")) {
			PromptUtils.showPrompt(getActivity(), "请输入联系电话");
		} else if (!CommonUtils.isMobileNumber(phoneView.getText())) {
			PromptUtils.showPrompt(getActivity(), "您输入的手机号不合法");
		} else {
			// Stored in the inherited loadingDialog field so SubmitCallback can dismiss it when
			// the reply arrives.
			loadingDialog = PromptUtils.createLoadingDialog(getActivity(), "");
			loadingDialog.show();
			ServiceFactory.getOrderService().applyForCard(this.getActivity(), this.nameView.getText(), this.cardNumberView.getText().toString(), this.addressView.getText(), this.phoneView.getText(), new SubmitCallback(this), this);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so initViews already sees the right type. Without the
		// "getCardType" key, the type is 1.
		cardType = getArguments().getInt( "getCardType" , 1 );
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			submit();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// 只在第一次时生成 rootView，之后直接复用
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_get_card_type,
					container, false);
			initViews(rootView);
			initListeners();
		}
		return rootView;
	}

}
