/*
 * Cancelable loading dialog whose image plays the load_animation resource each time the dialog is
 * shown. The layout is inflated in the constructor rather than in onCreate, so the image view
 * exists before the first show().
 */
package com.seldelin.shequ.common.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldelin.chinabank.R;

public class LoadingDialog extends Dialog{
	private ImageView imageView;
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the root's layout_* attributes are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
		imageView = (ImageView) view.findViewById(R.id.img);
		// Cancelable, so back or an outside tap can dismiss it.
		setCancelable(true);
		setContentView(layout);
	}

	public void show() {
		super.show();
		// The animation is loaded fresh on each show, so it restarts from the beginning; it is
		// skipped if the layout has no img view.
		if(imageView!=null){
			Animation hyperspaceJump = AnimationUtils.loadAnimation(getContext(), R.anim.load_animation);
			imageView.startAnimation(hyperspaceJump);
		}
	}
}
