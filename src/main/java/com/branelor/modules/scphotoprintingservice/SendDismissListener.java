package com.branelor.modules.scphotoprintingservice;

import android.content.DialogInterface;

import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

/**
 * Runs when the success dialog closes by any means. It starts a new order only if the button did
 * not already do so, so onSendClick runs once.
 */
class SendDismissListener implements DialogInterface.OnDismissListener {
		final SendOrderTask task;

		SendDismissListener(SendOrderTask sendTask) {
			task = sendTask;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			if (task.fragment.listener != null) {
				OrderPrefs.setStopBack(task.fragment.getActivity().getApplicationContext(), true);
				if (!task.fragment.sendClicked) {
					task.fragment.listener.onSendClick();
				}
			}
		}
}
