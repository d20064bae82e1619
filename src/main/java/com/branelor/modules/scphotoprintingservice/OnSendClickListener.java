/*
 * Callback that MainActivity implements to start a fresh order after a confirmed send.
 */
package com.branelor.modules.scphotoprintingservice;

public interface OnSendClickListener
{
  public void onSendClick();
}
