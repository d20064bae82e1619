/*
 * Tells the host how to open pages of type "photoPrintingService". A tab page is embedded as an
 * info fragment, and any other page of that type is launched as MainActivity with the current
 * order's id and paid flag. Pages of other types get null from both methods.
 */
package com.branelor.modules.scphotoprintingservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branelor.BaseModuleDelegate;
import com.branelor.FragmentInfo;
import com.branelor.PageInfo;
import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

public class ModuleDelegate extends BaseModuleDelegate {

	@Override
	public FragmentInfo getPageFragmentInfo(Context context, PageInfo pageInfo) {
		if (pageInfo.getType().equals("photoPrintingService")) {
			Bundle params = new Bundle();
			final String pageName = pageInfo.getPageId().toLowerCase();
			
			// Matches lowercased ids such as "tab3.html" or "TAB12.html"; "page.html" does not
			// match and so returns null.
			final boolean isTab = pageName.matches("^tab\\d+.html");
			if (isTab) {
			      return new FragmentInfo(InfoFragment.class.getName(), params);
			    }
		}
		return null;
	}

	@Override
	public Intent getPageIntent(Context context, PageInfo pageInfo) {
		Intent intent = null;
		if (pageInfo.getType().equals("photoPrintingService")) {

			String oid = OrderPrefs.getOrderId(context, pageInfo.getPageId());
			String orderid;
    		boolean paid;

    		// With no stored order id, resetOrder starts a new order and its returned id is used.
    		// A new order always counts as unpaid.
    		if (oid == null || oid.isEmpty()){
    			paid = false;
    			orderid = OrderPrefs.resetOrder(context, pageInfo.getPageId());
    		} else {
    			paid = OrderPrefs.ensureOrderAndGetPaid(context, pageInfo.getPageId());
    			orderid = oid;
    		}
		
    		// enable the back button
    		OrderPrefs.setStopBack(context, true);
    		
    		Bundle params = new Bundle();
    		params.putBoolean("current_order_is_paid", paid);
    		params.putString("current_order_id", orderid);
    		// MainActivity uses PAGE_ID to find both its config file and its order in OrderPrefs.
    		params.putString("PAGE_ID",pageInfo.getPageId());
			intent = new Intent(context, MainActivity.class).putExtras(params);
			
		}
		return intent;
	}

}
