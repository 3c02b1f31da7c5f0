/*
 * Reports number edits, note-button taps and confirmed history clearing to the host.
 */
package com.seldelin.shequ.common.widght.MobileInputView;

public interface MobileInputListener {
    void onMobileChanged(String mobile, boolean complete);

    void onNoteClick();

    void onClearConfirmed();
}
