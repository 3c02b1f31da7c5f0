/*
 * Builds its whole view tree in code. One column holds a barcode, a QR code and a card row with a
 * previous arrow, the card number and balance, and a next arrow. Beside it is a full-width image
 * for the enlarged code, hidden at first. setCode fills the card text and draws both codes through
 * CommonUtils. Tapping a code puts its drawable in the enlarged image and hides the column, and
 * tapping the enlarged image swaps them back. Arrow taps call CheckoutCardListener.
 * expandedFromBarcode remembers which code is enlarged so a new code can refresh it.
 */
package com.seldelin.shequ.common.widght.nonCardPay;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.HeXinCard;

/**
 * 付款码: the selected card with its pay code as a barcode and a QR code. A tap on either code
 * shows it alone and large until tapped again; the two arrows ask the listener for the previous or
 * next card.
 */
public class CreateCodeLayout extends LinearLayout implements View.OnClickListener {
    private final TextView cardNumberView;
    private final TextView balanceView;
    private final ImageView barcodeView;
    private final ImageView qrCodeView;
    private final LinearLayout codeLayout;
    private final ImageView expandedView;
    private final TextView nextView;
    private CheckoutCardListener checkoutCardListener;
    /**
     * Set by expandCode and read by setCode, so a new code replaces the enlarged image with the
     * same kind of code.
     */
    private boolean expandedFromBarcode;

    public CreateCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = CommonUtils.dp2px(context, 10);

        codeLayout = new LinearLayout(context);
        codeLayout.setOrientation(VERTICAL);
        codeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // codeLayout holds everything except the enlarged image. Expanding and collapsing only
        // switch which of these two children is visible.
        addView(codeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        barcodeView = new ImageView(context);
        barcodeView.setPadding(padding, padding, padding, padding);
        barcodeView.setOnClickListener(this);
        codeLayout.addView(barcodeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        qrCodeView = new ImageView(context);
        qrCodeView.setPadding(padding, padding, padding, padding);
        qrCodeView.setOnClickListener(this);
        codeLayout.addView(qrCodeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout cardLayout = new LinearLayout(context);
        cardLayout.setGravity(Gravity.CENTER_VERTICAL);
        cardLayout.setPadding(padding, padding, padding, padding);
        // The previous arrow is not kept in a field. onClick treats any click that is not from the
        // three images or nextView as "previous".
        TextView previousView = new TextView(context);
        previousView.setText("<");
        previousView.setPadding(padding, 0, padding, 0);
        previousView.setOnClickListener(this);
        cardLayout.addView(previousView);
        LinearLayout cardText = new LinearLayout(context);
        cardText.setOrientation(VERTICAL);
        cardText.setGravity(Gravity.CENTER_HORIZONTAL);
        cardNumberView = new TextView(context);
        balanceView = new TextView(context);
        cardText.addView(cardNumberView);
        cardText.addView(balanceView);
        // Zero width with weight 1 gives the card text all the width left between the two arrows.
        cardLayout.addView(cardText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        nextView = new TextView(context);
        nextView.setText(">");
        nextView.setPadding(padding, 0, padding, 0);
        nextView.setOnClickListener(this);
        cardLayout.addView(nextView);
        codeLayout.addView(cardLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        expandedView = new ImageView(context);
        expandedView.setAdjustViewBounds(true);
        expandedView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        expandedView.setPadding(padding, padding, padding, padding);
        expandedView.setVisibility(GONE);
        expandedView.setOnClickListener(this);
        // Added to this layout rather than codeLayout, so it stays visible when codeLayout is
        // gone.
        addView(expandedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCheckoutCardListener(CheckoutCardListener checkoutCardListener) {
        this.checkoutCardListener = checkoutCardListener;
    }

    public void setCardInformation(HeXinCard card) {
        cardNumberView.setText(card.getCardNumber());
        // The balance goes into a string resource that takes one format argument.
        balanceView.setText(getContext().getString(R.string.tv_noncard_create_code_balance, card.getBalance()));
    }

    /**
     * Draws the code of the card as a Code 128 barcode with the code written below it, and as a
     * QR code.
     */
    public void setCode(HeXinCard card, String code) {
        // The card text is updated even if drawing the codes fails below.
        setCardInformation(card);
        Context context = getContext();
        try {
            // The barcode is 300 × 70 dp with the code written under it. The QR code is a 160 dp
            // square.
            barcodeView.setImageBitmap(CommonUtils.createBarcodeWithText(code,
                    CommonUtils.dp2px(context, 300), CommonUtils.dp2px(context, 70), context, code));
            qrCodeView.setImageBitmap(CommonUtils.createQRCode(code, CommonUtils.dp2px(context, 160)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The images now hold new drawables, so the enlarged view must be given the new one or it
        // would keep showing the old code.
        if (isCodeExpanded()) {
            expandedView.setImageDrawable(expandedFromBarcode ? barcodeView.getDrawable() : qrCodeView.getDrawable());
        }
    }

    public boolean isCodeExpanded() {
        return expandedView.getVisibility() == VISIBLE;
    }

    public void collapseCode() {
        expandedView.setVisibility(GONE);
        codeLayout.setVisibility(VISIBLE);
    }

    private void expandCode(boolean barcode) {
        expandedFromBarcode = barcode;
        expandedView.setImageDrawable(barcode ? barcodeView.getDrawable() : qrCodeView.getDrawable());
        codeLayout.setVisibility(GONE);
        expandedView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == barcodeView) {
            expandCode(true);
        } else if (v == qrCodeView) {
            expandCode(false);
        } else if (v == expandedView) {
            collapseCode();
        } else if (checkoutCardListener != null) {
            // True asks for the next card and false for the previous one.
            checkoutCardListener.switchCard(v == nextView);
        }
    }
}
