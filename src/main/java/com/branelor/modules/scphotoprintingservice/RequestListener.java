/*
 * Callback that a ChoseTypeFragment's owner sets to learn that its request button was pressed.
 */
package com.branelor.modules.scphotoprintingservice;

public interface RequestListener {
    void onRequest();
}
