/*
 * Callback that receives the tapped row's position and its card.
 */
package com.seldelin.shequ.activity.nonCardPay.cardselect;

import com.seldelin.shequ.model.HeXinCard;

/**
 * 选卡动作的切口
 *
 */
public interface CardSelectListener {
    void onCardSelected(int position, HeXinCard selectedCard);
}
