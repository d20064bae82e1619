/*
 * Forwards a button click to the listener of the fragment it was built with. It reads
 * fragment.listener at click time and does nothing when it is null.
 */
package com.branelor.modules.scphotoprintingservice;

import android.view.View;

class RequestClickListener implements View.OnClickListener {
    final ChoseTypeFragment fragment;

    RequestClickListener(ChoseTypeFragment frg) {
        this.fragment = frg;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onRequest();
        }
    }
}
