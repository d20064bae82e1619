/*
 * Runs the module's SharePoint SOAP requests. Each request method, except loadCachedListItems when
 * no site is set, starts a Call thread. The thread sends its body through post, turns the parsed
 * answer into an ArrayList with its read override, and hands the outcome to deliver. deliver posts
 * to the main looper, so every DataCallback method runs on the main thread with entries, an error
 * text or a timeout. Site, account, list name, query and templates are read from auth at each
 * request, and rows loaded for a list are kept per list name for loadCachedListItems.
 */
package com.branelor.modules.scsharepoint;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.branelor.modules.scsharepoint.auth.AuthHeaderFactory;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Does the module's requests to the SharePoint site of the shared settings (auth): SOAP calls to
 * its Lists, Webs and Copy web services with Basic sign-in, in the background, each answered on
 * the main thread through a DataCallback. A refused account is reported as "401 - UNAUTHORIZED".
 */
public class ResourceLoader {
	/**
	 * post throws this text for an HTTP 401 answer, and Call.run hands it to callback.onError
	 * unchanged, so it arrives there as this exact text.
	 */
	static final String UNAUTHORIZED = "401 - UNAUTHORIZED";
	private static final String SOAP = "http://schemas.microsoft.com/sharepoint/soap/";
	/**
	 * Milliseconds for both the connect and the read timeout; either one expiring raises
	 * SocketTimeoutException, which Call.run reports through onTimeout instead of onError.
	 */
	private static final int TIMEOUT = 30000;
	private static ResourceLoader instance;

	public final SiteSettings auth = new SiteSettings();
	/**
	 * Bound to the main looper so that deliver runs every callback on the main thread, whatever
	 * thread started the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Rows per list name from each successful loadRows answer, the last one replacing any earlier;
	 * only loadCachedListItems reads it.
	 */
	private final HashMap cachedItems = new HashMap();

	public static synchronized ResourceLoader getInstance() {
		if (instance == null) {
			instance = new ResourceLoader();
		}
		return instance;
	}

	/** The lists named by the settings (title or id), of the settings' server templates. */
	public void loadLists(DataCallback callback) {
		new Call("Lists", "GetListCollection", "", callback) {
			@Override
			ArrayList read(Document response) {
				ArrayList lists = new ArrayList();
				for (SPList list : readLists(response)) {
					// readLists has already dropped hidden lists and other templates; of the rest,
					// only those whose title or id equals the settings' list name, ignoring case,
					// are kept.
					if (list.name.equalsIgnoreCase(auth.getListName()) || list.id.equalsIgnoreCase(auth.getListName())) {
						lists.add(list);
					}
				}
				return lists;
			}
		}.start();
	}

	/** The site's contents: its sub-sites, then its lists. */
	public void loadItems(DataCallback callback) {
		new Call("Webs", "GetWebCollection", "", callback) {
			@Override
			ArrayList read(Document response) throws Exception {
				ArrayList items = new ArrayList();
				NodeList webs = response.getElementsByTagNameNS("*", "Web");
				for (int i = 0; i < webs.getLength(); i++) {
					SPWeb web = new SPWeb();
					web.title = ((Element) webs.item(i)).getAttribute("Title");
					web.URL = ((Element) webs.item(i)).getAttribute("Url");
					items.add(web);
				}
				// The lists come from a second request, made on the same background thread after
				// the webs are read; if it fails, the whole call reports the error and no webs are
				// delivered.
				items.addAll(readLists(post("Lists", "GetListCollection", "")));
				return items;
			}
		}.start();
	}

	/** The items of a list (a lookup list), with the fields that list.fields names. */
	public void loadItems(SPList list, DataCallback callback) {
		StringBuilder viewFields = new StringBuilder("<viewFields><ViewFields>");
		for (Object field : list.fields) {
			// Each entry of list.fields must be an SPField; fields "Title" and "City" give
			// <viewFields><ViewFields><FieldRef Name="Title"/><FieldRef
			// Name="City"/></ViewFields></viewFields>.
			viewFields.append("<FieldRef Name=\"").append(escape(((SPField) field).internalName)).append("\"/>");
		}
		viewFields.append("</ViewFields></viewFields>");
		loadRows(list, viewFields.toString(), callback);
	}

