package com.branelor.modules.scsharepoint;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The SharePoint site and the content a page asks for, as its launch extras give them: the site
 * URL and account, the data type and the list and item named, the template numbers of the lists
 * to show, the fields to hide with the values to give them, the CAML query, the upload folder and
 * the locale. One instance is shared by all screens (ResourceLoader.auth).
 */
public class SiteSettings {
	private URI uri;
	private String username;
	private String password;
	/**
	 * It starts empty, not null, and clearPageSettings sets it back to "".
	 */
	private String dataType = "";
	private String listName;
	private String itemId;
	private String[] serverTemplateNumbers;
	private String[] specialOwsFields;
	private Hashtable specialOwsFieldValues;
	private String query;
	private String[] denyActions;
	private String lcid;
	public String uploadFolder;
	/**
	 * These public fields are read and written directly; clearPageSettings resets the first two
	 * but keeps rememberData.
	 */
	public String viewLibraryMode;
	public boolean rememberData;

	/** The site's URI; null until a site URL is set, or when the URL is not a URI. */
	public URI getUri() {
		return uri;
	}

	/**
	 * A URL that does not parse sets uri to null, so the earlier site is not kept.
	 */
	public void setSiteUrl(String url) {
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			uri = null;
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/** The list named by the launch extras: its title or its id. */
	public String getListName() {
		return listName;
	}

	/**
	 * The id is kept in listName, so getListName returns a title or an id alike.
	 */
	public void setListId(String listId) {
		this.listName = listId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String[] getServerTemplateNumbers() {
		return serverTemplateNumbers;
	}

	public void setServerTemplateNumbers(String[] serverTemplateNumbers) {
		this.serverTemplateNumbers = serverTemplateNumbers;
	}

	/** Internal names of the fields that the form leaves off. */
	public String[] getSpecialOwsFields() {
		return specialOwsFields;
	}

	/**
	 * The hidden fields are stored as specialOwsFields and read back through getSpecialOwsFields.
	 */
	public void setHiddenFields(String[] hiddenFields) {
		this.specialOwsFields = hiddenFields;
	}

	/** Values given to hidden fields, by internal name. */
	public Hashtable getSpecialOwsFieldValues() {
		return specialOwsFieldValues;
	}

	public void setValuesForFields(Hashtable valuesForFields) {
		this.specialOwsFieldValues = valuesForFields;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setDenyActions(String[] denyActions) {
		this.denyActions = denyActions;
	}

	/** The locale tag set for the site, "ll-CC"; null until one is set. */
	public String getLocale() {
		return lcid;
	}

	public void setLcid(String lcid) {
		this.lcid = lcid;
	}

	/** Forgets what an earlier page asked for; the site, the account and the locale stay. */
	void clearPageSettings() {
		dataType = "";
		// uploadFolder and viewLibraryMode are page settings too, and they are cleared with the
		// rest.
		listName = itemId = query = uploadFolder = viewLibraryMode = null;
		serverTemplateNumbers = specialOwsFields = denyActions = null;
		specialOwsFieldValues = null;
	}

	/** Whether the device names a locale of its own (a language and a country). */
	public boolean hasDeviceLocale() {
		// A bare language such as "en" has no country and gives false.
		return Locale.getDefault().getCountry().length() > 0;
	}
}
