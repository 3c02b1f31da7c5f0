/*
 * Lets the user pay for a locked film order with one of their cards. onCreate reads a
 * FilmPayFromWebView from the "filmFromWeb" extra. Each onResume does one of two things: it offers
 * card binding when the current user has no cards, or it reloads the order when there is an order
 * number, which restarts the lock countdown and rebuilds the card list. Pressing pay checks the
 * chosen card and its balance, asks for a password, pays, reloads the user and then shows a result
 * dialog. Known server error codes get their own dialogs, and result code 101 (sold-out,
 * lock-failed or cancel paths) or 102 (paid) is set before finishing.
 */
package com.seldelin.shequ.activity.film;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.food.adapter.CardAdapter;
import com.seldelin.shequ.activity.user.BindCardActivity;
import com.seldelin.shequ.activity.user.MyOrderActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.errorcode.AccountController;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.ConfirmDialog;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.ErrorDialog;
import com.seldelin.shequ.common.widght.FilmPasswordDialog;
import com.seldelin.shequ.common.widght.ListViewForScrollView;
import com.seldelin.shequ.common.widght.TimeCounterTextView;
import com.seldelin.shequ.model.FilmOrder;
import com.seldelin.shequ.model.FilmPayFromWebView;
import com.seldelin.shequ.model.FilmSeat;
import com.seldelin.shequ.model.HeXinCard;

import java.util.List;

