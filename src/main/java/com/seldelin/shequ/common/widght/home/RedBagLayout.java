/*
 * Shows a tappable red packet. On tap, the packet pulses in size while a frame-by-frame gold
 * animation plays over it, and the end is then reported to a RedBagListener. playRedBagAnimation
 * builds the frame player, sets its finish callback, and starts a scale animator whose start
 * callback hides the center layout and starts frame playback. The finish callback clears
 * redBagAnimator and hides the frame view, and cancelRedBagAnimation releases the player if it is
 * still playing. Making the layout visible also fades it in.
 */
package com.seldelin.shequ.common.widght.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.LifeDefaults;
import com.seldelin.shequ.common.widght.FinishListener;
import com.seldelin.shequ.common.widght.FrameSoundPlayer;

/**
 * 生活页面红包动画
 */

public class RedBagLayout extends FrameLayout implements View.OnClickListener {

    private Context context;

    private ImageView redBagImage;
    private ImageView redAnim;

    /**
     * Current frame player. It is null before the first tap and after the frames finish or are
     * cancelled.
     */
    FrameSoundPlayer redBagAnimator;

    RedBagListener listener;

    /**
     * Hidden as soon as the pulse starts.
     */
    RelativeLayout centerLayout;

    public RedBagLayout(Context context) {
        this(context, null, 0);
    }

    public RedBagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedBagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_home_v2_red_bag, this, true);
        redBagImage = (ImageView) findViewById(R.id.red_bag_image);
        redAnim = (ImageView) findViewById(R.id.red_anim);
        centerLayout = (RelativeLayout) findViewById(R.id.red_bag_center_layout);
        // Only the packet image is tappable; taps elsewhere in the layout do nothing.
        redBagImage.setOnClickListener(this);
    }

    /**
     * 点击红包之后的动画
     */
    private void playRedBagAnimation() {
        // 一帧一帧动画
        redBagAnimator = FrameSoundPlayer.getInstance(context, redAnim);
        redBagAnimator.init(redAnim);
        redBagAnimator.addSounds(LifeDefaults.getGoldIcons(),70);
        redBagAnimator.setListener(new FinishListener() {
            @Override
            public void onFinish() {
                // Clearing the field here keeps a later cancelRedBagAnimation from touching a
                // finished player.
                redBagAnimator = null;
                redAnim.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onRedBagAnimationEnd();
                }
            }
        });

        // 震动动画
        PropertyValuesHolder holderX =  PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f);
        // Scale goes from 1 to 1.2 and back on both axes, so the packet grows by a fifth and
        // returns.
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f);
        // 执行的时间
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(redBagImage, holderX, holderY);
        animator.setDuration(1500);
        // Overshoot pushes the motion past its target near the end before settling, which adds a
        // bounce to the pulse.
        animator.setInterpolator(new OvershootInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 执行一遍开始放声音播放动画
                centerLayout.setVisibility(View.GONE);
                // Frame playback starts together with the 1500 ms pulse rather than after it, so
                // the two run side by side.
                redBagAnimator.play();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * 停止动画
     */
    public void cancelRedBagAnimation() {
        // The player is null before any tap and after the frames finish, and then there is nothing
        // to stop.
        if (redBagAnimator != null) {
            if (redBagAnimator.isPlaying()) {
                // 取消之后要停止播放动画
                redBagAnimator.release();
            }
            // Dropped whether or not it was playing; playRedBagAnimation fetches and sets up a
            // player again on each tap.
            redBagAnimator = null;
        }
    }

    public RedBagListener getListener() {
        return listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.red_bag_image) {
            // 动画动画
            playRedBagAnimation();
        }
    }

    public void setListener(RedBagListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every call with VISIBLE restarts an 800 ms fade from transparent to opaque, even if the
        // layout was already visible. GONE and INVISIBLE skip the fade.
        if (visibility == VISIBLE){
            ObjectAnimator animator = ObjectAnimator.ofFloat(RedBagLayout.this, "alpha", 0, 1);
            animator.setDuration(800);
            animator.start();
        }
        super.setVisibility(visibility);
    }

}
