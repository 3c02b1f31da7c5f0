/*
 * Shows the details of one film order. The order number arrives in the "filmOrderNum" intent
 * extra, and the views are looked up with the content hidden. On each onResumeExtra call the order
 * is requested from the life service behind a loading dialog. When a non-null order arrives,
 * showOrder fills every text view and only then makes the content visible, so an empty reply
 * leaves the screen blank rather than half-filled.
 */
package com.seldelin.shequ.activity.film;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.FilmOrder;
import com.seldelin.shequ.model.FilmSeat;

import java.util.List;

public class FillmOrderDetailActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private View layoutContent;

    private TextView nameView;
    private TextView dimenView;
    private TextView timeView;
    private TextView hallView;
    private TextView seatView;
    private TextView priceView;
    private TextView ticketCodeView;
    private TextView orderNumView;
    private TextView createTimeView;

    private String filmOrderNum;

    /**
     * Joins the seats into one label per seat, each followed by a space; a null or empty list
     * gives an empty string.
     */
    private String seatsText(List<FilmSeat> seatList){
        if(seatList==null||seatList.isEmpty()){
            return "";
        }
        StringBuilder sb=new StringBuilder();
        for(FilmSeat seat:seatList){
            sb.append(getString(R.string.tv_seat,seat.getRowName(),seat.getColumnName()));
            sb.append(" ");
            // Breaks the line after positions 2, 4, 6 and so on, so four seats come out as "s0 s1
            // s2 \n s3 ": three on the first line, then two per line. indexOf returns the first
            // equal element, so duplicate seats take the position of the first one.
            if(seatList.indexOf(seat)!=0&&seatList.indexOf(seat)%2==0){
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    private void showOrder(FilmOrder order){
        nameView.setText(order.getName());
        dimenView.setText(order.getDimen());
        // Cinema name and hall are joined with no separator.
        hallView.setText(order.getCinameName()+order.getHall());
        timeView.setText(CommonUtils.formatWeekdayTime(order.getTime()));
        ticketCodeView.setText(order.getTicketCode());
        priceView.setText(order.getPrice()+"元");
        orderNumView.setText(order.getOrderNum());
        createTimeView.setText(CommonUtils.formatDateTimeSeconds(order.getCreateTime()));
        seatView.setText(seatsText(order.getSeat()));
        // Revealed last, so the content first appears with every field already set.
        layoutContent.setVisibility(View.VISIBLE);
    }
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        layoutContent = findViewById(R.id.layout_content);
        nameView = (TextView) findViewById(R.id.tv_name);
        dimenView = (TextView) findViewById(R.id.tv_dimen);
        hallView = (TextView) findViewById(R.id.tv_hall);
        timeView = (TextView) findViewById(R.id.tv_time);
        seatView = (TextView) findViewById(R.id.tv_seat);
        ticketCodeView = (TextView) findViewById(R.id.tv_ticket_code);
        priceView = (TextView) findViewById(R.id.tv_price);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        toolBar.setIToolBarClickListener(this);
        // Kept invisible until showOrder has data to display.
        layoutContent.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        // Dismisses any dialog left from an earlier resume before the field is replaced, so only
        // one loading dialog is tracked at a time.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog= PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getLifeService().loadFilmOrderDetail(this, filmOrderNum, new ResponseCallback<FilmOrder>() {
            @Override
            public void onResponse(FilmOrder order) {
                // A null order leaves the content hidden; the dialog is closed either way.
                if(order!=null){
                    showOrder(order);
                }
                progressDialog.dismiss();
            }
        },this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the extra is missing; the value is passed as is to the detail request.
        filmOrderNum=getIntent().getStringExtra("filmOrderNum");
        setContentView(R.layout.activity_film_order_detail);
        initViews();
    }
}
