package com.branelor.modules.scsharepoint;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelor.AppFiles;
import com.branelor.BaseFragment;
import com.branelor.FragmentInfo;
import com.branelor.modules.scsharepoint.utils.IntentUtils;
import com.branelor.modules.scsharepoint.utils.LocaleUtils;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Shows the SharePoint content chosen by the launch extras and the shared ResourceLoader state: a
 * list of lists or items, a single item's fields, a file's details, or the item editor.
 */
public class SharePointFragment extends BaseFragment {
	String logTag = "SharePointFragment";
	ListView listView;
	SPList selectedList = null;
	SPListItem selectedItem = null;
	private SPWeb selectedWeb = null;
	DataCallback loadCallback = null;
	ItemEditorView editForm = null;
	FileDetailView fileForm = null;
	/**
	 * Fallback credentials, used only when the launch extras carry no username or password of
	 * their own.
	 */
	public static String defaultUsername;
	public static String defaultPassword;
	/**
	 * Set once an editor result has been handled, so that onResume() reports the changed list
	 * to the hosting activity a single time.
	 */
	private boolean resultPending = false;
	Resources resources;
	View loadingView;
	View emptyView;
	private String separatorLine;
	/** The site URL and data type of this screen; put back into the shared settings on resume. */
	private String siteUrl;
	private String dataType;
	
	@Override
	public void onAttach(Activity activity) {
		// Kept here because the callbacks read strings through this field after the fragment is
		// attached.
		resources = activity.getResources();
		super.onAttach(activity);
	}
	
	/**
	 *  Starts the login task with the given credentials.
	 */
	private void login(String username, String password) 
	{
		String [] params = {username, password};
		new ListsLoginTask(this).execute(params);
	}

	/**
	 * Lets the callbacks of this package start the login of the given fragment.
	 */
	static void startLogin(SharePointFragment fragment, String username, String password) {
		fragment.login(username, password);
	}

	/**
	 * Resolves the locale identifier for the given settings.
	 * 
	 * @return locale identifier
	 */
	private String resolveLocale(SiteSettings settings) {
		// Used when neither an explicit locale nor a device locale is available.
		String locale = "en-en";
		if (settings.getLocale() != null) {
			// Locale explicitly specified, so we use it
			locale = settings.getLocale();
		} else {
			// Locale is "auto-detected" - that is, if user's device has it specified.
			// Otherwise, we will fall back to "en-en".
			if (settings.hasDeviceLocale()) {
				locale = LocaleUtils.getLocaleTag(getActivity());
			}
		}
		return locale;
	}