public class FilmPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Dialogs held in fields are built on first use and reused; finish dismisses whichever of them
     * is showing.
     */
    ConfirmDialog resultDialog;
    AlertDialog bindCardDialog;
    FilmPasswordDialog passwordDialog;
    ErrorDialog errorDialog;
    /**
     * Code of the last error shown, read by the listener of the shared errorDialog.
     */
    private int errorCode;
    ErrorDialog cancelDialog;
    /**
     * Carries the order number and phone; the order number drives both loading and payment.
     */
    private FilmPayFromWebView filmPayInfo;
    CardAdapter seatAdapter;
    /**
     * Card used for payment, either the user's main card or the last one tapped; while it is null,
     * paying is blocked.
     */
    HeXinCard mainCard;
    /**
     * Position of mainCard in the card list, used to check its row.
     */
    int mainCardIndex;

    private CustomToolBar toolBar;
    private View contentView;
    private ScrollView scrollView;
    ListViewForScrollView cardList;
    private TimeCounterTextView timeCounter;
    private TextView orderNumView;
    private TextView nameView;
    private TextView dimenView;
    private TextView timeView;
    private TextView hallView;
    private TextView seatView;
    private TextView numView;
    private TextView priceView;
    private TextView phoneView;
    private Button payButton;
    /**
     * Order price, zero until showOrder runs; compared with the card balance before paying.
     */
    private float price=0;
    /**
     * Filled from the password dialog just before pay sends it.
     */
    String password = "";
    /**
     * Server error codes this screen handles itself; onErrorResponse passes any other code to the
     * base class.
     */
    private final int codeSoldOut=400008;
    private final int codeLockFailed=515010;
    private final int codeTimeout=200101;
    private final int codeCardUnbound=400012;
    private final int codeJumpTab=515011;
    private final int codeJumpTabAlt=515012;
    private final int codeJumpTabAlt2=515013;

    /**
     * Same layout as the detail screen; for example, six seats give "s0 s1 s2 \n s3 s4 \n s5 ".
     */
    private String seatsText(List<FilmSeat> seatList){
        if(seatList==null||seatList.isEmpty()){
            return "";
        }
        StringBuilder sb=new StringBuilder();
        for(FilmSeat seat:seatList){
            sb.append(getString(R.string.tv_seat,seat.getRowName(),seat.getColumnName()));
            sb.append(" ");
            if(seatList.indexOf(seat)!=0&&seatList.indexOf(seat)%2==0){
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    private void showErrorDialog(final VolleyError error){
        // Built only once, so its listener cannot capture the current error. It reads the
        // errorCode field instead, which is set below before each show.
        if(errorDialog==null){
            errorDialog=new ErrorDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    // These codes end the screen with result 101.
                    if(errorCode==codeSoldOut||errorCode==codeLockFailed||errorCode==codeJumpTabAlt2){
                        setResult(101);
                        finish();
                        return;
                    }
                    // These two open TabActivity with isFilmJump set but leave this screen open.
                    // Any other code, such as the timeout code, only closes the dialog.
                    if(errorCode==codeJumpTabAlt||errorCode==codeJumpTab) {
                        startActivity(new Intent(FilmPayActivity.this, TabActivity.class).putExtra("isFilmJump",true));

                    }
                }
            });
        }
        errorCode=error.getCode();
        // The message is the auth service's description for the error code.
        errorDialog.setMessageText(ServiceFactory.getAuthService().toErrorCode(error.getCode()).getDesc());
        errorDialog.show();
    }

    private void showOrder(FilmOrder order){
        // The countdown starts from the order's lock time and restarts on every load, because
        // onResume reloads the order and onPause stops the counter.
        timeCounter.setTime(order.getLockTime());
        timeCounter.setActivity(this);
        timeCounter.start();
        // The order number shown comes from filmPayInfo, not from the loaded order.
        orderNumView.setText(filmPayInfo.getOrderNum());
        nameView.setText(order.getName());
        dimenView.setText(order.getDimen());
        timeView.setText(CommonUtils.formatWeekdayTime(order.getTime()));
        hallView.setText(order.getHall());
        seatView.setText(seatsText(order.getSeat()));
        numView.setText(""+order.getNum());
        price=order.getPrice();
        priceView.setText(price+"元");
        // The phone passed in is shown when non-empty; otherwise the order's mobile number is
        // shown.
        if(filmPayInfo!=null&&filmPayInfo.getPhone()!=null&&!filmPayInfo.getPhone().equals(""))
            phoneView.setText(filmPayInfo.getPhone());
        else
            phoneView.setText(order.getMobile());
        // A fresh adapter is built on each load. findMainCard also fills mainCard and
        // mainCardIndex, which the check below uses.
        seatAdapter=new CardAdapter(this);
        seatAdapter.setCards(findMainCard());
        seatAdapter.setPrice(price);
        seatAdapter.setListView(cardList);
        cardList.setAdapter(seatAdapter);
        // With no main card, no row is checked, and pay stays blocked until the user taps one.
        if(mainCard!=null){
            cardList.setItemChecked(mainCardIndex,true);
        }
        // Returns to the top after the card list has been filled.
        scrollView.smoothScrollTo(0,0);
        contentView.setVisibility(View.VISIBLE);
    }

    private void initViews(){
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        contentView = findViewById(R.id.layout_content);
        scrollView= (ScrollView) findViewById(R.id.scroll);
        timeCounter= (TimeCounterTextView) findViewById(R.id.tv_time_counter);
        orderNumView = (TextView) findViewById(R.id.tv_order_number);
        nameView= (TextView) findViewById(R.id.tv_name);
        dimenView = (TextView) findViewById(R.id.tv_dimen);
        timeView = (TextView) findViewById(R.id.tv_time);
        hallView = (TextView) findViewById(R.id.tv_hall);
        seatView = (TextView) findViewById(R.id.tv_seat);
        numView = (TextView) findViewById(R.id.tv_num);
        priceView = (TextView) findViewById(R.id.price);
        phoneView = (TextView) findViewById(R.id.phone);
        payButton = (Button) findViewById(R.id.btn_pay);
        cardList= (ListViewForScrollView) findViewById(R.id.card_list);
        // Hidden until the first order is shown.
        contentView.setVisibility(View.INVISIBLE);
    }

    private void bindListeners(){
        toolBar.setIToolBarClickListener(this);
        payButton.setOnClickListener(this);
        // A tap makes that card the payment card and redraws the list through the adapter.
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cardList.setItemChecked(position,true);
                mainCardIndex=position;
                mainCard=seatAdapter.getCard(position);
                seatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads cards from AccountController, while findMainCard reads them from the user service.
     */
    private boolean hasCards(){
        return AccountController.getInstance().getCurrentUser().getCards() != null && !AccountController.getInstance().getCurrentUser().getCards().isEmpty();
    }
    private void loadOrder(){
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        // The loading dialog is closed only after the order has been drawn.
        ServiceFactory.getLifeService().loadFilmOrder(this, filmPayInfo.getOrderNum(), new ResponseCallback<FilmOrder>() {
            @Override
            public void onResponse(FilmOrder order) {
                showOrder(order);
                progressDialog.dismiss();
            }
        },this);
    }
 /**
  * Returns the user's card list. On a call where no card is chosen yet, it also picks the first
  * card flagged as main; for example, with cards [A, B(main), C], mainCardIndex becomes 1. Once
  * mainCard is set, a reload keeps the user's earlier choice instead of returning to the main
  * card.
  */
 private List<HeXinCard> findMainCard(){
        List<HeXinCard> cards=ServiceFactory.getUserService().getCurrentUser().getCards();
        if(mainCard!=null||cards==null||cards.isEmpty()){
            return cards;
        }
        for(int i=0;i<cards.size();i++){
            if(cards.get(i).isMainCard()){
                mainCardIndex=i;
                mainCard=cards.get(i);
                break;
            }
        }
        return cards;
    }
 private void showPasswordDialog() {
        // The title shows the last four characters of the card number, so the number must be at
        // least four long. A new dialog is built on every call.
        String title = getString(R.string.tv_password_dialog_title, mainCard.getCardNumber().substring(mainCard.getCardNumber().length()-4));
            passwordDialog = new FilmPasswordDialog(this, title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The password is stored in the field before pay reads it.
                    password = passwordDialog.getPassword();
                    pay();
                    passwordDialog.dismiss();
                }
            });
        passwordDialog.show();
    }

