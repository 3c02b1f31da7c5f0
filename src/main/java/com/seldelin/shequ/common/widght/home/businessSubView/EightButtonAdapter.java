/*
 * Fills the grid cells of EightButtonView. Each cell shows a button's image, with the button's
 * default picture as the image for a failed load, and a tap opens a screen chosen by the button's
 * type code. The adapter reads the button list and Context directly from the owning view, so it
 * counts and binds whatever that view's setData last stored. Type 101 opens HomeLifeActivity,
 * optionally with a LifeType read from the local database. Type 102 opens a web page only when the
 * login check passes. Types 103 and 104 open fixed screens, and any other type does nothing.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.ImageViewActivity;
import com.seldelin.shequ.activity.Web.WebFilmActivity;
import com.seldelin.shequ.activity.housePay.PropertyHomeActivity;
import com.seldelin.shequ.activity.life.HomeLifeActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.EightButton;
import com.seldelin.shequ.model.LifeType;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 八个按钮的适配器
 */

public class EightButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final EightButtonView buttonView;

    public EightButtonAdapter(EightButtonView buttonView) {
        this.buttonView = buttonView;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cells, so the grid draws nothing until setData runs.
        if (buttonView.buttons == null || buttonView.buttons.isEmpty()) {
            return 0;
        } else {
            return buttonView.buttons.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(buttonView.context).inflate(R.layout.item_home_eight_view, parent, false);
        return new EightButtonViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is always below getItemCount, so buttons is non-null and holds this index here.
        final EightButton eightButton = buttonView.buttons.get(position);
        EightButtonViewHolder viewHolder = (EightButtonViewHolder) holder;
        // A null image address is replaced by an empty string before it is handed to display.
        CommonUtils.getBitmapUtils(buttonView.context).configDefaultLoadFailedImage(eightButton.getDefaultPic())
                .display(viewHolder.icon, eightButton.getImgs() == null ? "" : eightButton.getImgs());
        // A new listener is attached on every bind, because the anonymous class captures this
        // position's eightButton and a recycled holder must not keep the previous button's action.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (eightButton.getType()) {
                    case 101:
                        // 便民服务
                        {
                            intent.setClass(buttonView.context, HomeLifeActivity.class);
                            // A business type of 0 opens the screen without the whereForm extra.
                            if (eightButton.getBusinessType() != 0) {
                                DbUtils dbUtils = CommonUtils.getDbUtils(buttonView.context);
                                LifeType lifeType = null;
                                try {
                                    // Takes the first LifeType row whose typeId equals the
                                    // business type. A database error is printed and treated like
                                    // no match, so the screen still opens.
                                    lifeType = (LifeType) dbUtils.findFirst(Selector.from(LifeType.class).where("typeId", "=", eightButton.getBusinessType()));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                if (lifeType != null) {
                                    intent.putExtra("whereForm", lifeType);
                                }

                            }
                            buttonView.context.startActivity(intent);
                        }
                        break;
                    case 102:
                        // 电影在线选座
                        if (VolleyApplication.checkLoggedInWithCards(false, buttonView.context)) {
                            intent.setClass(buttonView.context, WebFilmActivity.class);
                            intent.putExtra("whereForm", 1);
                            intent.putExtra("url", "http://app.example/html5/fm/resources/list.html?sid=");
                            intent.putExtra("title", "电影在线选座");
                            buttonView.context.startActivity(intent);
                        }
                        break;
                    case 103:
                        // 物业缴费
                        intent.setClass(buttonView.context, PropertyHomeActivity.class);
                        buttonView.context.startActivity(intent);
                        break;
                    case 104:
                        intent.setClass(buttonView.context, ImageViewActivity.class);
                        // Passes the drawable's resource id and a title for ImageViewActivity to
                        // show.
                        intent.putExtra("id", R.drawable.finance_waiting);
                        intent.putExtra("title", "金融理财");
                        buttonView.context.startActivity(intent);
                        break;
                }
            }
        });
    }

}
