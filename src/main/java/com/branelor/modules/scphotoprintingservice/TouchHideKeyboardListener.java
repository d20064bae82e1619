/*
 * Hides the soft keyboard for the fragment's activity on any touch, and returns false so the
 * touched view still handles the event as usual.
 */
package com.branelor.modules.scphotoprintingservice;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final PaymentFragment paymentFragment;

    TouchHideKeyboardListener(PaymentFragment paymentFragment) {
        super();
        this.paymentFragment = paymentFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PaymentFragment.hideKeyboard(paymentFragment.getActivity());
        return false;
    }


}
