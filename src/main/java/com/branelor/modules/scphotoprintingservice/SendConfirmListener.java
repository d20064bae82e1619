package com.branelor.modules.scphotoprintingservice;

import android.content.DialogInterface;

import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

 /**
  * Starts a new order when the success dialog's button is pressed. sendClicked is set so the
  * dismiss listener does not call onSendClick a second time.
  */
 class SendConfirmListener implements DialogInterface.OnClickListener{
  	final SendOrderTask task;
  	
  	SendConfirmListener(SendOrderTask sendTask){
  		task=sendTask;
  	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if ( task.fragment.listener != null) {
		        OrderPrefs.setStopBack(task.fragment.getActivity().getApplicationContext(), true);
				task.fragment.listener.onSendClick();
		        task.fragment.sendClicked = true;
		      }
			
		}
}
