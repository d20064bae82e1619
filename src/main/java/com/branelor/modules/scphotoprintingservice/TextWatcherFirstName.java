/*
 * Follows one text field of PaymentFragment and, after each edit, puts the field's entire current
 * text into the payment form as the first name.
 */
package com.branelor.modules.scphotoprintingservice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed text into the payment form.
 */
class TextWatcherFirstName implements TextWatcher {
    final PaymentFragment fragment;

    TextWatcherFirstName(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The early callbacks are empty; the finished text is all that is stored.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every change, including deletions, so an emptied field leaves an empty
        // string.
        fragment.paymentForm.setFirstName(s.toString());
    }
}
