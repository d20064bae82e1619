package com.branelor.modules.scphotoprintingservice.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

	public static void showDialog(Context context, String title, String msg) {
		showDialog(context, title, msg, null, null);
	}

	public static void showDialog(Context context,String title,  String msg,
			DialogInterface.OnClickListener onOkClickListener,
			DialogInterface.OnCancelListener  onCancelListener) {
		// Showing a dialog on a finishing activity can throw, so null or finishing contexts
		// silently show nothing.
		if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
			return;
		}
		// The OK button always dismisses; a no-op listener is supplied when none is given.
		if (onOkClickListener == null) {
			onOkClickListener = new NoOpClickListener();
		}
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(context);

		builder.b(msg).a(android.R.string.ok,
				onOkClickListener);
		if(title!=null)builder.a(title);
		// Without a cancel listener, dismissing by back or outside touch does nothing extra.
		if (onCancelListener != null) {
			builder.a(onCancelListener);
		}
		AlertDialog alertDialog = builder.b();
		alertDialog.show();
	}

	/**
	 * Same as showDialogWithAllButtons with no neutral button.
	 */
	public static void showDialogWithButtons(final Context context, final String title,
											 String message, 
											 DialogInterface.OnClickListener positiveListener, String positiveText, 
											 DialogInterface.OnClickListener negativeListener, String negativeText) {
		showDialogWithAllButtons(context, title, message, positiveListener, positiveText, negativeListener, negativeText, null, null);
	}

	/**
	 * A button appears only when both its listener and its text are non-null; a null message
	 * leaves the body empty.
	 */
	public static void showDialogWithAllButtons(final Context context, final String title, final String message,
												DialogInterface.OnClickListener positiveListener, String positiveText, 
												DialogInterface.OnClickListener negativeListener, String negativeText, 
												DialogInterface.OnClickListener neutralListener, String neutralText) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context); 
		if(title!=null)builder.a(title);
		if( message != null)builder.b(message);
		if( positiveListener!=null && positiveText!=null)
		builder.a(positiveText , positiveListener);
		if(negativeListener!=null && negativeText!=null)
			builder.c(negativeText , negativeListener);
		if(neutralListener!=null &&neutralText!=null)
			builder.b(neutralText , neutralListener);


		builder.b().show();
	}

}