	/** The items of a list: those kept from its last load when no site is set, else loaded anew. */
	public void loadCachedListItems(SPList list, DataCallback callback) {
		if (auth.getUri() == null) {
			// With no site the answer is made locally, but it is still posted through deliver so
			// the callback runs on the main thread; nothing cached gives an empty list, and the
			// site address passed on is null.
			final ArrayList items = cachedItems.containsKey(list.name) ? (ArrayList) cachedItems.get(list.name) : new ArrayList();
			deliver(callback, items, null, false);
		} else {
			loadListItems(list, callback);
		}
	}

	/** The list's fields that a user sees and sets; the list's id and base type are set too. */
	public void loadFields(final SPList list, DataCallback callback) {
		new Call("Lists", "GetList", "<listName>" + escape(list.name) + "</listName>", callback) {
			@Override
			ArrayList read(Document response) {
				Element listElement = (Element) response.getElementsByTagNameNS("*", "List").item(0);
				// The passed list object is changed on the background thread before the callback
				// runs, so its id and baseType are already set when the fields arrive.
				list.id = listElement.getAttribute("ID");
				list.baseType = toInt(listElement.getAttribute("BaseType"));
				ArrayList fields = new ArrayList();
				NodeList nodes = listElement.getElementsByTagNameNS("*", "Field");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element node = (Element) nodes.item(i);
					// Hidden fields, read-only fields and fields of type Attachments are left out.
					if (!"TRUE".equalsIgnoreCase(node.getAttribute("Hidden")) && !"TRUE".equalsIgnoreCase(node.getAttribute("ReadOnly"))
							&& !"Attachments".equals(node.getAttribute("Type"))) {
						fields.add(readField(node));
					}
				}
				return fields;
			}
		}.start();
	}

	/** The items of the list's top folder, chosen by the settings' CAML query. */
	public void loadListItems(final SPList list, DataCallback callback) {
		// The settings' query is CAML markup and is inserted without escaping; with no query, only
		// the list name is sent.
		String query = StringUtils.isEmpty(auth.getQuery()) ? "" : "<query><Query>" + auth.getQuery() + "</Query></query>";
		loadRows(list, query, callback);
	}

	/** The list's item with item.id, in any folder. */
	public void loadItem(SPList list, SPListItem item, DataCallback callback) {
		loadRows(list, "<query><Query><Where><Eq><FieldRef Name=\"ID\"/><Value Type=\"Counter\">" + item.id
				+ "</Value></Eq></Where></Query></query><queryOptions><QueryOptions><ViewAttributes Scope=\"Recursive\"/></QueryOptions></queryOptions>", callback);
	}

	/** The items of a folder of the list, folder being its server-relative path. */
	public void loadFolderItems(SPList list, String folder, DataCallback callback) {
		loadRows(list, "<queryOptions><QueryOptions><Folder>" + escape(folder) + "</Folder></QueryOptions></queryOptions>", callback);
	}

	/** A file's content, Base64 encoded, as the only entry. */
	public void load(String url, DataCallback callback) {
		new Call("Copy", "GetItem", "<Url>" + escape(url) + "</Url>", callback) {
			@Override
			ArrayList read(Document response) {
				return new ArrayList(Arrays.asList(text(response, "Stream")));
			}
		}.start();
	}

	public void createItem(SPList list, SPListItem item, DataCallback callback) {
		update(list, item, "New", callback);
	}

	public void updateItem(SPList list, SPListItem item, DataCallback callback) {
		update(list, item, "Update", callback);
	}

	public void deleteItem(SPList list, SPListItem item, DataCallback callback) {
		update(list, item, "Delete", callback);
	}

	/** Stores the bytes as the file at path, a URL of the site. */
	public void uploadFile(byte[] bytes, String path, DataCallback callback) {
		// The same path serves as both source and destination, with no field values; NO_WRAP keeps
		// the Base64 stream on one line inside the XML.
		new Call("Copy", "CopyIntoItems", "<SourceUrl>" + escape(path) + "</SourceUrl><DestinationUrls><string>" + escape(path)
				+ "</string></DestinationUrls><Fields/><Stream>" + Base64.encodeToString(bytes, Base64.NO_WRAP) + "</Stream>", callback) {
			@Override
			ArrayList read(Document response) throws IOException {
				Element result = (Element) response.getElementsByTagNameNS("*", "CopyResult").item(0);
				// A CopyResult whose ErrorCode is not "Success" becomes an error carrying the
				// server's message, delivered through onError.
				if (!"Success".equals(result.getAttribute("ErrorCode"))) {
					throw new IOException(result.getAttribute("ErrorMessage"));
				}
				return new ArrayList(Arrays.asList(result.getAttribute("DestinationUrl")));
			}
		}.start();
	}

	/** New, Update or Delete of the item: the fields of the list and the hidden fields are sent. */
	private void update(SPList list, SPListItem item, String command, DataCallback callback) {
		// The batch holds a single Method with ID 1. For "New" the ID field holds "New"; otherwise
		// it holds the item's number, e.g. Cmd="Update" with <Field Name="ID">5</Field>.
		StringBuilder method = new StringBuilder("<Method ID=\"1\" Cmd=\"" + command + "\"><Field Name=\"ID\">" + ("New".equals(command) ? "New" : String.valueOf(item.id)) + "</Field>");
		if (!"Delete".equals(command)) {
			ArrayList names = new ArrayList();
			for (Object field : SPField.prepareFields(list.fields)) {
				names.add(((SPField) field).internalName);
			}
			if (auth.getSpecialOwsFields() != null) {
				names.addAll(Arrays.asList(auth.getSpecialOwsFields()));
			}
			// A name is sent only when the item has its "ows_" property: internalName "City" with
			// ows_City "Seattle" adds <Field Name="City">Seattle</Field>, and names the item lacks
			// are left out.
			for (Object name : names) {
				if (item.properties.containsKey("ows_" + name)) {
					method.append("<Field Name=\"").append(escape((String) name)).append("\">").append(escape((String) item.properties.get("ows_" + name))).append("</Field>");
				}
			}
		}
		String body = "<listName>" + escape(list.name) + "</listName><updates><Batch OnError=\"Continue\">" + method + "</Method></Batch></updates>";
		new Call("Lists", "UpdateListItems", body, callback) {
			@Override
			ArrayList read(Document response) throws IOException {
				String code = text(response, "ErrorCode");
				// Success is the exact code 0x00000000; any other code, or no code in the answer,
				// becomes an error with the ErrorText.
				if (!"0x00000000".equals(code)) {
					throw new IOException(text(response, "ErrorText"));
				}
				return readRows(response);
			}
		}.start();
	}

	private void loadRows(final SPList list, String options, DataCallback callback) {
		new Call("Lists", "GetListItems", "<listName>" + escape(list.name) + "</listName>" + options, callback) {
			@Override
			ArrayList read(Document response) {
				ArrayList items = readRows(response);
				// Every successful load replaces the cached rows of this list name, whatever the
				// options, so a single-item or folder load also changes what loadCachedListItems
				// returns.
				cachedItems.put(list.name, items);
				return items;
			}
		}.start();
	}

	private ArrayList<SPList> readLists(Document response) {
		ArrayList<SPList> lists = new ArrayList<SPList>();
		String[] templates = auth.getServerTemplateNumbers();
		NodeList nodes = response.getElementsByTagNameNS("*", "List");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			if (!"True".equalsIgnoreCase(node.getAttribute("Hidden"))
					&& (templates == null || Arrays.asList(templates).contains(node.getAttribute("ServerTemplate")))) {
				SPList list = new SPList(node.getAttribute("Title"));
				list.id = node.getAttribute("ID");
				list.baseType = toInt(node.getAttribute("BaseType"));
				lists.add(list);
			}
		}
		return lists;
	}

	private static SPField readField(Element node) {
		SPField field = new SPField(node.getAttribute("DisplayName"));
		field.internalName = node.getAttribute("Name");
		field.type = node.getAttribute("Type");
		field.format = node.getAttribute("Format");
		// A Number field whose Decimals attribute is anything but "0", absent included, gets
		// format "float": Decimals "2" gives float, while Decimals "0" keeps Format.
		if ("Number".equals(field.type) && !"0".equals(node.getAttribute("Decimals"))) {
			field.format = "float";
		}
		field.richText = "TRUE".equalsIgnoreCase(node.getAttribute("RichText"));
		field.required = "TRUE".equalsIgnoreCase(node.getAttribute("Required"));
		field.defaultValue = text(node, "Default");
		NodeList choices = node.getElementsByTagNameNS("*", "CHOICE");
		for (int i = 0; i < choices.getLength(); i++) {
			field.choices.add(choices.item(i).getTextContent());
		}
		field.lookupListName = node.getAttribute("List");
		field.showField = node.getAttribute("ShowField");
		field.lookupFieldName = field.showField;
		return field;
	}

	/** The rows of a GetListItems or UpdateListItems answer, as items. */
	static ArrayList readRows(Document response) {
		ArrayList items = new ArrayList();
		NodeList rows = response.getElementsByTagNameNS("*", "row");
		for (int i = 0; i < rows.getLength(); i++) {
			NamedNodeMap attributes = rows.item(i).getAttributes();
			Map<String, String> row = new HashMap<String, String>();
			for (int a = 0; a < attributes.getLength(); a++) {
				Node attribute = attributes.item(a);
				// Only "ows_" attributes are kept: a row with ows_ID="3" ows_Title="A" becomes an
				// item with id 3 and title "A".
				if (attribute.getNodeName().startsWith("ows_")) {
					row.put(attribute.getNodeName(), attribute.getNodeValue());
				}
			}
			items.add(SPListItem.fromRow(row));
		}
		return items;
	}

	private static String text(Node node, String tag) {
		NodeList found = node instanceof Document ? ((Document) node).getElementsByTagNameNS("*", tag) : ((Element) node).getElementsByTagNameNS("*", tag);
		// The first matching element anywhere below node gives the text; no match gives null.
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String escape(String value) {
		// & is replaced first so the entities added after it are not escaped again: a<b & "c"
		// gives a&lt;b &amp; &quot;c&quot;.
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Posts one SOAP call to the site's web service and reads its answer. */
	Document post(String service, String method, String body) throws Exception {
		String site = auth.getUri().toString();
		URL url = new URL(site + (site.endsWith("/") ? "" : "/") + "_vti_bin/" + service + ".asmx");
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		try {
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", "\"" + SOAP + method + "\"");
			// Basic sign-in is sent only when both username and password are set; otherwise
			// AuthHeaderFactory adds its headers.
			if (!StringUtils.isEmpty(auth.getUsername()) && !StringUtils.isEmpty(auth.getPassword())) {
				con.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((auth.getUsername() + ":" + auth.getPassword()).getBytes("UTF-8"), Base64.NO_WRAP));
			} else {
				new AuthHeaderFactory().addAuthHeaders(con);
			}
			OutputStream out = con.getOutputStream();
			out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
					+ method + " xmlns=\"" + SOAP + "\">" + body + "</" + method + "></soap:Body></soap:Envelope>").getBytes("UTF-8"));
			out.close();
			int code = con.getResponseCode();
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new IOException(UNAUTHORIZED);
			}
			// Answers of 400 and above are read from the error stream, where SOAP faults carry
			// their errorstring.
			InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(in);
			in.close();
			if (code >= 400) {
				String error = text(document, "errorstring");
				throw new IOException(error != null ? error : code + " " + con.getResponseMessage());
			}
			return document;
		} finally {
			con.disconnect();
		}
	}

	private void deliver(final DataCallback callback, final ArrayList result, final String error, final boolean timeout) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Timeout is checked first, then error; only a call with neither gets
				// onItemsLoaded, together with the site address or null.
				if (timeout) {
					callback.onTimeout();
				} else if (error != null) {
					callback.onError(error);
				} else {
					callback.onItemsLoaded(result, auth.getUri() == null ? null : auth.getUri().toString());
				}
			}
		});
	}

	/** One request in the background: its answer read into entries, or its error. */
	private abstract class Call extends Thread {
		/**
		 * Each Call is a new thread that is started once; read runs on that thread, so overrides
		 * must not touch views and must report failure by throwing.
		 */
		final String service, method, body;
		final DataCallback callback;

		Call(String service, String method, String body, DataCallback callback) {
			this.service = service;
			this.method = method;
			this.body = body;
			this.callback = callback;
		}

		abstract ArrayList read(Document response) throws Exception;

		@Override
		public void run() {
			try {
				deliver(callback, read(post(service, method, body)), null, false);
			} catch (SocketTimeoutException e) {
				deliver(callback, null, null, true);
			} catch (Exception e) {
				// Any other failure, parse errors included, is reported by its message; an
				// exception without a message gives the text "null".
				deliver(callback, null, String.valueOf(e.getMessage()), false);
			}
		}
	}
}
