/*
 * Handles the payment success dialog closing. When the fragment has a listener, it sets stopBack
 * to true, then calls onPaymentComplete; with no listener, it does nothing. It reaches the
 * fragment through the task.
 */
package com.branelor.modules.scphotoprintingservice;

import android.content.DialogInterface;

import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

class SuccessDismissListener implements DialogInterface.OnDismissListener {
    final PostPaymentTask task;
    SuccessDismissListener(PostPaymentTask task)
    {
        this.task = task;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (task.fragment.listener != null) {
            OrderPrefs.setStopBack(task.fragment.getActivity().getApplicationContext(),true);
            task.fragment.listener.onPaymentComplete();
        }

    }
}
