package com.branelor.modules.scgames;

import android.content.Context;
import android.os.Bundle;

import com.branelor.BaseModuleDelegate;
import com.branelor.FragmentInfo;
import com.branelor.PageInfo;

/**
 * Opens a "throwgame" page: the game, and the page it sends the player on to.
 */
public class ModuleDelegate extends BaseModuleDelegate {

	@Override
	public FragmentInfo getPageFragmentInfo(Context context, PageInfo pageInfo) {
		FragmentInfo fi = null;
		// Any other page type gets null from this delegate.
		if (pageInfo.getType().equals("throwgame")) {
			Bundle args = new Bundle();
			args.putString("nextpage", pageInfo.getVariables().get("nextpage"));
			fi = new FragmentInfo(ThrowGameFragment.class.getName(), args);
		}
		return fi;
	}
}
