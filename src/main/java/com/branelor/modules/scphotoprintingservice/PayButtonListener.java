/*
 * Click handler for the pay button. Each click logs, then calls the fragment's executePayment,
 * which reads, validates and submits the payment form.
 */
package com.branelor.modules.scphotoprintingservice;

import android.util.Log;
import android.view.View;

class PayButtonListener implements View.OnClickListener {
    final PaymentFragment paymentFragment;
    PayButtonListener(PaymentFragment paymentFragment)
    {
        super();
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("btn click","Request btn click");
        paymentFragment.executePayment();

    }
}
