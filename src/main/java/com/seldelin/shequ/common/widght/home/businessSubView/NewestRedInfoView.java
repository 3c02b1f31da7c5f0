/*
 * Cycles through a list of NewestRed entries in a two-row ticker. The visible row slides up and
 * out while the other row, refilled with the next entry, slides in from below. setDatas starts the
 * ticker: a single entry is shown statically, while more entries start a Timer that posts a
 * message every 3000 ms. NewestRedInfoHandler turns that message into flip, which alternates the
 * rows using each row's show flag. getNextData walks the list cyclically with index, and hide
 * stops the timer and removes the view from layout.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.NewestRed;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 最新红包的动画view
 */

public class NewestRedInfoView extends FrameLayout {
    private Context context;
    private List<NewestRed> datas;
    private NewestItemView firstItem;
    private AnimatorSet animatorSet;
    private NewestItemView secondItem;
    private int index = 0;
    private TimerTask timerTask;
    private Timer timer;


    public NewestRedInfoView(Context context) {
        this(context, null);
    }

    public NewestRedInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewestRedInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_v2_newest_red, this, true);
        firstItem = (NewestItemView) findViewById(R.id.one_layout);
        secondItem = (NewestItemView) findViewById(R.id.two_layout);

        firstItem.setShow(true);
        secondItem.setShow(false);
        animatorSet = new AnimatorSet();
        handler = new NewestRedInfoHandler(this);
    }

    /**
     * view1 is the outgoing row and view2 the incoming one. view2 receives its data before it
     * moves, so it arrives already filled.
     */
    private void animateSwap(NewestItemView view1, NewestItemView view2) {
        view2.setValue(getNextData());
        // 这里执行动画

        ObjectAnimator animator = ObjectAnimator.ofFloat(view1, "y", 0, -getHeight());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view2, "y", getHeight(), 0);


        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
        animatorSet.play(animator2).with(animator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /*开始自动轮播*/
    private void startAutoPlay() {
        // The first row is filled at once. The timer's first tick, at delay 0, immediately flips
        // to the second row with the next entry.
        firstItem.setValue(getNextData());
        // Earlier timers are cancelled, so repeated setDatas calls do not stack several tickers.
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs on its own thread. Posting a message moves the flip to the handler's
                // thread, where views are touched.
                handler.sendEmptyMessage(0);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, 3000);
    }

    private NewestRed getNextData() {
        // Wraps to the start: with three entries, the order is 0, 1, 2, 0, 1 and so on, and the
        // index is shared by both rows.
        if (index >= datas.size()) {
            index = 0;
        }
        return datas.get(index++);
    }

    public void hide() {
        setVisibility(GONE);
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    NewestRedInfoHandler handler;

    public void flip() {
        // Each flip gets a fresh AnimatorSet, so the pairing built by play and with is never added
        // onto a previous set.
        animatorSet = new AnimatorSet();
        if (firstItem.isShow()) {
            // 第一个在展示，于是这里将第一个改为不显示，第二个改为显示
            firstItem.setShow(false);
            secondItem.setShow(true);
            animateSwap(firstItem, secondItem);
        } else {
            firstItem.setShow(true);
            secondItem.setShow(false);
            animateSwap(secondItem, firstItem);
        }
    }

    public List<NewestRed> getDatas() {
        return datas;
    }

    /**
     * datas must hold at least one entry. With exactly one, no timer starts and index is not
     * advanced.
     */
    public void setDatas(@NonNull List<NewestRed> datas) {
        this.datas = datas;

        setVisibility(View.VISIBLE);
        if(datas.size()>1){
            startAutoPlay();
        }else {
            firstItem.setValue(datas.get(0));
        }

    }
}
