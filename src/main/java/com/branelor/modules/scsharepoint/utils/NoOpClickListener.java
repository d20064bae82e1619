/*
 * Click listener that does nothing, used where a button needs one.
 */
package com.branelor.modules.scsharepoint.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