/**
 * Sends the payment with the order number, the passed-in phone, the chosen card and the password.
 * The loading dialog stays up across both requests. After payment succeeds, the current user is
 * reloaded by id, and the result dialog appears only when that reload answers.
 */
final void pay(){
    progressDialog = PromptUtils.createLoadingDialog(FilmPayActivity.this, "");
    progressDialog.show();
    ServiceFactory.getLifeService().payFilmOrder(FilmPayActivity.this, filmPayInfo.getOrderNum(), filmPayInfo.getPhone(), mainCard.getCardNumber(), password, new ResponseCallback() {
        @Override
        public void onResponse(Object response) {
            int userid=ServiceFactory.getUserService().getCurrentUser().getUserid();
            ServiceFactory.getUserService().loadUserById(FilmPayActivity.this, userid, new ResponseCallback() {
                @Override
                public void onResponse(Object response) {
                    progressDialog.dismiss();
                    showResultDialog();
                }
            },FilmPayActivity.this);
        }
    }, this);
}

    /**
     * Built once and reused. The first listener closes the dialog, sets result 102, finishes and
     * opens MyOrderActivity. The second opens TabActivity with isFilmJump and keeps this screen.
     */
    final void showResultDialog(){
        if(resultDialog==null){
            resultDialog=new ConfirmDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    setResult(102);
                    finish();
                    Intent intent = new Intent(FilmPayActivity.this, MyOrderActivity.class);
                    startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    startActivity(new Intent(FilmPayActivity.this, TabActivity.class).putExtra("isFilmJump",true));
                }
            });
            resultDialog.setTitleText(getString(R.string.tv_dialog_title));
            resultDialog.setMessageText(getString(R.string.tv_dialog_msg));
        }
        resultDialog.show();
    }
    /**
     * Shown from onResume when the user has no cards.
     */
    private void showBindCardDialog() {
            if (bindCardDialog == null) {
                bindCardDialog = new AlertDialog.Builder(FilmPayActivity.this)
                        .setTitle("提示").setMessage("绑定易付卡才能享受此项服务\n立即绑定?")
                        .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bindCardDialog.dismiss();
                                Intent intent = new Intent(FilmPayActivity.this, BindCardActivity.class);
                                // Binding opens BindCardActivity without finishing, so on return
                                // onResume checks for cards again and loads the order if one was
                                // bound.
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                bindCardDialog.dismiss();
                                // Declining closes this screen as well, since paying needs a card.
                                finish();
                            }
                        }).create();
                // Touching outside cannot close it, so the only ways out are the two buttons or
                // the back key.
                bindCardDialog.setCanceledOnTouchOutside(false);
            bindCardDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key also closes the dialog and the screen; returning false leaves
                    // the key event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (bindCardDialog.isShowing()) {
                            dialog.dismiss();
                            finish();
                        }
                    }
                    return false;
                }
            });
        }
            bindCardDialog.show();
    }
    @Override
    public void finish() {
        // Dismisses any dialog still showing before the activity finishes, so none outlives its
        // window.
        if(resultDialog!=null&&resultDialog.isShowing()){
            resultDialog.dismiss();
        }
        if(bindCardDialog!=null&&bindCardDialog.isShowing()){
            bindCardDialog.dismiss();
        }
        if(passwordDialog!=null&&passwordDialog.isShowing()){
            passwordDialog.dismiss();
        }
        if(errorDialog!=null&&errorDialog.isShowing()){
            errorDialog.dismiss();
        }
        if(cancelDialog!=null&&cancelDialog.isShowing()){
            cancelDialog.dismiss();
        }
        super.finish();
    }



    @Override
    public void onRefresh() {
        // Shows a dialog built once; its button finishes with result 101.
        if (cancelDialog == null) {
            cancelDialog = new ErrorDialog(FilmPayActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    setResult(101);
                    finish();
                }
            });
        }
        cancelDialog.show();
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_pay:
                // With no card chosen, the page scrolls to the bottom instead of paying.
                if (mainCard == null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    return;
                }
                // For example, a balance of 30 against a price of 35.5 opens the recharge dialog
                // for that card instead of asking for the password.
                if(mainCard.getBalance()<price){
                    VolleyApplication.showRechargeDialog(FilmPayActivity.this, mainCard.getCardNumber());
                    return;
                }
                showPasswordDialog();
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; onResume then skips loading but still checks for cards.
        filmPayInfo = (FilmPayFromWebView) getIntent().getSerializableExtra("filmFromWeb");
        setContentView(R.layout.activity_film_pay);
        initViews();
        bindListeners();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // These six codes close the loading dialog and show the error dialog, whose button decides
        // what happens next.
        if(error.getCode()==codeSoldOut||error.getCode()==codeLockFailed||error.getCode()==codeTimeout||error.getCode()==codeJumpTab||error.getCode()==codeJumpTabAlt||error.getCode()==codeJumpTabAlt2){
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            showErrorDialog(error);
        }else if(error.getCode()==codeCardUnbound){
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            VolleyApplication.showRechargeDialog(FilmPayActivity.this, mainCard.getCardNumber());
        }else
            super.onErrorResponse(error);
    }

    @Override
    protected void onPause() {
        // Stops the countdown while the screen is in the background; showOrder starts it again on
        // the next load.
        timeCounter.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from binding a card or from another screen reloads
        // the order.
        if(hasCards()){
            if(filmPayInfo!=null&&filmPayInfo.getOrderNum()!=null&&!filmPayInfo.getOrderNum().equals(""))
                loadOrder();
        }
        else{
           showBindCardDialog();
        }
    }

}
