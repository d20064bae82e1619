/*
 * Fills the rows of one SharePoint screen and tells what a tapped row leads to. Built with an
 * item, it shows that item's fields, each value read from item.properties under "ows_" plus the
 * field's internal name and shaped by displayValue. Without an item, the entries are SPWeb, SPList
 * or SPListItem objects. getView picks title, subtitle and icon by the entry's class, and
 * getItemInfo picks the next fragment and its arguments the same way.
 */
package com.branelor.modules.scsharepoint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.FragmentInfo;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * The rows of a SharePoint screen: either the site's sub-sites and lists or a list's items, files
 * and folders, or the fields of one item with their values. getItemInfo gives what a tapped row
 * opens: the screen of a site, list, folder or item, a file's view, or (as "scheme") a link.
 */
public class SPItemAdapter extends BaseAdapter {
	private final Activity activity;
	private final List entries;
	private final SPList list;
	/**
	 * Null on sub-site, list and item screens; field rows read their values from it, so a field
	 * screen needs it set.
	 */
	private final SPListItem item;

	/** The fields of the item, with their values. */
	public SPItemAdapter(Activity activity, List fields, SPList list, SPListItem item) {
		this.activity = activity;
		this.entries = fields;
		this.list = list;
		this.item = item;
	}

	/** Sub-sites, lists, or the list's items. */
	public SPItemAdapter(Activity activity, List items, SPList list) {
		this(activity, items, list, null);
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListItemHolder holder;
		// A new row is inflated only when the list view has none to reuse; a reused row keeps its
		// holder in its tag.
		if (row == null) {
			row = activity.getLayoutInflater().inflate(LayoutIds.scsharepoint_spitem_two_titles, parent, false);
			holder = new ListItemHolder();
			holder.iconView = (ImageView) row.findViewById(R.id.scsharepoint_icon);
			holder.titleView = (TextView) row.findViewById(R.id.scsharepoint_title);
			holder.subtitleView = (TextView) row.findViewById(R.id.scsharepoint_subtitle);
			row.setTag(holder);
		} else {
			holder = (ListItemHolder) row.getTag();
		}
		Object entry = getItem(position);
		holder.tag = entry;
		String title;
		String subtitle = null;
		int icon = 0;
		if (entry instanceof SPField) {
			SPField field = (SPField) entry;
			title = field.title;
			subtitle = displayValue(field, (String) item.properties.get("ows_" + field.internalName));
		} else if (entry instanceof SPWeb) {
			title = ((SPWeb) entry).title;
			subtitle = ((SPWeb) entry).URL;
			icon = R.drawable.scsharepoint_icon_list;
		} else if (entry instanceof SPList) {
			title = ((SPList) entry).name;
			icon = R.drawable.scsharepoint_icon_list;
		} else {
			SPListItem listItem = (SPListItem) entry;
			title = StringUtils.isEmpty(listItem.title) ? listItem.name : listItem.title;
			subtitle = listItem.modified;
			// A folder gets the folder icon, a file of a document library (baseType 1) the file
			// icon, and a plain list item none, since 0 hides the icon view.
			icon = "1".equals(listItem.folderFlag) ? R.drawable.scsharepoint_icon_folder : list != null && list.baseType == 1 ? R.drawable.scsharepoint_icon_file : 0;
		}
		holder.titleView.setText(title);
		holder.subtitleView.setText(subtitle);
		holder.subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
		holder.iconView.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
		holder.iconView.setImageResource(icon);
		return row;
	}

	/** A value as the user reads it: lookups and choices without their "id;#" marks. */
	static String displayValue(SPField field, String value) {
		if (StringUtils.isEmpty(value)) {
			return "";
		}
		if (field.type.startsWith("Lookup") || field.type.startsWith("User") || field.type.equals("MultiChoice")) {
			StringBuilder shown = new StringBuilder();
			String[] parts = value.split(";#");
			// Lookup and User values alternate ids and texts, so the loop starts at 1 and takes
			// every second part: "3;#Seattle;#5;#Portland" shows "Seattle, Portland". MultiChoice
			// values hold texts only, so each part is taken and empty ones are skipped: ";#a;#b;#"
			// shows "a, b".
			for (int i = field.type.equals("MultiChoice") ? 0 : 1; i < parts.length; i += field.type.equals("MultiChoice") ? 1 : 2) {
				if (parts[i].length() > 0) {
					shown.append(shown.length() > 0 ? ", " : "").append(parts[i]);
				}
			}
			return shown.toString();
		}
		// A URL value has the form "address, description", and only the address is shown.
		return field.type.equals("URL") ? value.split(", ")[0] : LookupUtil.getDisplayValue(value);
	}

	/** The link of a value: a web or other address as given, a mail address, a place or a position. */
	static String link(SPField field, String value) {
		String shown = displayValue(field, value);
		if (shown.length() == 0) {
			return null;
		} else if (field.type.equals("URL") || shown.matches("[a-z][a-z.]*:.*")) {
			return shown;
		} else if (field.internalName.contains("Email")) {
			return "sendmail:" + shown;
		} else if (field.internalName.contains("Address")) {
			// Two numbers separated by a comma, such as "47.6, -122.3", are read as a position;
			// any other address is read as a place.
			return (shown.matches("-?[0-9.]+, *-?[0-9.]+") ? "latlong://" : "map://") + shown;
		}
		return null;
	}

	public FragmentInfo getItemInfo(AdapterView<?> parent, View view, int position, long id) {
		Object entry = getItem(position);
		Bundle args = new Bundle();
		if (entry instanceof SPField) {
			String link = link((SPField) entry, (String) item.properties.get("ows_" + ((SPField) entry).internalName));
			if (link == null) {
				return null;
			}
			// A field row names no screen class, only its link under "scheme"; a field without a
			// link gives null.
			args.putString("scheme", link);
			return new FragmentInfo(null, args);
		} else if (entry instanceof SPWeb) {
			args.putSerializable("webSelected", (SPWeb) entry);
		} else if (entry instanceof SPList) {
			args.putParcelable("listSelected", (SPList) entry);
		} else {
			SPListItem listItem = (SPListItem) entry;
			if (list.baseType == 1 && !"1".equals(listItem.folderFlag)) {
				URI site = ResourceLoader.getInstance().auth.getUri();
				try {
					// The file address is the site's scheme and authority with "/" + fileRef as
					// its path; this URI constructor quotes characters such as spaces, and a
					// syntax error gives null.
					args.putSerializable("urlResource", new URI(site.getScheme(), site.getAuthority(), "/" + listItem.fileRef, null, null));
				} catch (URISyntaxException e) {
					return null;
				}
				return new FragmentInfo(FileDetailFragment.class.getName(), args);
			}
			// Folders and items of a plain list open another SharePoint screen with both the list
			// and the item.
			args.putParcelable("listSelected", list);
			args.putParcelable("listItemSelected", listItem);
		}
		return new FragmentInfo(SharePointFragment.class.getName(), args);
	}
}
