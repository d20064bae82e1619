/*
 * An OnClickListener that does nothing, so a button given it only closes the dialog.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	  @Override
	  public void onClick(DialogInterface dialog, int which) {	  }
	}
