/*
 * Callback run when the payment success dialog is confirmed or dismissed.
 */
package com.branelor.modules.scphotoprintingservice;

public interface PaymentCallback {
    public void onPaymentComplete();
}
