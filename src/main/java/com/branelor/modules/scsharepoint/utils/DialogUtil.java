/*
 * Builds and shows alert dialogs. Every simple variant funnels into showDialogWithCancelListener,
 * resolving string resource ids first where given. showLoginDialog assembles a username and
 * password form whose buttons are handled by SubmitClickListener and CancelClickListener, which
 * share one LoginListener.
 */
package com.branelor.modules.scsharepoint.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;

public class DialogUtil {
	
	public static void showDialogWithResources(Context context, int title, int message) {
		// Both ids are resolved through the context's resources before delegating.
		showDialog(context, context.getResources().getString(title), context.getResources().getString(message));
	}
	
	public static void showDialogWithTitleResource(Context context, int title, String message) {
		showDialog(context, context.getResources().getString(title), message);
	}

	public static void showDialog(Context context, String title, String message) {
		showDialogWithCancelListener(context, title, message, null, null);
	}
	
	public static void showDialogWithListener(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		showDialogWithCancelListener(context, title, message, listener, null);
	}

	public static void showDialogWithCancelListener(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		// Nothing is shown for a null context or for an Activity that is finishing, so no window
		// is attached to an Activity that is going away.
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		
		// A null listener is swapped for NoOpClickListener, so OK only closes the dialog.
		DialogInterface.OnClickListener clickListener = listener == null ? new NoOpClickListener() : listener;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener);
		if (title != null) {
			builder.setTitle(title);
		}
		if (cancelListener != null) {
			builder.setOnCancelListener(cancelListener);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
    public static void showLoginDialog(Context context, String title, String message, boolean cancelable, String positiveTitle, LoginListener loginListener) {
    	// Unlike the simple dialogs, this method does not check for a finishing Activity.
    	if (context == null) {
    		return;
    	}
    	
		// One LayoutParams instance with pixel margins is shared by both inputs.
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams();
		lp.setMargins(10, 5, 10, 5);
		

		final EditText usernameInput = new EditText(context);
		usernameInput.setHint("Username");
		usernameInput.setLayoutParams(lp);
		
		final EditText passwordInput = new EditText(context);
		passwordInput.setHint("Password");
		passwordInput.setLayoutParams(lp);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(usernameInput);
		layout.addView(passwordInput);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A message, when given, shows above the inputs.
		builder.setCancelable(true).setView(layout)
			.setPositiveButton(positiveTitle, new SubmitClickListener(loginListener, usernameInput, passwordInput, context))
			.setNegativeButton(android.R.string.cancel, new CancelClickListener(loginListener, context, usernameInput, passwordInput));
	    if (title != null) {
	        builder.setTitle(title);
	    }
	    if (message != null) {
	    	builder.setMessage(message);
	    }
	
	    AlertDialog dialog = builder.create();
	    // Asks for the keyboard to appear together with the dialog.
	    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();
		
		// This runs after show(), because AlertDialog creates its buttons only then and getButton
		// would return null earlier. The positive button starts disabled, and only username edits
		// reach PositiveButtonWatcher.
		if (!cancelable) {
		    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		    usernameInput.addTextChangedListener(new PositiveButtonWatcher(dialog));
		}
	}
}
