/*
 * Builds and shows AlertDialogs. showDialog gives a message with a single OK button and guards
 * against absent or finishing contexts. showDialogWithAllButtons adds up to three buttons, and
 * each one appears only when both its listener and its text are supplied.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.app.AlertDialog;

public class DialogUtils {

	public static void showDialog(Context context, String title, String msg) {
		// No title, a do-nothing OK button and no cancel listener.
		showDialog(context, title, msg, null, null);
	}

	public static void showDialog(Context context,String title,  String msg,
			DialogInterface.OnClickListener onOkClickListener,
			DialogInterface.OnCancelListener  onCancelListener) {
		// No dialog is shown when there is no context or when the Activity is already finishing.
		if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
			return;
		}
		if (onOkClickListener == null) {
			// A non-null listener keeps the OK button present; clicking it only closes the dialog.
			onOkClickListener = new NoOpClickListener();
		}
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(context);

		builder.setMessage(msg).setPositiveButton(android.R.string.ok,
				onOkClickListener);
		if(title!=null)builder.setTitle(title);
		if (onCancelListener != null) {
			builder.setOnCancelListener(onCancelListener);
		}
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public static void showDialogWithButtons(final Context context, final String title,
											 String message, 
											 DialogInterface.OnClickListener positiveListener, String positiveText, 
											 DialogInterface.OnClickListener negativeListener, String negativeText) {
		showDialogWithAllButtons(context, title, message, positiveListener, positiveText, negativeListener, negativeText, null, null);
	}

	/**
	 * This method makes no context check. A button is dropped if either its listener or its text
	 * is null, so passing all nulls shows a dialog with no buttons.
	 */
	public static void showDialogWithAllButtons(final Context context, final String title, final String message,
												DialogInterface.OnClickListener positiveListener, String positiveText, 
												DialogInterface.OnClickListener negativeListener, String negativeText, 
												DialogInterface.OnClickListener neutralListener, String neutralText) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context); 
		if(title!=null)builder.setTitle(title);
		if( message != null)builder.setMessage(message);
		if( positiveListener!=null && positiveText!=null)
		builder.setPositiveButton(positiveText , positiveListener);
		if(negativeListener!=null && negativeText!=null)
			builder.setNegativeButton(negativeText , negativeListener);
		if(neutralListener!=null &&neutralText!=null)
			builder.setNeutralButton(neutralText , neutralListener);


		builder.create().show();
	}

}
