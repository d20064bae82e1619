/*
 * Opens the schedule page, passing the page's booking_id variable on in the fragment arguments.
 */
package com.branelor.modules.scbooking;

import android.content.Context;
import android.os.Bundle;

import com.branelor.BaseModuleDelegate;
import com.branelor.FragmentInfo;
import com.branelor.PageInfo;

public class ModuleDelegate extends BaseModuleDelegate {
    @Override
    public FragmentInfo getPageFragmentInfo(Context context, PageInfo page) {
        Bundle args = new Bundle();
        args.putString("booking_id", page.getVariables().get("booking_id"));
        // init the RequestQueue
        RequestManager.getInstance().setContext(context.getApplicationContext());
        return new FragmentInfo(ScheduleFragment.class.getName(), args);
    }
}
