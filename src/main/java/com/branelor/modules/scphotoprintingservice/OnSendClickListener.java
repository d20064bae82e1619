package com.branelor.modules.scphotoprintingservice;

/**
 * Called after an order has been sent successfully, to start a new order.
 */
public abstract interface OnSendClickListener
{
  public abstract void onSendClick2();
}
