/*
 * Builds and runs an Android form for creating or editing one SharePoint-style list item.
 * populateView turns each SPField into a PickerView whose widget is chosen by getFieldType, fills
 * it from the item's "ows_" properties or from values remembered in SharedPreferences, and then
 * appends submit and delete buttons. On submit, submitItem validates the pickers and converts each
 * widget's text into the stored format through storeFieldValue. saveItem then uploads pending
 * images one per call before it creates or updates the item through the ResourceLoader singleton.
 * populateView needs rootView, which only createView sets, so createView must run before setItem,
 * submitItem or saveRememberedValues.
 */
package com.branelor.modules.scsharepoint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branelor.AppFiles;
import com.branelor.BaseFragment;
import com.branelor.modules.scsharepoint.feedback.Field;
import com.branelor.modules.scsharepoint.feedback.PickerView;
import com.branelor.modules.scsharepoint.location.AddressResolver;
import com.branelor.modules.scsharepoint.location.LocationTracker;
import com.branelor.modules.scsharepoint.mbfx.ContextUrlReplacer;
import com.branelor.modules.scsharepoint.utils.DialogUtil;
import com.branelor.modules.scsharepoint.utils.FileUtil;
import com.branelor.modules.scsharepoint.utils.StringUtils;
import com.branelor.modules.scsharepoint.utils.StyleUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ItemEditorView {
	String logTag = "SPItemEditorView";
	
	/**
	 * Name passed to AppFiles.getDrawable for the header logo; when that lookup returns null, the
	 * ImageView keeps whatever its layout gives it.
	 */
	private String logoName;

	/**
	 * Parsed from a location field's stored "lat,lon" text in populateView; if parsing fails, they
	 * keep their earlier values, which start at 0.0.
	 */
	private double defaultLatitude;
	private double defaultLongitude;

	/**
	 * True when no item was supplied. It selects create over update, default values over stored
	 * ones, allows remembered data, and hides the delete button.
	 */
	boolean isNewItem;
	private Bundle savedInstanceState;

	/**
	 * Set when a location field had no stored value and tracking started. setLocation stops the
	 * tracker only while this flag is set.
	 */
	boolean locationPending = false;
	
	SPList list;
	SPListItem item;
	Location currentLocation;
	/**
	 * The picker that handleActivityResult writes into, so it must point at the picker that
	 * launched the request before the result arrives.
	 */
	PickerView pickerView;

	/**
	 * Shared with the dialog runnables: populateChoices fills these just before it posts a
	 * runnable that receives this instance, so they describe the most recently opened choice
	 * dialog.
	 */
	CharSequence[] entries;
	CharSequence[] entryValues;
	SparseBooleanArray checkedItems;

	/**
	 * LinearLayout that receives every picker, separator and button; submitItem and
	 * rememberValuesOfItem walk its children in order.
	 */
	private LinearLayout fieldContainer;
	LocationTracker locationTracker;
	private AddressResolver addressResolver;

	View loadingView;

	/**
	 * Language-region tag such as "de-DE"; initDecimalFormat needs both parts around the hyphen.
	 */
	private String localeTag;
	/**
	 * Nesting count of progress requests; the dialog is created at 1 and dismissed at 0, so
	 * overlapping operations share one dialog.
	 */
	private int progressDepth;
	private ProgressDialog progressDialog;

	private View rootView;
	private Activity activity;
	/**
	 * "ows_" key to string value, filled from preferences on load and from the form when data is
	 * remembered; it never touches the item itself.
	 */
	private HashMap rememberedValues;
	/**
	 * Field name to the Uri of a newly chosen image that still has to be uploaded; saveItem drains
	 * it one entry per call.
	 */
	private HashMap pendingImages;
	boolean rememberDisabled;

	Resources resources;

	private DecimalFormat decimalFormat;

	/**
	 * Field labels after which populateView inserts a horizontal separator line.
	 */
	private List separatorFields;

	/**
	 * SPFields actually shown, filtered by setFields; findFieldByName and restoreRememberedValues
	 * search this list.
	 */
	private ArrayList fields;

	BaseFragment fragment;

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// -- initializers
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////

	public ItemEditorView(Activity activity, SPList list, SPListItem item, ArrayList fields, List separatorFields, String localeTag) {
		// Delegates to the base constructor first, so the shared maps and the default location
		// exist before item and fields are set.
		this(activity, separatorFields, localeTag);

		this.list = list;
		this.item = item;
		// A null item means a new entry: an empty item with its own properties map is created so
		// later lookups and puts work.
		if (this.item == null) {
			isNewItem = true;
			this.item = new SPListItem();
			this.item.properties = new HashMap();
		}

		// setFields must come after the item is assigned because it reads item.properties and
		// item.specialOwsFields.
		if (fields != null) {
			setFields(fields);
		}
		this.localeTag = localeTag;
	}

	/**
	 * Base constructor: it resets all per-form state; currentLocation starts at 0,0 with provider
	 * "code" and is used as a fallback when a location picker holds no coordinates.
	 */
	public ItemEditorView(Activity activity, List separatorFields, String localeTag) {
		progressDepth = 0;
		progressDialog = null;
		list = new SPList();
		item = new SPListItem();
		currentLocation = new Location("code");
		rootView = null;
		this.activity = null;
		rememberedValues = new HashMap();
		pendingImages = new HashMap();
		rememberDisabled = false;
		decimalFormat = null;
		
		fields = new ArrayList();

		this.activity = activity;
		this.resources = activity.getResources();
		this.separatorFields = separatorFields;
		this.localeTag = localeTag;
	}

	/**
	 * Same as the activity form but it also keeps the fragment; getActivity() must already return
	 * the hosting activity when this runs.
	 */
	public ItemEditorView(BaseFragment fragment, SPList list, SPListItem item, ArrayList fields, List separatorFields, String localeTag) {
		this(fragment.getActivity(), list, item, fields, separatorFields, localeTag);
		this.fragment = fragment;
	}

	public ItemEditorView(BaseFragment fragment, List separatorFields, String localeTag) {
		this(fragment.getActivity(), separatorFields, localeTag);

		this.fragment = fragment;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////

	Bitmap decodeBitmap(Uri uri, int request) {
		// Decodes in two passes: first only the bounds to choose a power-of-two sample size, then
		// the real bitmap. Each pass opens a new stream because decoding consumes it. Any
		// exception is logged and null is returned.
		Bitmap resultBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inJustDecodeBounds = true;

			// 1801: image picked from the gallery, otherwise a file taken by the camera
			if (request == 1801) {
				InputStream in = getActivity()
						.getContentResolver()
						.openInputStream(uri);
				BitmapFactory.decodeStream(in, null, options);
				in.close();
			} else {
				FileInputStream in = new FileInputStream(new File(uri.getPath()));
				BitmapFactory.decodeStream(in, null, options);
				in.close();
			}

			final int REQUIRED_SIZE = 220;
			int width_tmp = options.outWidth, height_tmp = options.outHeight;
			int scale = 1;
			if (height_tmp > REQUIRED_SIZE || width_tmp > REQUIRED_SIZE) {
				final double heightR = height_tmp;
				final double widthR = width_tmp;
				final double maxR = Math.max(heightR, widthR);

				// The exponent is the rounded number of halvings from the largest side down to
				// 220. Example 1000x800: 220/1000 = 0.22, log(0.22)/log(0.5) ≈ 2.18, rounded to 2,
				// scale 4, giving about 250x200. For 300x200 the ratio 0.733 gives ≈0.45, rounded
				// to 0, so the scale stays 1.
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(REQUIRED_SIZE / maxR)
								/ Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;

			// The same source is reopened by the same route as the bounds pass; only the sample
			// size differs.
			if (request == 1801) {
				InputStream in = getActivity()
						.getContentResolver()
						.openInputStream(uri);
				resultBitmap = BitmapFactory.decodeStream(in, null, sampleOptions);
				in.close();
			} else {
				FileInputStream in = new FileInputStream(new File(uri.getPath()));
				resultBitmap = BitmapFactory.decodeStream(in, null, sampleOptions);
				in.close();
			}
		} catch (Exception ex) {
			Log.e(logTag, "decodeBitmapFromUriString: " + ex.toString(), ex);
		}

		return resultBitmap;
	}

	/**
	 * Maps an SPField to a widget type, checking in a fixed order. Name checks come first, so an
	 * internalName containing "Email" or "Address" wins over the declared type. "LookupMulti" and
	 * "MultiChoice" are tested before "Choice"/"Lookup" because those substring tests would also
	 * match them. Unmatched types fall back to "text".
	 */
	private String getFieldType(SPField spField, String value) {
		String fieldType = "text";

		if (spField.internalName.indexOf("Email") != -1) {
			fieldType = "email";
		} else if (spField.internalName.indexOf("Address") != -1) {
			fieldType = "location";
		} else if (spField.type.indexOf("DateTime") != -1) {
			if (spField.format.equals("DateOnly")) {
				fieldType = "date";
			} else if (spField.format.equals("TimeOnly")) {
				fieldType = "time";
			} else {
				fieldType = "datetime";
			}
		} else if (spField.type.indexOf("Note") == 0) {
			// A Note field becomes rich text when the value contains "<", "</" and ">" or the
			// field is flagged richText; value must be non-null here.
			if (value.indexOf("<") != -1 && value.indexOf("</") != -1 && value.indexOf(">") != -1 || spField.richText) {
				fieldType = "multilinerichtext";
			} else {
				fieldType = "multilinetext";
			}
		} else if (spField.type.indexOf("LookupMulti") == 0
				|| spField.type.equals("MultiChoice")) {
			fieldType = "multilist";
		} else if (spField.type.indexOf("Choice") != -1
				|| spField.type.indexOf("Lookup") == 0) {
			fieldType = "list";
		} else if (spField.type.indexOf("URL") != -1
				&& spField.format.equals("Image")) {
			fieldType = "camimg";
		} else if (spField.type.equals("Number")) {
			if (spField.format.equals("float")) {
				fieldType = "float";
			} else {
				fieldType = "int";
			}
		} else if (spField.type.equals("Currency")) {
			fieldType = "float";
		} else if (spField.type.equals("Boolean")) {
			fieldType = "switch";
		}

		return fieldType;
	}

	/**
	 * Fills the Field's choice lists from the lookup items and returns the visible list, or null
	 * for non-lookup types. Each display value pairs with a stored value "id# display", for
	 * example id 12 and title "Oslo" give "Oslo" and "12# Oslo".
	 */
	List loadLookupChoices(SPField spField, Field field) {
		List choices = null;
		if (spField.type.equals("Lookup")) {
			ArrayList<String> lookupChoices = new ArrayList<String>();
			ArrayList<String> lookupChoicesValues = new ArrayList<String>();

			for (Object o : spField.lookupItems) {
				SPListItem lookupItem = (SPListItem) o;

				String value = null;
				// The configured show-field property wins; otherwise the fallback order is name,
				// then title, then fileLeafRef.
				if (lookupItem.properties.containsKey("ows_" + spField.showField)) {
					value = (String) lookupItem.properties.get("ows_" + spField.showField);
				} else {
					value = StringUtils.isEmpty(lookupItem.name) ? (StringUtils.isEmpty(lookupItem.title) ? lookupItem.fileLeafRef : (StringUtils.isEmpty(lookupItem.name) ? lookupItem.title : lookupItem.name)) : lookupItem.name;
				}
				value = LookupUtil.getDisplayValue(value);

				lookupChoices.add(value);
				lookupChoicesValues.add(lookupItem.id + "# " + value);
			}

			field.choices = lookupChoices;
			field.choiceValues = lookupChoicesValues;
			choices = field.getChoices();
		} else if (spField.type.equals("LookupMulti")) {
			ArrayList<String> lookupChoices = new ArrayList<String>();
			ArrayList<String> lookupChoicesValues = new ArrayList<String>();

			for (Object o : spField.lookupItems) {
				SPListItem lookupItem = (SPListItem) o;

				String value = null;
				if (lookupItem.properties.containsKey("ows_" + spField.showField)) {
					value = (String) lookupItem.properties.get("ows_" + spField.showField);
				} else {
					value = StringUtils.isEmpty(lookupItem.name) ? (StringUtils.isEmpty(lookupItem.title) ? lookupItem.fileLeafRef : (StringUtils.isEmpty(lookupItem.name) ? lookupItem.title : lookupItem.name)) : lookupItem.name;
				}
				value = LookupUtil.getDisplayValue(value);
				lookupChoices.add(value);
				lookupChoicesValues.add(lookupItem.id + "# " + value);
			}

			// Multi lookups keep a single group keyed "0"; the returned list is the selected
			// group's, or the first key's when none is selected.
			field.multiChoices = new HashMap();
			field.multiChoices.put("0", lookupChoices);

			field.multiChoiceValues = new HashMap();
			field.multiChoiceValues.put("0", lookupChoicesValues);

			Map multiChoices = field.getMultiChoices();
			if (field.selectedGroup != null) {
				choices = (List) multiChoices.get(field.selectedGroup);
			} else if (multiChoices != null && multiChoices.size() > 0) {
				choices = (List) multiChoices.get((multiChoices.keySet().toArray())[0]);
			}
		}

		return choices;
	}

	/**
	 * The resolver is created once, bound to the first EditText passed, and reused for later
	 * locations.
	 */
	private void updateAddressFromLocation(Location location, EditText editText) {
		if (addressResolver == null) {
			addressResolver = new AddressResolver(getActivity(),
					new AddressResolverListener(this, editText));
		}
		addressResolver.resolve(location);
	}

	private void startLocationTracking(EditText editText) {
		// The tracker it replaces stops, so only the newest one runs.
		if (locationTracker != null) {
			locationTracker.stop();
		}
		locationTracker = new LocationTracker(getActivity(), new LocationTrackerListener(this, false, editText));
		locationTracker.start(2000L);
	}

	/**
	 * A fixed location ends the pending live tracking, then the address for it is resolved into
	 * the EditText.
	 */
	void setLocation(EditText editText, Location location) {
		if (locationTracker != null && locationPending) {
			locationTracker.stop();
		}
		currentLocation = location;

		updateAddressFromLocation(currentLocation, editText);
	}

	/**
	 * Converts a widget string into the stored "ows_" format for its field. With isRemember it
	 * goes only to rememberedValues; otherwise it goes to item.properties and, through
	 * assignItemProperty, to the item's typed members.
	 */
	final void storeFieldValue(String value, String label, String fieldName, boolean isRemember) {
		SPField currentSPField = findFieldByName(fieldName);

		String key = "ows_" + currentSPField.internalName;
		String originalValue = "";

		if (item.properties.containsKey(key) && item.properties.get(key) != null) {
			originalValue = (String) item.properties.get(key); // ;# fff
																	// ;# ddd
		}

		if (currentSPField != null
				&& currentSPField.type.equals("LookupMulti")
				&& value != null) {
			String res = "";
			// Multi lookup: "123# eee, 124# fff" becomes "123;#eee;#124;#fff". A part without "# "
			// resets the accumulated text to the stored original.
			String[] parts = value.split(", "); // 123# eee, 124# fff, 125# ddd

			for (int i = 0; i < parts.length; i++) {
				String str = parts[i]; // 123# eee

				String[] subParts = str.split("# ");
				if (subParts.length == 2) {
					res += (i >= 1 ? ";#" : "") + subParts[0] + ";#" + subParts[1]; // 123;#
																					// ddd;#123;#
																					// ddd

				} else {
					res = originalValue;
				}
			}
			value = res;
		} else if (currentSPField != null
				&& currentSPField.type.equals("Lookup")
				&& value != null) {
			// Single lookup: "12# Oslo" becomes "12;#Oslo"; text without exactly one "# " keeps
			// the stored original.
			String[] parts = value.split("# ");
			if (parts.length == 2) {
				value = parts[0] + ";#" + parts[1];
			} else {
				value = originalValue;
			}
		} else if (currentSPField != null
				&& (currentSPField.type.equals("Number") && currentSPField.format.equals("float") || currentSPField.type.equals("Currency"))
				&& value != null) {
			// Decimal commas from locale formatting are turned into points, so "3,5" is stored as
			// "3.5".
			value = value.replace(",", ".");
		} else {
			String beforeTriggerValue = "";

			String separator = ";#";
			// The substring taken is the ";#" separator itself, so when the original holds ";#"
			// the new value is prefixed with ";#": original "a;#b" and value "x" give ";#x".
			int index = originalValue.indexOf(separator);
			if (index != -1) {
				beforeTriggerValue = originalValue.substring(index,
						index + separator.length());
			}

			String mergedTerm = (StringUtils.isEmpty(beforeTriggerValue) ? ""
							: beforeTriggerValue)
					+ (StringUtils.isEmpty(value) ? "" : value);

			value = mergedTerm;
		}

		if (isRemember) {
			rememberedValues.put(key, value);
		} else {
			item.properties.put(key, value);
			assignItemProperty(key, value);
		}
	}

	/**
	 * Prepares entries, entryValues and, for multi choice, checkedItems from the field's first
	 * group, then posts the matching dialog runnable to the UI thread. Returns true only when
	 * there was at least one choice. entryValues can be shorter than entries when the field has no
	 * stored values.
	 */
	boolean populateChoices(Field field, boolean isMultiChoice) {
		boolean list_populated = false;
		List choices;
		List values;
		if (isMultiChoice) {
			Map multiChoices = field.getMultiChoices();
			Map multiValues = field.multiChoiceValues;
			List mValues = new ArrayList();
			if (multiChoices != null && multiChoices.size() > 0) {
				choices = (List) multiChoices.get((multiChoices.keySet().toArray())[0]);
				if (multiValues != null && multiValues.size() > 0) {
					mValues = (List) multiValues.get((multiValues.keySet().toArray())[0]);
				}
			} else {
				choices = null;
			}

			if (choices != null && choices.size() > 0) {
				checkedItems = new SparseBooleanArray();
				if (choices != null) {
					entries = (CharSequence[]) choices.toArray(new CharSequence[choices.size()]);
					entryValues = (CharSequence[]) mValues.toArray(new CharSequence[mValues.size()]);
					// Every choice starts unchecked; the stored selection is not pre-checked here.
					for (int i = 0; i < choices.size(); i++) {
						checkedItems.put(i, false);
					}
				} else {
					entries = null;
					entryValues = null;
				}
				getActivity().runOnUiThread(new MultiChoiceDialogRunnable(this));

				list_populated = true;
			}
		} else {
			choices = field.getChoices();
			if (field.choiceValues != null) {
				values = field.choiceValues;
			} else {
				values = new ArrayList();
			}
			if (choices != null && choices.size() > 0) {
				entries = (CharSequence[]) choices.toArray(new CharSequence[choices.size()]);
				entryValues = (CharSequence[]) values.toArray(new CharSequence[values.size()]);

				getActivity().runOnUiThread(new ChoiceDialogRunnable(this));

				list_populated = true;
			}
		}
		return list_populated;
	}

	/**
	 * Runs only for new items with rememberData on. It reads the per-list preferences file named
	 * by list.id and copies non-empty values for keys of the shown fields only; stale keys for
	 * other fields are ignored.
	 */
	private void restoreRememberedValues() {
		ResourceLoader loader = ResourceLoader.getInstance();
		if (loader.auth.rememberData && isNewItem) {
			SharedPreferences settings = getActivity().getSharedPreferences(
					"PREFERENCES_FOR_REMEMBER_DATA" + list.id, Context.MODE_PRIVATE);
			HashMap values = (HashMap) settings.getAll();
			if (values != null && values.size() > 0) {
				rememberedValues.clear();

				for (Object o : fields) {
					SPField spField = (SPField) o;
					String key = "ows_" + spField.internalName;

					if (values.containsKey(key)) {
						if (!StringUtils.isEmpty((String) values.get(key))) {
							rememberedValues.put(key, values.get(key));
						}
					}
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// -- progress dialog
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////

	private synchronized void showProgressDialog(String message) {
		// Example: submit opens the dialog at depth 1; a nested call raises the depth to 2 without
		// a second dialog, and one dismiss leaves it open.
		progressDepth ++;
		Log.v(logTag, "showProgressDialog: " + progressDepth);
		if (progressDepth == 1) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	final Activity getActivity() {
		return activity;
	}

	/**
	 * Shows the submitting dialog before the request, so DeleteItemListener is expected to balance
	 * it with dismissProgressDialog.
	 */
	final void deleteCurrentItem() {
		DeleteItemListener listener = new DeleteItemListener(this);
		
		showSubmittingDialog();
		ResourceLoader.getInstance().deleteItem(list, item, listener);
	}

	/**
	 * Same conversion walk as submitItem, but without validation and with isRemember true, so
	 * results land in rememberedValues and the item stays untouched. It opens and closes its own
	 * progress dialog, also on failure.
	 */
	private void rememberValuesOfItem() {
		showProgressDialog(resources
				.getString(SharePointResources.scsharepoint_client_message_rememebering));

		pendingImages.clear();

		try {
			for (int j = 0; j < fieldContainer.getChildCount(); j++) {
				if (fieldContainer.getChildAt(j).getClass()
						.equals(PickerView.class)) {
					PickerView picker = (PickerView) fieldContainer
							.getChildAt(j);

					// text, multiline text, e-mail and label entries
					if (picker.type == 5
							|| picker.type == 11
							|| picker.type == 6
							|| picker.type == 10) {
						String label = picker.field.label;
						storeFieldValue(
								picker.editText.getText()
										.toString(),
								label, picker.field.name, true);
					} else if (picker.type == 14) {
						String label = picker.field.label;
						storeFieldValue(picker.richTextEdit
								.getText()
								.toString(), label,
								picker.field.name, true);
					} else if (picker.type == 0
							|| picker.type == 1
							|| picker.type == 12) {
						String label = picker.field.label;
						String val = picker.editText.getText()
								.toString();
						// Date-only text "yyyy-MM-dd" gets " 00:00:00" to match the full stored
						// pattern.
						if (picker.type == 0 && !StringUtils.isEmpty(val)) {
							val = val + " 00:00:00";
						} else if (picker.type == 1
								|| picker.type == 12) {
							// 12-hour text is reparsed with "yyyy-MM-dd hh:mm a" and written as
							// "yyyy-MM-dd HH:mm:ss"; 24-hour text only gains seconds, so "14:30"
							// becomes "14:30:00".
							if (val.contains("PM") || val.contains("AM")) {
								SimpleDateFormat is24Format = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.US);
								SimpleDateFormat parser = new SimpleDateFormat(
										"yyyy-MM-dd hh:mm a", Locale.US);

								Date date = parser.parse(val);
								val = is24Format.format(date);
							} else if (!StringUtils.isEmpty(val)
									&& !val.contains("PM")
									&& !val.contains("AM")) {
								val = val + ":00";
							}
						}
						storeFieldValue(val, label, picker.field.name, true);
					} else if (picker.type == 8
							|| picker.type == 7) {
						String label = picker.field.label;
						// selectedValue such as "12# Oslo" is preferred over the display text
						// because storeFieldValue needs the id part to build "12;#Oslo".
						String val = picker.selectedValue;
						String disVal = picker.editText.getText()
								.toString();
						if (!StringUtils.isEmpty(val)) {
							disVal = val;
						}
						storeFieldValue(disVal, label, picker.field.name, true);
					} else if (picker.type == 13) {
						String label = picker.field.label;
						boolean position = picker.getSwithPosition();
						String value = position == true ? "1" : "0";
						storeFieldValue(value, label, picker.field.name, true);
					} else if (picker.type == 2) {
						String label = picker.field.label;
						// Untouched location pickers at 0,0 take the shared currentLocation; the
						// stored form is "lat, lon", for example "1.5, 2.5".
						if (picker.latitude == 0.0
								&& picker.longitude == 0.0) {
							picker.latitude = currentLocation
									.getLatitude();
							picker.longitude = currentLocation
									.getLongitude();
						}
						String val = picker.latitude
								+ ", "
								+ picker.longitude;
						storeFieldValue(val, label, picker.field.name, true);
					} else if (picker.type == 3
							|| picker.type == 4
							|| picker.type == 9) {
						String label = picker.field.label;
						if (picker.imageUri != null) {
							// The Uri string is stored first and then replaced by a generated
							// "uploadFolder + UUID + .jpg" path, cut at the first comma; the new
							// Uri is queued in pendingImages under the field name.
							storeFieldValue(picker.imageUri.toString(),
									label, picker.field.name, true);
							Log.v(logTag, "tempPV.imageUri = "
									+ picker.imageUri);

							String fileName = ResourceLoader.getInstance().auth.uploadFolder
									+ UUID.randomUUID().toString() + ".jpg";
							if (fileName.indexOf(",") != -1) {
								fileName = fileName.substring(0, fileName
										.indexOf(","));
							}

							if (picker.imageUri == null
									|| StringUtils.isEmpty(picker.imageUri
											.toString())) {
								// no new picture: keep the original image name
								fileName = picker.imagePath;
							} else {
								pendingImages.put(picker.field.name, picker.imageUri);
							}
							storeFieldValue(fileName, picker.field.label, picker.field.name, true);
						}
					}
				}
			}

			// Special field names from the item and from auth are joined; only names with a value
			// in auth's table are copied, under an "ows_" prefix.
			String[] newspecialOwsField = item.specialOwsFields;

			if (ResourceLoader.getInstance().auth.getSpecialOwsFields() != null) {
				newspecialOwsField = concatArrays(newspecialOwsField, ResourceLoader.getInstance().auth.getSpecialOwsFields());
			}

			Hashtable specialOwsFieldValues = ResourceLoader.getInstance().auth.getSpecialOwsFieldValues();
			if (specialOwsFieldValues == null) {
				specialOwsFieldValues = new Hashtable();
			}
			// add the special item to our item result
			for (int i = 0; i < newspecialOwsField.length; i++) {
					if (specialOwsFieldValues.size() > 0
						&& specialOwsFieldValues.containsKey(newspecialOwsField[i])) {
					rememberedValues.put("ows_" + newspecialOwsField[i], specialOwsFieldValues.get(newspecialOwsField[i]));
				}
			}

			dismissProgressDialog();

		} catch (Exception ex) {
			Log.e(logTag, "rememeberValuesOfItem: " + ex, ex);
			dismissProgressDialog();
			DialogUtil.showDialogWithTitleResource(getActivity(), SharePointResources.scsharepoint_error, ex.getMessage());
		}
	}

	/**
	 * Stops at the first invalid picker, shows its requirement message and returns without
	 * changing the item. Otherwise each picker's value is written into the item and saveItem
	 * starts the upload and save chain.
	 */
	final void submitItem() {
		pendingImages.clear();

		boolean validateForm = true;
		int childIndex = 0;
		while (childIndex < fieldContainer.getChildCount()) {
			if (fieldContainer.getChildAt(childIndex).getClass().equals(PickerView.class)) {
				PickerView currentPickerView = (PickerView) fieldContainer
						.getChildAt(childIndex);

				if (!currentPickerView.isValid()) {
					validateForm = false;
					String title = resources.getString(SharePointResources.scsharepoint_error);
					String message = currentPickerView
							.getRequirementMessage();
					DialogUtil.showDialog(getActivity(), title, message);
					break;
				}

			}

			childIndex++;
		}

		if (!validateForm) {
			return;
		}

		try {
			for (int j = 0; j < fieldContainer.getChildCount(); j++) {
				if (fieldContainer.getChildAt(j).getClass()
						.equals(PickerView.class)) {
					PickerView picker = (PickerView) fieldContainer
							.getChildAt(j);

					// text, multiline text, e-mail and label entries
					if (picker.type == 5
							|| picker.type == 11
							|| picker.type == 6
							|| picker.type == 10) {
						String label = picker.field.label;
						storeFieldValue(
								picker.editText.getText()
										.toString(),
								label, picker.field.name, false);
					} else if (picker.type == 14) {
						String label = picker.field.label;
						storeFieldValue(picker.richTextEdit
								.getText()
								.toString(), label,
								picker.field.name, false);
					} else if (picker.type == 0
							|| picker.type == 1
							|| picker.type == 12) {
						String label = picker.field.label;
						String val = picker.editText.getText()
								.toString();
						if (picker.type == 0 && !StringUtils.isEmpty(val)) {
							val = val + " 00:00:00";
						} else if (picker.type == 1
								|| picker.type == 12) {
							if (val.contains("PM") || val.contains("AM")) {
								SimpleDateFormat is24Format = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.US);
								SimpleDateFormat parser = new SimpleDateFormat(
										"yyyy-MM-dd hh:mm a", Locale.US);

								Date date = parser.parse(val);
								val = is24Format.format(date);
							} else if (!StringUtils.isEmpty(val)
									&& !val.contains("PM")
									&& !val.contains("AM")) {
								val = val + ":00";
							}
						}
						storeFieldValue(val, label, picker.field.name, false);
					} else if (picker.type == 8
							|| picker.type == 7) {
						String label = picker.field.label;
						String val = picker.selectedValue;
						String disVal = picker.editText.getText()
								.toString();
						if (!StringUtils.isEmpty(val)) {
							disVal = val;
						}
						storeFieldValue(disVal, label, picker.field.name, false);
					} else if (picker.type == 13) {
						String label = picker.field.label;
						boolean position = picker.getSwithPosition();
						String value = position == true ? "1" : "0";
						storeFieldValue(value, label, picker.field.name, false);
					} else if (picker.type == 2) {
						String label = picker.field.label;
						if (picker.latitude == 0.0
								&& picker.longitude == 0.0) {
							picker.latitude = currentLocation
									.getLatitude();
							picker.longitude = currentLocation
									.getLongitude();
						}
						String val = picker.latitude
								+ ", "
								+ picker.longitude;
						storeFieldValue(val, label, picker.field.name, false);
					} else if (picker.type == 3
							|| picker.type == 4
							|| picker.type == 9) {
						String label = picker.field.label;
						if (picker.imageUri != null) {
							storeFieldValue(picker.imageUri.toString(),
									label, picker.field.name, false);
							Log.v(logTag, "tempPV.imageUri = "
									+ picker.imageUri);

							String fileName = ResourceLoader.getInstance().auth.uploadFolder
									+ UUID.randomUUID().toString() + ".jpg";
							if (fileName.indexOf(",") != -1) {
								fileName = fileName.substring(0, fileName
										.indexOf(","));
							}

							if (picker.imageUri == null
									|| StringUtils.isEmpty(picker.imageUri
											.toString())) {
								// no new picture: keep the original image name
								fileName = picker.imagePath;
							} else {
								pendingImages.put(picker.field.name, picker.imageUri);
							}
							storeFieldValue(fileName, picker.field.label, picker.field.name, false);
						}
					}
				}
			}

			String[] newspecialOwsField = item.specialOwsFields;

			if (ResourceLoader.getInstance().auth.getSpecialOwsFields() != null) {
				newspecialOwsField = concatArrays(newspecialOwsField, ResourceLoader.getInstance().auth.getSpecialOwsFields());
			}

			Hashtable specialOwsFieldValues = ResourceLoader.getInstance().auth.getSpecialOwsFieldValues();
			if (specialOwsFieldValues == null) {
				specialOwsFieldValues = new Hashtable();
			}
			// add the special item to our item result
			for (int i = 0; i < newspecialOwsField.length; i++) {
				// Special values go straight into item.properties, bypassing assignItemProperty,
				// so typed item members are not updated for them.
				if (specialOwsFieldValues.size() > 0 && specialOwsFieldValues.containsKey(newspecialOwsField[i])) {
					item.properties.put("ows_" + newspecialOwsField[i], specialOwsFieldValues.get(newspecialOwsField[i]));
				}
			}

			// The dialog opens only after every conversion succeeded, so the catch below reports
			// the error without a dialog to dismiss.
			showSubmittingDialog();

			saveItem();

		} catch (Exception ex) {
			Log.e(logTag, "submitItemEditorView: " + ex, ex);

			DialogUtil.showDialogWithTitleResource(getActivity(), SharePointResources.scsharepoint_error, ex.getMessage());
		}
	}

	/**
	 * Uploads one pending image per call and removes it from the map, so repeated calls work
	 * through the images before the item is finally created or updated. If reading or uploading
	 * throws, the error is shown and the image stays pending.
	 */
	final void saveItem() {
		if (pendingImages.size() > 0) {
			try {
				// Takes whichever key the HashMap yields first; the upload order of several images
				// is therefore not the form order.
				String fieldName = (String) pendingImages.keySet().iterator().next();
				Uri pendingImageUri = (Uri) pendingImages.get(fieldName);
				SPField field = findFieldByName(fieldName);
				String tag = "ows_" + field.internalName;
				// The target path is the generated upload name that submitItem already stored for
				// this field.
				String path = (String) item.properties.get(tag);

				byte[] bytes = FileUtil.readBytes(getActivity().getContentResolver().openInputStream(pendingImageUri));

				String fileName = ResourceLoader.getInstance().auth.uploadFolder + UUID.randomUUID().toString() + ".png";
				if (fileName.indexOf(",") != -1) {
					fileName = fileName.substring(0, fileName.indexOf(","));
				}

				ResourceLoader.getInstance().uploadFile(bytes, path, new UploadImageListener(this, fieldName));

				// The entry is removed right after the upload starts, so the next saveItem call
				// moves to the next image or, when none remain, to create or update.
				pendingImages.remove(fieldName);
			} catch (Exception ex) {
				Log.e(logTag, ex.getMessage());
				// On failure the listener is built without a field name and its error path handles
				// reporting.
				new UploadImageListener(this, null).onError(ex.getMessage());
			}
		} else {
			SaveItemListener listener = new SaveItemListener(this);
			
			if (isNewItem) {
				ResourceLoader.getInstance().createItem(list, item, listener);
			} else {
				ResourceLoader.getInstance().updateItem(list, item, listener);
			}
		}
	}

	private synchronized void showSubmittingDialog() {
		showProgressDialog("Submitting...");
	}

	final synchronized void dismissProgressDialog() {
		progressDepth --;
		// Clamped so that an extra dismiss cannot leave the depth negative; without the clamp,
		// depth -1 followed by a show would reach 0 and no dialog would be created.
		if (progressDepth < 0) {
			progressDepth = 0;
		}
		
		Log.v(logTag, "dismissProgressDialog: " + progressDepth);
		if (progressDepth == 0 && progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void initDecimalFormat() {
		// "de-DE" becomes Locale("de", "DE"), giving a decimal comma; a tag without a hyphen makes
		// parts[1] throw.
		String[] parts = localeTag.split("\\-");
		Locale currentLocale = new Locale(parts[0], parts[1]);

		decimalFormat = (DecimalFormat) DecimalFormat
				.getInstance(currentLocale);
		// Grouping off keeps values editable as plain numbers: 1234.5 shows as "1234,5" rather
		// than "1.234,5".
		decimalFormat.setGroupingUsed(false);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// -- public
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////

	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView must be set before populateView, which looks up the logo and field container
		// inside it.
		rootView = inflater.inflate(LayoutIds.scsharepoint_item_editor, container, false);
		loadingView = rootView.findViewById(ViewIds.scsharepoint_loadingView);
		populateView();
		
		return rootView;
	}
	
	/**
	 * Linear search by display name, not internalName. With no match it returns the last field it
	 * examined, or null when the list is empty.
	 */
	public SPField findFieldByName(String fieldName) {
		SPField returnField = null;
		Iterator iterator = fields.iterator();
		while (iterator.hasNext()) {
			returnField = (SPField) iterator.next();
			if (returnField.name.equals(fieldName)) {
				break;
			}
		}

		return returnField;
	}

	public void populateView() {
		// Must run first because float fields are formatted with decimalFormat inside the loop.
		initDecimalFormat();

		final ImageView feedbackLogo = (ImageView) rootView
				.findViewById(ViewIds.scsharepoint_feedbackLogo);

		Drawable originalImage = AppFiles.getInstance().getDrawable(logoName);
		if (originalImage != null) {
			feedbackLogo.setImageDrawable(originalImage);
		}

		fieldContainer = (LinearLayout) rootView.findViewById(ViewIds.scsharepoint_feedbackLL);
		
		StyleUtil.applyStyle(fieldContainer, savedInstanceState);

		// Remembered values are loaded before the loop so each field can consult them.
		restoreRememberedValues();

		for (Object o : fields) {
			SPField spField = (SPField) o;

			String fieldValue = "";
			if (item.properties.containsKey("ows_" + spField.internalName)
					&& item.properties.get("ows_" + spField.internalName) != null) {
				fieldValue = (String) item.properties.get("ows_" + spField.internalName);
			}

			String rememberValue = "";
			if (rememberedValues.containsKey("ows_" + spField.internalName)) {
				rememberValue = (String) rememberedValues.get("ows_" + spField.internalName);
			}

			// A remembered value replaces the stored one only for new items with rememberData on.
			if (ResourceLoader.getInstance().auth.rememberData && !StringUtils.isEmpty(rememberValue) && isNewItem) {
				fieldValue = rememberValue;
			}

			Field field = new Field(spField.name);
			field.rawValue = fieldValue;
			field.label = spField.title;
			field.required = spField.required ? "yes" : "no";
			// The type is derived from the raw stored value, before any display conversion below.
			field.type = getFieldType(spField, fieldValue);

			if (spField.type.equals("Lookup")) {
				fieldValue = LookupUtil.getDisplayValue(fieldValue);

				loadLookupChoices(spField, field);
			} else if (spField.type.equals("LookupMulti")) {
				// Raw "1;#a;#2;#b" splits into id/value pairs; odd indexes are the values, so i=1
				// gives "a" and i=3 adds ", b", giving "a, b".
				String[] choiceParts = fieldValue.split(";#");
				String choice = "";

				for (int i = 0; i < choiceParts.length; i++) {
					String str = choiceParts[i];
					if ((i + 1) % 2 == 0) {
						choice += (i > 1 ? ", " : "") + str;
					}
				}

				fieldValue = choice;
				loadLookupChoices(spField, field);
			} else if (spField.type.equals("MultiChoice")) {
				field.multiChoices = new HashMap();

				ArrayList<String> stringList = new ArrayList<String>();
				for (Object choiceItem : spField.choices) {
					String choice = choiceItem != null ? choiceItem.toString(): null;
					stringList.add(choice);
				}
				field.multiChoices.put("0", stringList);
				// Strips one leading and one trailing ";#", then joins: ";#x;#y;#" becomes "x, y".
				fieldValue = fieldValue.replaceAll("^;#|;#$", "").replace(";#", ", ");
			} else if (field.type
					.equalsIgnoreCase("camimg")
					|| spField.type.equalsIgnoreCase("url")) {
				// A stored "path, description" keeps only "path"; plain URL fields also show it as
				// the field value.
				if (fieldValue.indexOf(",") != -1) {
					fieldValue = fieldValue.substring(0, fieldValue.indexOf(","));
				}

				field.imageUrl = fieldValue;
				if (spField.type.equalsIgnoreCase("url")) {
					field.value = fieldValue;
				}
			} else {
				// Other types copy the SPField's choices as strings; null choices stay null in the
				// list.
				ArrayList<String> stringList = new ArrayList<String>();
				for (Object choiceItem : spField.choices) {
					String choice = choiceItem != null ? choiceItem.toString(): null;
					stringList.add(choice);
				}

				field.choices = stringList;
			}

			// Value precedence: the remembered value; then, for new non-list fields,
			// spField.defaultValue, which setFields blanks for new items; then, for an empty list
			// field with a default, its display form.
			if (ResourceLoader.getInstance().auth.rememberData && !StringUtils.isEmpty(rememberValue) && isNewItem) {
				field.value = fieldValue;
			} else if (isNewItem && !field.type.equals("list")) {
				field.value = spField.defaultValue;
			} else {
				if (StringUtils.isEmpty(fieldValue)
						&& field.type.equals("list")
						&& !StringUtils.isEmpty(spField.defaultValue)) {
					field.value = LookupUtil.getDisplayValue(spField.defaultValue);
					// The default is also written into the item when it has no value, so an
					// untouched list still submits that default.
					if (StringUtils.isEmpty((String) item.properties.get("ows_" + spField.internalName))) {
						item.properties.put("ows_" + spField.internalName, spField.defaultValue);
					}
				} else {
					field.value = fieldValue;
				}
			}

			if (field.type.equalsIgnoreCase("date")) {
				PickerView pickerView = new PickerView(getActivity(), field, 0);
				pickerView.field = field;
				// The raw text is shown first and stays when parsing fails; a full "yyyy-MM-dd
				// HH:mm:ss" value is reduced to "yyyy-MM-dd".
				pickerView.editText.setText(field.value);
				try {
					SimpleDateFormat is24Format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);
					Date date = is24Format.parse(field.value);

					SimpleDateFormat newFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.US);
					String finalString = newFormat.format(date);

					pickerView.editText.setText(finalString);
				} catch (ParseException e) {
					Log.d(logTag, "Error unable to parse date", e);
				}

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				pickerView.pickButton.setOnClickListener(new DateClickListener(this, pickerView));

				fieldContainer.addView(pickerView);
			} else if (field.type
					.equalsIgnoreCase("time")) {
				PickerView pickerView = new PickerView(getActivity(), field,
						1);
				pickerView.field = field;
				pickerView.editText.setText(field.value);
				try {
					SimpleDateFormat is24Format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);
					// The device's 24-hour setting chooses the display, so a stored "… 14:30:00"
					// shows as "14:30" or "02:30 PM".
					SimpleDateFormat newFormat = new SimpleDateFormat(
							DateFormat.is24HourFormat(getActivity()) ? "HH:mm"
									: "hh:mm a", Locale.US);

					Date date = is24Format.parse(field.value);
					String finalString = newFormat.format(date);
					pickerView.editText.setText(finalString);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				pickerView.pickButton.setOnClickListener(new TimeClickListener(this, pickerView));

				fieldContainer.addView(pickerView);
			} else if (field.type
					.equalsIgnoreCase("datetime")) {
				PickerView pickerView = new PickerView(getActivity(), field,
						12);
				pickerView.field = field;
				pickerView.editText.setText(field.value);

				try {
					SimpleDateFormat is24Format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);
					String thePattern = "yyyy-MM-dd "
							+ (DateFormat.is24HourFormat(getActivity()) ? "HH:mm"
									: "hh:mm a");
					SimpleDateFormat newFormat = new SimpleDateFormat(
							thePattern, Locale.US);

					Date date = is24Format.parse(field.value);
					String finalString = newFormat.format(date);
					pickerView.editText.setText(finalString);
				} catch (ParseException e) {
					Log.d(logTag, "Error unable to parse date", e);
				}

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				pickerView.pickButton.setOnClickListener(new DateTimeClickListener(this, pickerView));

				fieldContainer.addView(pickerView);
			} else if (field.type.equalsIgnoreCase("switch")) {
				PickerView pickerView = new PickerView(getActivity(), field, 13);
				// Only "1" switches on; any other stored text, including empty, shows off.
				pickerView.setSwithPosition(fieldValue.equals("1") ? true: false);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				fieldContainer.addView(pickerView);
			} else if (field.type.equalsIgnoreCase("location")) {
				PickerView pickerView = new PickerView(getActivity(), field, 2);
				pickerView.field = field;
				pickerView.editText.setText(field.value);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				// A stored "lat,lon" is parsed and reverse-geocoded at once; an empty value starts
				// live tracking and marks the location as pending.
				if (!StringUtils.isEmpty(field.value)) {
					try {
						defaultLatitude = Double.parseDouble(field.value.split(",")[0]);
						defaultLongitude = Double.parseDouble(field.value.split(",")[1]);
					} catch (RuntimeException e) {
						Log.d(logTag, "No position in " + field.value);
					}
					currentLocation.setLatitude(defaultLatitude);
					currentLocation.setLongitude(defaultLongitude);

					setLocation(pickerView.editText, currentLocation);
				} else {
					locationPending = true;
					startLocationTracking(pickerView.editText);
				}

				pickerView.pickButton.setOnClickListener(new LocationPickClickListener(this, pickerView));

				fieldContainer.addView(pickerView);
			} else if (field.type.equalsIgnoreCase("text")
					|| field.type.equalsIgnoreCase("int")
					|| field.type.equalsIgnoreCase("float")) {
				// Int fields drop any fraction text, so "12.0" shows "12". Float fields go through
				// parseFloatOrZero and the locale format, so "3.5" shows "3,5" for de-DE and
				// unparseable text shows "0".
				if (field.type.equalsIgnoreCase("int") && field.value.indexOf(".") != -1) {
					field.value = field.value.substring(0, field.value.indexOf("."));
				} else if (field.type.equalsIgnoreCase("float")) {
					field.value = decimalFormat.format(parseFloatOrZero(field.value));
				}
				PickerView pickerView = new PickerView(getActivity(), field, 5);
				pickerView.field = field;

				pickerView.editText.setText(field.value);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				fieldContainer.addView(pickerView);
			} else if (field.type
					.equalsIgnoreCase("multilinetext")) {
				PickerView pickerView = new PickerView(getActivity(), field,
						11);
				pickerView.field = field;
				pickerView.editText.setText(field.value);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;

				fieldContainer.addView(pickerView);
			} else if (field.type
					.equalsIgnoreCase("multilinerichtext")) {
				PickerView pickerView = new PickerView(getActivity(), field,
						14);
				pickerView.field = field;
				pickerView.richTextEdit.setText(field.value);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				fieldContainer.addView(pickerView);
			} else if (field.type.equalsIgnoreCase("label")) {
				PickerView pickerView = new PickerView(getActivity(), field, 10);
				pickerView.field = field;
				pickerView.editText.setText(field.value);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				fieldContainer.addView(pickerView);
			} else if (field.type.equalsIgnoreCase("email")) {
				PickerView pickerView = new PickerView(getActivity(), field, 6);
				pickerView.field = field;
				pickerView.editText.setText(field.value);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				fieldContainer.addView(pickerView);
			} else if (field.type
					.equalsIgnoreCase("camimg")) {
				PickerView pickerView = new PickerView(getActivity(), field,
						3);
				pickerView.field = field;
				// Context placeholders in the image URL are replaced before the download task
				// fetches the current image into the picker.
				pickerView.imagePath = ContextUrlReplacer.replaceContextInUrl(field.imageUrl);

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.pickButton.setOnClickListener(new PhotoChooserClickListener(this, pickerView));
				
				ImageDownloadTask task = new ImageDownloadTask(this, pickerView);
				task.execute(new String[] {pickerView.imagePath});
				
				fieldContainer.addView(pickerView);
			} else if (field.type.equalsIgnoreCase("signature")) {
				PickerView pickerView = new PickerView(getActivity(), field, 9);
				pickerView.field = field;

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				
				pickerView.imagePath = ContextUrlReplacer.replaceContextInUrl(field.imageUrl);
				pickerView.pickButton.setOnClickListener(new SignatureClickListener(this, pickerView));

				fieldContainer.addView(pickerView);
			} else if (field.type.equalsIgnoreCase("list")) {
				PickerView pickerView = new PickerView(getActivity(), field, 7);
				pickerView.field = field;

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				
				pickerView.editText.setText(field.value);
				// Raw "12;#Oslo" becomes "12# Oslo", the form storeFieldValue splits on submit.
				pickerView.selectedValue = field.rawValue.replace(";#", "# ");
				pickerView.hint = field.hint;
				
				pickerView.pickButton.setOnClickListener(new ListFieldClickListener(this, pickerView, field, spField));
				fieldContainer.addView(pickerView);
			} else if (field.type
					.equalsIgnoreCase("multilist")) {
				PickerView pickerView = new PickerView(
						getActivity(), field, 8);
				pickerView.field = field;
				pickerView.editText.setText(field.value);
				// MultiChoice values keep their ";#" separators apart from a leading one; multi
				// lookups switch to the "id# value" form.
				pickerView.selectedValue = spField.type.equals("MultiChoice") ? field.rawValue.replaceFirst("^;#", "") : field.rawValue.replace(";#", "# ");

				StyleUtil.applyStyle(pickerView.labelView, savedInstanceState);
				pickerView.hint = field.hint;
				
				pickerView.pickButton.setOnClickListener(new MultiListFieldClickListener(this, pickerView, field, spField));

				fieldContainer.addView(pickerView);
			}
			
			// A 40-pixel-high holder with a 5-pixel line is inserted after any field whose label
			// is listed in separatorFields.
			if (separatorFields.contains(field.label)) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 40);
				LinearLayout linearLayoutHolder = new LinearLayout(getActivity());
				linearLayoutHolder.setLayoutParams(layoutParams);

				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;

				View lineSeparatorView = new View(getActivity());
				lineSeparatorView.setBackgroundColor(Color.parseColor("#33B5E5"));
				lineSeparatorView.setLayoutParams(layoutParams);
				layoutParams.topMargin = 5;

				linearLayoutHolder.addView(lineSeparatorView);

				fieldContainer.addView(linearLayoutHolder);
			}
		}

		LinearLayout submitButtonLayout = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(LayoutIds.scsharepoint_submit_button, fieldContainer, false);
		Button submitBtn = (Button) submitButtonLayout
				.findViewById(ViewIds.scsharepoint_submit_btn);
		submitBtn
				.setText(isNewItem ? resources
						.getString(SharePointResources.scsharepoint_create) : resources
						.getString(SharePointResources.scsharepoint_save));

		submitBtn.setOnClickListener(new SubmitItemClickListener(this));

		// Buttons are added only when at least one field is shown.
		if (fields != null && fields.size() > 0) {
			fieldContainer.addView(submitButtonLayout);
		}
		
		// Delete appears only for existing items, since a new one has nothing to delete yet.
		if (!isNewItem) {
			LinearLayout deleteButtonLayout = (LinearLayout) getActivity().getLayoutInflater()
					.inflate(LayoutIds.scsharepoint_delete_button, fieldContainer, false);
			Button submitBtnDelete = (Button) deleteButtonLayout
					.findViewById(ViewIds.scsharepoint_delete_btn);
			submitBtnDelete.setText(resources.getString(SharePointResources.scsharepoint_delete));

			submitBtnDelete.setOnClickListener(new DeleteClickListener(this));
			if (fields != null && fields.size() > 0) {
				fieldContainer.addView(deleteButtonLayout);
			}
		}
		
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// 1301: gallery, 1302: camera, 1300: location, 1303: signature
		if (requestCode == 1301) {
			if (resultCode == Activity.RESULT_OK) {
				Uri chosenImageUri = data.getData();
				// 1801 makes decodeBitmap read the gallery Uri through the content resolver.
				Bitmap bitmap = decodeBitmap(chosenImageUri,
						1801);

				pickerView.imageView.setImageBitmap(bitmap);
				pickerView.imageUri = chosenImageUri;
			}
		} else if (requestCode == 1302) {
			if (resultCode == Activity.RESULT_OK) {

				// The camera writes to external storage as "<field name>.jpg"; any code other than
				// 1801 makes decodeBitmap open it as a plain file.
				File f = new File(Environment.getExternalStorageDirectory(),
						pickerView.field.name + ".jpg");
				Uri imgUri = Uri.fromFile(f);
				Bitmap bitmap = decodeBitmap(imgUri,
						1802);

				pickerView.imageView.setImageBitmap(bitmap);
				pickerView.imageUri = imgUri;
			}
		} else if (requestCode == 1300) {
			if (resultCode == Activity.RESULT_OK) {
				String address = data.getExtras().getString("address");
				pickerView.editText.setText(address);

				pickerView.latitude = data.getExtras().getDouble("latitude");
				pickerView.longitude = data.getExtras().getDouble("longitude");

				currentLocation.setLatitude(pickerView.latitude);
				currentLocation.setLongitude(pickerView.longitude);
				// The address is kept as the Location's provider string alongside the chosen
				// coordinates.
				currentLocation.setProvider(address);
			}
		} else if (requestCode == 1303) {
			if (resultCode == Activity.RESULT_OK) {
				String filePath = data.getExtras().getString("imagePath");

				// When the copy fails nothing changes; otherwise the preview comes from the
				// original file and the saved Uri points at the copy.
				String copiedToPath = FileUtil.copyToSdCard(filePath, "SignatureStamp", getActivity());

				if (copiedToPath != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					pickerView.imageView.setImageBitmap(bitmap);

					Uri imgUri = Uri.fromFile(new File(copiedToPath));
					pickerView.imageUri = imgUri;
				}
			}
		}
	}

	/**
	 * Resets isNewItem and rebinds list, item and fields like the full constructor, then builds
	 * views. populateView only adds views, so children already in the container stay.
	 */
	public void setItem(SPList list, SPListItem item, ArrayList fields) {
		isNewItem = false;

		this.list = list;
		this.item = item;
		if (this.item == null) {
			isNewItem = true;
			this.item = new SPListItem();
			this.item.properties = new HashMap();
		}

		if (fields != null) {
			setFields(fields);
		}

		// genarae the views now
		populateView();
	}

	/**
	 * Mirrors selected "ows_" keys into the item's typed members. Numeric keys treat empty as 0,
	 * and non-numeric text throws NumberFormatException to the caller. NameOrTitle and
	 * LinkFilename both set name, so the later call wins.
	 */
	void assignItemProperty(String key, String value) {
		if (key.equals("ows_Title")) {
			item.title = value;
		}

		if (key.equals("ows_ID")) {
			item.id = Integer.parseInt(!StringUtils.isEmpty(value) ? value
					: "0");
		}

		if (key.equals("ows__Level")) {
			item.level = Integer.parseInt(!StringUtils.isEmpty(value) ? value
					: "0");
		}

		if (key.equals("ows_NameOrTitle")) {
			item.name = value;
		}

		if (key.equals("ows_LinkFilename")) {
			item.name = value;
		}

		if (key.equals("ows_LinkTitle")) {
			item.title = value;
		}

		if (key.equals("ows_FSObjType")) {
			item.fsObjType = value;
		}

		if (key.equals("ows_DocIcon")) {
			item.docIcon = value;
		}

		if (key.equals("ows_UniqueId")) { // f.e 6f05ac3b-6953-4607-bc11-87a676a25fda
			item.uniqueId = value;
		}

		if (key.equals("ows_FileRef")) { // f.e 6f05ac3b-6953-4607-bc11-87a676a25frr or /sites/mysite/documents/filename.jpg
			item.fileRef = value;
		}

		if (key.equals("ows_Author")) {
			item.author = value;
		}

		if (key.equals("ows_Created")) {
			item.setCreated(value);
		}

		if (key.equals("ows_Editor")) {
			item.editor = value;
		}

		if (key.equals("ows_Modified")) {
			item.setModified(value);
		}

		if (key.equals("ows_FileSizeDisplay")) {
			item.fileSize = Integer.parseInt(!StringUtils.isEmpty(value) ? value
					: "0");
		}

		if (key.equals("ows_FileLeafRef")) {
			item.fileLeafRef = value;
		}

		if (key.equals("ows__UIVersionString")) {
			item.versionString = value;
		}

		if (key.equals("ows_Attachments")) {
			item.attachments = Integer.parseInt(!StringUtils.isEmpty(value) ? value
					: "0");
		}

		if (key.equals("ows_ContentType")) {
			item.contentType = value;
		}
	}

	/**
	 * Rebuilds fields from the given list. For existing items, defaultValue is taken from
	 * item.properties under the bare internalName, or blank; new items always get blank. Names in
	 * either special list are skipped, and item.specialOwsFields must be non-null.
	 */
	public void setFields(ArrayList list) {
		String[] specialOwsField = ResourceLoader.getInstance().auth.getSpecialOwsFields();
		if (specialOwsField == null) {
			specialOwsField = new String[0];
		}

		final List specialOwsField_list = Arrays.asList(specialOwsField);

		fields.clear();

		for (Object o : list) {
			if (o instanceof SPField) {
				SPField spField = (SPField) o;

				if (!isNewItem) {
					String fieldValue = (String) item.properties.get(spField.internalName);
					if (fieldValue != null) {
						spField.defaultValue = (String) item.properties.get(spField.internalName);
					} else {
						spField.defaultValue = "";
					}
				} else {
					spField.defaultValue = "";
				}

				if (!specialOwsField_list.contains(spField.internalName) && !Arrays.asList(item.specialOwsFields).contains(spField.internalName)) {
					fields.add(spField);
				}
			} else {
				// Non-SPField entries are logged and dropped.
				Log.e("LOG", "STRINGGG");
			}
		}
	}

	/**
	 * Returns a new array with mainArray's entries first, then otherArray's; both arrays must be
	 * non-null.
	 */
	String[] concatArrays(String[] mainArray, String[] otherArray) {
		int aLen = mainArray.length;
		int bLen = otherArray.length;

		String[] result = new String[aLen + bLen];
		System.arraycopy(mainArray, 0, result, 0, aLen);
		System.arraycopy(otherArray, 0, result, aLen,
				bLen);

		return result;
	}

	/**
	 * Unparseable text returns 0, so "abc" gives 0 and "2.5" gives 2.5.
	 */
	float parseFloatOrZero(String str) {
		float toReturn = 0;

		try {
			toReturn = Float.parseFloat(str);
		} catch (NumberFormatException nfe) {
		}

		return toReturn;
	}

	/**
	 * Runs only for new items with rememberData on and remembering not disabled. It collects the
	 * form, writes every remembered key into the per-list preferences synchronously with commit,
	 * then clears the map. Keys already in the file that are not written here stay.
	 */
	public void saveRememberedValues() {
		ResourceLoader loader = ResourceLoader.getInstance();
		if (loader.auth.rememberData && isNewItem && !rememberDisabled) {
			rememberValuesOfItem();

			SharedPreferences settings = getActivity()
					.getSharedPreferences("PREFERENCES_FOR_REMEMBER_DATA" + list.id, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			Set keys = rememberedValues.keySet();
			Iterator iKeys = keys.iterator();
			while (iKeys.hasNext()) {
				String key = (String) iKeys.next();
				editor.putString(key, (String) rememberedValues.get(key));
			}

			editor.commit();

			rememberedValues.clear();
		}
	}

}