	/**
	 * Loads content depending upon current state of the fragment.
	 */
	final void loadContent () {

		// Any earlier empty state is hidden before a new load starts, since a callback may show it
		// again.
		emptyView.setVisibility(View.GONE);
		
		// Created anew on every load so that later item results are delivered to this fragment.
		loadCallback =  new ListItemsCallback (this);

		ResourceLoader manager = ResourceLoader.getInstance();
		
		if ((manager.auth.getUri() != null)) 
		{
			// A direct open needs a list name, and also an item id for every type except "new".
			// For example, datatype "item" with list "Tasks" and item id "7" qualifies; "item"
			// with no item id does not.
			if ((((manager.auth.getDataType().equalsIgnoreCase("edit")
					|| manager.auth.getDataType().equalsIgnoreCase("item")
					|| manager.auth.getDataType().equalsIgnoreCase("file") 
					|| manager.auth.getDataType().equalsIgnoreCase("new"))
					&& !StringUtils.isEmpty(manager.auth.getListName())
					&& (manager.auth.getDataType().equalsIgnoreCase("new") || !StringUtils.isEmpty(manager.auth.getItemId()))))) {
				loadingView.setVisibility(View.VISIBLE);
				selectedList = new SPList(manager.auth.getListName());
				// Marks the list as reached from the launch extras rather than picked by the user.
				selectedList.openedDirectly = true;
				refreshData();
			} else {
				if (selectedList != null) {
					loadingView.setVisibility(View.VISIBLE);
					refreshData();
				} else {
					// This check is case-sensitive, unlike the direct-open check above, so "List"
					// falls through to loadItems.
					if ((ResourceLoader.getInstance().auth.getDataType()
							.equals("list")
							|| ResourceLoader.getInstance().auth.getDataType()
									.equals("file")) && !StringUtils
									.isEmpty(ResourceLoader.getInstance().auth
											.getListName())) {
						// The list is looked up by name first, and ListsCallback then continues
						// with refreshData.
						manager.loadLists(new ListsCallback(SharePointFragment.this));
					} else {
						manager.loadItems(loadCallback);
					}
					loadingView.setVisibility(View.VISIBLE);
				}
			}
		} else { // Without a site URI, the cached items of the selected list are shown
			// With no site URI and no selected list, nothing is loaded and the loading view stays
			// hidden.
			if (selectedList != null) {
				manager.loadCachedListItems(selectedList, loadCallback);
				loadingView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Inserts a ':' before a second "//" that follows the scheme separator,
	 * unless one is already there, so that links entered with an extra
	 * http:// prefix still match the known protocols.
	 */
	private static String fixUrlScheme(String link) {
		String url = link;
		int separator = link.indexOf("://");
		if (separator != -1) {
			int specSeparator = url.indexOf("//", separator + 3);
			if (specSeparator != -1 && url.charAt(specSeparator - 1) != ':') {
				url = url.substring(0, specSeparator) + ":" + url.substring(specSeparator);
			}
		}
		return url;
	}
	
	/**
	 * Handles clicking of URLs which contain known specific
	 * protocols only (sendmail:, map://, latlong://, google.streetview:).
	 * 
	 * @return false if no handler was found for the link.
	 */
	private static boolean handleSpecialLink(String link, Activity activity, Fragment fragment) {
		
		boolean handled = false;
		
		link = fixUrlScheme(link);
		
		// check if it is e-mail link
		if(link.startsWith("sendmail:")){
			String to_send_mail = link.indexOf("sendmail://") != -1 ? link.replaceFirst("sendmail://", "") : link.replaceFirst("sendmail:", "");
			IntentUtils.sendEmail(activity, to_send_mail.trim());
			handled = true;
		}
		// to open map
		else if (link.startsWith("map://")) {
			IntentUtils.openMap(activity, link.substring("map://".length()));
			handled = true;
		}
		// to open a latitude/longitude location
		else if (link.startsWith("latlong://")) {
			IntentUtils.openLatLong(activity, link.substring("latlong://".length()));
			handled = true;
		}

		else if(link.startsWith("google.streetview:")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			IntentUtils.launchIntent(activity, intent);
			handled = true;
		}
		
		// Links that match none of the prefixes fall through with false, and the caller opens them
		// with a plain view intent.
		return handled;
	}

	/**
	 * Lets the click listeners of this package handle special links.
	 */
	static boolean openSpecialLink(String link, Activity activity, Fragment fragment) {
		return handleSpecialLink(link, activity, fragment);
	}
	
	/**
	 * Passes the selected list back to the hosting activity as its result
	 * once a result from the editor has been received.
	 */
	@Override
	public void onResume() {
		if (resultPending) {
			// Skipped while an editor is embedded in this fragment, and when nothing is selected.
			if (selectedList != null && selectedItem != null && editForm == null) {
				Intent data = new Intent();
				data.putExtra("listSelected", selectedList);
				getActivity().setResult(Activity.RESULT_OK, data);
			}
			resultPending = false;
		}
		if (siteUrl != null) {
			ResourceLoader.getInstance().auth.setSiteUrl(siteUrl);
		}
		ResourceLoader.getInstance().auth.setDataType(dataType);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Saves the remembered editor values when an item is edited or created.
	 */
	@Override 
	public void onDestroy() {
		// Only the edit and new modes create editForm; the shared data type may since belong to
		// another page, so the form itself decides.
		if(editForm != null){
			editForm.saveRememberedValues();
			// Location tracking that still waits for a fix ends with the editor.
			if (editForm.locationTracker != null) {
				editForm.locationTracker.stop();
			}
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ResourceLoader manager = ResourceLoader.getInstance();
		View view = null;
		String lcid = null;

		// Without extras, the data type and credentials left in the shared ResourceLoader from an
		// earlier screen are used.
		final Bundle extras = getArguments();
		if (extras != null) {
			if (extras.getParcelable("listSelected") != null) {
				setSelectedList((SPList) extras.getParcelable("listSelected"));
			}
			
			if (extras.getParcelable("listItemSelected") != null) {
				setSelectedItem((SPListItem) extras.getParcelable("listItemSelected"));
			}

			if (extras.getSerializable("webSelected") != null) {
				setSelectedWeb((SPWeb) extras.getSerializable("webSelected"));
				ResourceLoader.getInstance().auth.setSiteUrl(getSelectedWeb().URL);
			}

			//Password processing.
			//The password arrives Base64 encoded. If it contains the app key marker,
			//the part before the marker is decoded, stripped of the key and decoded again.
			AppFiles appFiles = AppFiles.getInstance();
			String password = extras.getString("password");

			// A missing or empty password becomes "", so the marker search below finds nothing and
			// the default password applies.
			password = (StringUtils.isEmpty(password)) ? "" : new String(Base64.decode(password, Base64.NO_WRAP));
			// With the marker present, only the text before it is used. That part is decoded, the
			// key text is removed, and the rest is decoded once more.
			int startIndex = password.indexOf("#$" + appFiles.getKey() + "$#"); 
			if (startIndex != -1) {
				String token = password.substring(0, startIndex);			
				token = new String(Base64.decode(token, Base64.NO_WRAP)).replace("#$~" + appFiles.getKey(), ""); 
				password = new String(Base64.decode(token, Base64.NO_WRAP));
			} 
			if(!StringUtils.isEmpty(password)){
				manager.auth.setPassword(password);
			} else if(!StringUtils.isEmpty(defaultPassword)){
				manager.auth.setPassword(defaultPassword);
			}

			// A page start (its extras carry the page's url) takes only what its own extras give.
			if (!StringUtils.isEmpty(extras.getString("url"))) {
				manager.auth.clearPageSettings();
			}
			// On a child screen, empty or missing extras leave the previous shared value in place,
			// because the ResourceLoader singleton outlives this fragment.
			String dataType = extras.getString("datatype"); 
			if (!StringUtils.isEmpty(dataType)) {
				manager.auth.setDataType(dataType);
			}


			String url = extras.getString("url"); 
			if (!StringUtils.isEmpty(url)) {
				manager.auth.setSiteUrl(url);
			} 
			
			String username = extras.getString("username"); 
			if (!StringUtils.isEmpty(username)) {
				manager.auth.setUsername(username);
			} else if (!StringUtils.isEmpty(defaultUsername)) {
				manager.auth.setUsername(defaultUsername);
			}

			String listId = extras.getString("listid"); 
			if (!StringUtils.isEmpty(listId)) {
				manager.auth.setListId(listId);
			}
			
			String itemId = extras.getString("itemid");
			if (!StringUtils.isEmpty(itemId)) {
				manager.auth.setItemId(itemId);
			}

			String[] serverTemplateNumbers = extras.getStringArray("arrservertemplatenumbers");
			if (serverTemplateNumbers != null && serverTemplateNumbers.length > 0) {
				manager.auth.setServerTemplateNumbers(serverTemplateNumbers);
			}

			String[] hiddenFields = extras.getStringArray("arrhidefields");
			if (hiddenFields != null && hiddenFields.length > 0) {
				manager.auth.setHiddenFields(hiddenFields);
			}

			String query = extras.getString("query");
			if (!StringUtils.isEmpty(query)) {
				manager.auth.setQuery(query);
			}

			HashMap valuesForFields = (HashMap) extras.getSerializable("dicvaluesforfields");
			if (valuesForFields != null && valuesForFields.size() > 0) {
				// Copied into a Hashtable because the auth setter takes that type.
				manager.auth.setValuesForFields(new Hashtable(valuesForFields));
			}

			/* Hold actions that should not be performed. */
			String[] denyActions = extras.getStringArray("denyActions");
			if (denyActions != null && denyActions.length > 0) {
				manager.auth.setDenyActions(denyActions);
			}

			String uploadFolderUrl = extras.getString("uploadfolderurl");
			if (!StringUtils.isEmpty(uploadFolderUrl)) {
				manager.auth.uploadFolder = uploadFolderUrl;
			}

			String viewLibraryMode = extras.getString("viewLibraryMode");
			if (!StringUtils.isEmpty(viewLibraryMode)) {
				manager.auth.viewLibraryMode = viewLibraryMode;
			}

			boolean enableRememberData = extras.getBoolean("enablerememberdata");
			// Unlike the other extras this one always overwrites, and it is false when the key is
			// absent.
			manager.auth.rememberData = enableRememberData;

			lcid = extras.getString("lcid");
			if (!StringUtils.isEmpty(lcid)) {
				manager.auth.setLcid(lcid);
			}
			else {
				// With no lcid extra, the site settings or device locale decide, with "en-en" as
				// the last fallback.
				lcid = resolveLocale(manager.auth);
				manager.auth.setLcid(lcid);
			}
			
			/* Fields followed by separator lines, split by '|'. */
			separatorLine = extras.getString("hasSeperatorLine");
			
			// Runs before the view is built, so it relies only on the state set above.
			updateViews();
			
		}
		
		if ((manager.auth.getDataType().equalsIgnoreCase("edit") 
				|| manager.auth.getDataType().equalsIgnoreCase("new"))){
			List<String> separatorFields = new ArrayList<String>();
			if(!StringUtils.isEmpty(separatorLine)) {
				// For example, "Title|Status" gives separator lines after the fields "Title" and
				// "Status". An empty value gives no separators.
				separatorFields = Arrays.asList(separatorLine.split("\\|"));
			}
			editForm = new ItemEditorView(this, separatorFields, lcid);
			view = editForm.createView(inflater, container, savedInstanceState);
		} else if (manager.auth.getDataType().equalsIgnoreCase("file")
				&& !StringUtils.isEmpty(manager.auth.getItemId())) {
			// Used only when the file is named by an item id. A file type without one falls
			// through to the list layout.
			fileForm = new FileDetailView(getActivity());
			view = fileForm.createView(inflater, container, savedInstanceState);
		} else {
			view = inflater.inflate(LayoutIds.scsharepoint_list, container, false);
			listView = (ListView) view.findViewById(android.R.id.list);
			// Hidden until items arrive and a callback shows them.
			listView.setVisibility(View.GONE);
		}
		
		siteUrl = manager.auth.getUri() == null ? null : manager.auth.getUri().toString();
		dataType = manager.auth.getDataType();
		loadingView = view.findViewById(ViewIds.scsharepoint_loadingView);
        // Every layout used above has to provide both an empty view and a loading view.
        emptyView = view.findViewById(android.R.id.empty);
        emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		return view;
	}
	

	/**
	 * Handles incoming result sent from editor window. As it changes the list,
	 * this result should be propagated to the hosting activity too.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			// The editor returns the updated list, which replaces the local copy before any of the
			// branches below read it.
			selectedList = (SPList) data.getExtras().getParcelable("listSelected");
			Boolean isModeCreateNewItem = false;
			if (data.getExtras().containsKey("isModeCreateNewItem")) {
				isModeCreateNewItem = data.getExtras().getBoolean("isModeCreateNewItem", false);
				if (!isModeCreateNewItem) {
					selectedItem = (SPListItem) data.getExtras().getParcelable("listItemSelected");
					showListItems(selectedList, selectedItem);
				} else {//New Item mode
					listView.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
					refreshData();
				}
			} else if (data.getExtras().containsKey("isDeleted")
					&& data.getExtras().getBoolean("isDeleted", false)) { // Item deleted, back to the parent list
				Intent intent = new Intent();
				intent.putExtra("listSelected", selectedList);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else { // Otherwise reload the list.
				listView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				refreshData();
			}
			// Picked up by onResume() to pass the change on to the hosting activity.
			resultPending = true;
		}
		
		if(editForm != null){
			editForm.handleActivityResult(requestCode, resultCode, data);
		}
	}	

	/**
	 * Shows the edit menu item for a selected item and the new menu item
	 * for a selected list without a selected item.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu m) {
		ResourceLoader manager = ResourceLoader.getInstance();
		MenuItem miEdit = m.findItem(ViewIds.scsharepoint_menu_edit);
		MenuItem miNew = m.findItem(ViewIds.scsharepoint_menu_new);
		
		// Editing needs the list's fields to build the form, and it is not offered inside the
		// editor itself.
		if(selectedItem != null && selectedList != null && selectedList.fields != null && !manager.auth.getDataType().equalsIgnoreCase("edit") && !manager.auth.getDataType().equalsIgnoreCase("new")) 
		{
			miEdit.setVisible(true);
			miEdit.setEnabled(true);
		} else {
			miEdit.setVisible(false);
			miEdit.setEnabled(false);
		}
		
		// New items can be created only while browsing a list, never while an item, a file or an
		// editor is shown.
		if(selectedItem == null && selectedList != null && !manager.auth.getDataType().equalsIgnoreCase("edit") &&
				!manager.auth.getDataType().equalsIgnoreCase("file") &&
				!manager.auth.getDataType().equalsIgnoreCase("new") &&
				!manager.auth.getDataType().equalsIgnoreCase("item")) 
		{
			miNew.setVisible(true);
			miNew.setEnabled(true);
		} else {
			miNew.setVisible(false);
			miNew.setEnabled(false);
		}

		super.onPrepareOptionsMenu(m);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(MenuIds.scsharepoint_menu_item_edit, menu);
	}
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }

	public void setSelectedList(SPList list) {
		selectedList = list;
	}

	/**
	 * Shows the fields of the given item of a list.
	 * 
	 * @param list The SharePoint list
	 * @param item The SharePoint item
	 */
	void showListItems(final SPList list, final SPListItem item) {
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		SPItemAdapter adapter = new SPItemAdapter(getActivity(), SPField.prepareFields(list.fields), list, item);
		listView.setOnItemClickListener(new ItemClickListener(this, adapter));
		listView.setAdapter(adapter);
	}	

	public void setSelectedItem(SPListItem selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void setSelectedWeb(SPWeb web) {
		this.selectedWeb = web;
	}
	
	// Shows the loaded items of the selected list
	void showItems(ArrayList items) {
		if (getActivity() != null) {
			listView.setVisibility(View.VISIBLE);
			SPItemAdapter adapter = new SPItemAdapter(getActivity(), items, getSelectedList());
			listView.setOnItemClickListener(new ItemResultClickListener(this, adapter));
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 * Opens the item editor for the edit and new menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		Bundle args = new Bundle();
		final int itemID = item.getItemId();

		if (itemID == ViewIds.scsharepoint_menu_edit) {
			args.putParcelable("listSelected", selectedList);
			args.putParcelable("listItemSelected", selectedItem);
			args.putString("hasSeperatorLine", separatorLine);
			args.putString("languageCode", ResourceLoader.getInstance().auth.getLocale());
			FragmentInfo fi = new FragmentInfo(ItemEditorFragment.class.getName(), args);
			if (fi != null) {
				Intent intent = IntentUtils.createIntent(fi, getActivity());
				// Request code 1 brings the editor's result back to onActivityResult.
				startActivityForResult(intent, 1);
			}
		} else if (itemID == ViewIds.scsharepoint_menu_new) {
			args.putParcelable("listSelected", selectedList);
			args.putString("languageCode", ResourceLoader.getInstance().auth.getLocale());
			FragmentInfo fi = new FragmentInfo(ItemEditorFragment.class.getName(), args);
			args.putString("hasSeperatorLine", separatorLine);
			if (fi != null) {
				Intent intent = IntentUtils.createIntent(fi, getActivity());
				startActivityForResult(intent, 1);
			}
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	 
	public SPList getSelectedList() {
		return selectedList;
	}

	/**
	 * Loads the fields, items or folder contents for the current selection,
	 * or shows the selected item.
	 */
	public void refreshData() {
		ResourceLoader manager = ResourceLoader.getInstance();
		if (selectedList != null) {
			// Fields are loaded once per list and cached on it. FieldsCallback then continues with
			// the items or the editor.
			if (selectedItem == null) {
				if (selectedList.fields == null) {
					manager.loadFields(selectedList, new FieldsCallback(this, manager));
				} else {
					manager.loadCachedListItems(selectedList, loadCallback);
				}
			} else {
				// A folder item of a list whose base type is not 0 is opened by loading its
				// contents, not by showing its fields.
				if (selectedList.baseType != 0 && selectedItem.folderFlag.equals("1")) { // Display contents of folder
					manager.loadFolderItems(selectedList, selectedItem.fileRef, loadCallback);
				} else {
					showListItems(selectedList, selectedItem);
				}
			}
		}
	}

	public SPWeb getSelectedWeb() {
		return selectedWeb;
	}
}
