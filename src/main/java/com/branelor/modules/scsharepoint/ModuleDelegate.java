package com.branelor.modules.scsharepoint;

import android.content.Context;
import android.os.Bundle;

import com.branelor.AppFiles;
import com.branelor.BaseModuleDelegate;
import com.branelor.FragmentInfo;
import com.branelor.PageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a SharePoint page: its variables become SharePointFragment's launch extras. "{serverHost}"
 * in a value is the app's server host setting; lists (arr..., denyActions) and the field values
 * (dicvaluesforfields, "Name=value") are separated by '|'.
 */
public class ModuleDelegate extends BaseModuleDelegate {

	@Override
	public FragmentInfo getPageFragmentInfo(Context context, PageInfo pageInfo) {
		Bundle args = new Bundle();
		for (Map.Entry<String, String> variable : pageInfo.getVariables().entrySet()) {
			String key = variable.getKey();
			// replace is called on every value, so a variable must never be null.
			String value = variable.getValue().replace("{serverHost}", AppFiles.getInstance().getServerHost());
			// Example: arrColumns = "a|b" gives {"a", "b"}.
			if (key.startsWith("arr") || key.equals("denyActions")) {
				args.putStringArray(key, value.split("\\|"));
			} else if (key.equals("dicvaluesforfields")) {
				HashMap<String, String> values = new HashMap<String, String>();
				for (String pair : value.split("\\|")) {
					// Each pair needs an '=', or substring throws on index -1. Only the first '='
					// splits: "Title=a=b" gives Title -> "a=b". A repeated name keeps its last
					// value.
					values.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
				}
				args.putSerializable(key, values);
			} else if (key.equals("enablerememberdata")) {
				// Any text but "true", in any case, gives false.
				args.putBoolean(key, Boolean.parseBoolean(value));
			} else {
				args.putString(key, value);
			}
		}
		return new FragmentInfo(SharePointFragment.class.getName(), args);
	}
}
