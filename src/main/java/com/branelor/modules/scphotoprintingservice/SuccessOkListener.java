/*
 * Handles the success dialog's OK button the same way as dismissal. When a listener is set,
 * stopBack becomes true and onPaymentComplete runs; otherwise nothing happens.
 */
package com.branelor.modules.scphotoprintingservice;

import android.content.DialogInterface;

import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

class SuccessOkListener implements DialogInterface.OnClickListener
{
    final PostPaymentTask task;
    SuccessOkListener(PostPaymentTask task){
        this.task = task;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {

        if (task.fragment.listener != null) {
            OrderPrefs.setStopBack(task.fragment.getActivity().getApplicationContext(),true);
            task.fragment.listener.onPaymentComplete();
        }

    }
}
