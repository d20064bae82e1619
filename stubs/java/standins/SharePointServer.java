/*
 * Loads the sites, accounts and lists of the data file into memory once, then answers HTTP on a
 * loopback port the system picks. Each request is handled under the instance lock. Basic
 * credentials are checked first. A SOAP POST is routed by the last segment of its SOAPAction to
 * answer, whose XML fragment is wrapped in an envelope, while a null result becomes a fault. Other
 * GETs are served by file, which looks in the upload map before the content strings of list items.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for a SharePoint server on 127.0.0.1: the sites, lists, fields, items and files of a
 * data file (stubs/data/scsharepoint/site.json) in memory, served through the SOAP web services
 * Lists.asmx (GetListCollection, GetList, GetListItems with a CAML query or a folder,
 * UpdateListItems New / Update / Delete), Webs.asmx (GetWebCollection) and Copy.asmx (GetItem,
 * CopyIntoItems), and plain GET of files. Sign-in is a stand-in: Basic auth for the fixed accounts
 * of the data file, 401 otherwise. One server per JVM, on a port chosen once.
 */
public final class SharePointServer implements HttpHandler {
	private static final String SOAP = "http://schemas.microsoft.com/sharepoint/soap/";
	private static SharePointServer instance;

	private final HttpServer server;
	private final JSONObject accounts;
	private final JSONObject sites;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private SharePointServer(String dataFile) throws IOException, JSONException {
		InputStream in = new FileInputStream(dataFile);
		JSONObject data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
		in.close();
		accounts = data.getJSONObject("accounts");
		sites = data.getJSONObject("sites");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** The server of this JVM, started on its first call. */
	public static synchronized SharePointServer start() throws Exception {
		if (instance == null) {
			instance = new SharePointServer(System.getProperty("user.dir") + "/stubs/data/scsharepoint/site.json");
		}
		return instance;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** A list of a site, as the data holds it now (for checks of what was stored). */
	public synchronized JSONObject getList(String site, String title) throws JSONException {
		return findList(sites.getJSONObject(site), title);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!signedIn(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"SharePoint\"");
				send(exchange, 401, "text/plain", "401 UNAUTHORIZED".getBytes(StandardCharsets.UTF_8));
			} else if (path.contains("/_vti_bin/") && "POST".equals(exchange.getRequestMethod())) {
				String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
				String method = action.substring(action.lastIndexOf('/') + 1);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Element call = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(SOAP, method).item(0);
				JSONObject site = sites.optJSONObject(path.substring(0, path.indexOf("/_vti_bin/")));
				String result = site == null ? null : answer(exchange, site, path.substring(0, path.indexOf("/_vti_bin/")), method, call);
				if (result == null) {
					fault(exchange, site == null ? "No such site." : "List does not exist.");
				} else {
					send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + SOAP + "\">" + result + "</" + method + "Response>"));
				}
			} else if (path.endsWith("/_vti_bin/Lists.asmx")) {
				send(exchange, 200, "text/html", "<html><body>Lists web service</body></html>".getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] file = file(path);
				send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
			}
		} catch (Exception e) {
			fault(exchange, escape(String.valueOf(e)));
		}
	}

	private static void fault(HttpExchange exchange, String error) throws IOException {
		send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>SoapServerException</faultstring>"
				+ "<detail><errorstring xmlns=\"" + SOAP + "\">" + error + "</errorstring></detail></soap:Fault>"));
	}

	private boolean signedIn(String header) {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String account = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
		int colon = account.indexOf(':');
		return colon > 0 && account.substring(colon + 1).equals(accounts.optString(account.substring(0, colon), null));
	}

	/** The result of a web service call; null when its list is not found. */
	private String answer(HttpExchange exchange, JSONObject site, String sitePath, String method, Element call) throws Exception {
		StringBuilder out = new StringBuilder();
		JSONArray lists = site.getJSONArray("lists");
		if (method.equals("GetWebCollection")) {
			out.append("<GetWebCollectionResult><Webs>");
			JSONArray webs = site.optJSONArray("webs");
			for (int i = 0; webs != null && i < webs.length(); i++) {
				String web = webs.getString(i);
				out.append("<Web Title=\"").append(escape(sites.getJSONObject(web).getString("title"))).append("\" Url=\"http://")
						.append(exchange.getRequestHeaders().getFirst("Host")).append(web).append("\"/>");
			}
			return out.append("</Webs></GetWebCollectionResult>").toString();
		} else if (method.equals("GetListCollection")) {
			out.append("<GetListCollectionResult><Lists>");
			for (int i = 0; i < lists.length(); i++) {
				out.append(listElement(lists.getJSONObject(i), false));
			}
			return out.append("</Lists></GetListCollectionResult>").toString();
		} else if (method.equals("GetItem")) {
			byte[] file = file(URI.create(text(call, "Url")).getPath());
			return file == null ? null : "<GetItemResult>0</GetItemResult><Fields/><Stream>" + Base64.getEncoder().encodeToString(file) + "</Stream>";
		} else if (method.equals("CopyIntoItems")) {
			String destination = text(call, "string");
			URI target = URI.create(destination);
			if (!target.isAbsolute() || !target.getPath().startsWith(sitePath + "/")) {
				return "<CopyIntoItemsResult>0</CopyIntoItemsResult><Results><CopyResult ErrorCode=\"InvalidUrl\" ErrorMessage=\"The destination is not a URL of this site.\" DestinationUrl=\"" + escape(destination) + "\"/></Results>";
			}
			// CopyIntoItems here only stores the bytes under the target path, where file and plain
			// GET find them. It adds no item to any list, so GetListItems never shows the upload.
			// SharePoint itself creates the file as an item of the destination library.
			uploads.put(target.getPath(), Base64.getDecoder().decode(text(call, "Stream")));
			return "<CopyIntoItemsResult>0</CopyIntoItemsResult><Results><CopyResult ErrorCode=\"Success\" DestinationUrl=\"" + escape(destination) + "\"/></Results>";
		}
		JSONObject list = findList(site, text(call, "listName"));
		if (list == null) {
			return null;
		} else if (method.equals("GetList")) {
			return "<GetListResult>" + listElement(list, true) + "</GetListResult>";
		} else if (method.equals("GetListItems")) {
			String folder = text(call, "Folder");
			String root = sitePath.substring(1) + "/" + list.optString("RootFolder", list.getString("Title"));
			// Any ViewAttributes element, whatever its Scope, makes the query take items of every
			// folder. SharePoint goes into subfolders only when Scope asks for it.
			boolean recursive = call.getElementsByTagNameNS("*", "ViewAttributes").getLength() > 0;
			NodeList where = call.getElementsByTagNameNS("*", "Where");
			// Rows are returned without regard to rowLimit, ViewFields or OrderBy, so every
			// matching item comes back with all its stored values in data order. SharePoint
			// applies those parts of the query.
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray items = list.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				String dir = item.has("folder") ? root + "/" + item.getString("folder") : root;
				if ((folder != null ? dir.equals(folder.replaceFirst("^/", "")) : recursive || dir.equals(root))
						&& (where.getLength() == 0 || matches(firstElement(where.item(0)), item))) {
					rows.add(item);
				}
			}
			out.append("<GetListItemsResult><listitems xmlns:rs=\"urn:schemas-microsoft-com:rowset\" xmlns:z=\"#RowsetSchema\"><rs:data ItemCount=\"")
					.append(rows.size()).append("\">");
			for (JSONObject row : rows) {
				out.append(row(row, root));
			}
			return out.append("</rs:data></listitems></GetListItemsResult>").toString();
		} else if (method.equals("UpdateListItems")) {
			out.append("<UpdateListItemsResult><Results>");
			NodeList methods = call.getElementsByTagNameNS("*", "Method");
			for (int m = 0; m < methods.getLength(); m++) {
				out.append(update(list, (Element) methods.item(m), sitePath.substring(1) + "/" + list.optString("RootFolder", list.getString("Title"))));
			}
			return out.append("</Results></UpdateListItemsResult>").toString();
		}
		return null;
	}

	/** Does one Method of a Batch: New, Update or Delete of an item. */
	private String update(JSONObject list, Element method, String root) throws JSONException {
		String command = method.getAttribute("Cmd");
		JSONArray items = list.getJSONArray("items");
		Map<String, String> fields = new HashMap<String, String>();
		NodeList nodes = method.getElementsByTagNameNS("*", "Field");
		for (int i = 0; i < nodes.getLength(); i++) {
			fields.put(((Element) nodes.item(i)).getAttribute("Name"), nodes.item(i).getTextContent());
		}
		String result = "<Result ID=\"" + method.getAttribute("ID") + "," + command + "\"><ErrorCode>";
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		JSONObject item = null;
		int index = -1;
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("ID").equals(fields.get("ID"))) {
				item = items.getJSONObject(i);
				index = i;
			}
		}
		if (command.equals("New")) {
			// The new ID is one more than the largest stored ID. After the highest item is
			// deleted, its ID is handed out again. SharePoint never reuses the ID of a deleted
			// item.
			int id = 0;
			for (int i = 0; i < items.length(); i++) {
				id = Math.max(id, Integer.parseInt(items.getJSONObject(i).getString("ID")));
			}
			item = new JSONObject().put("Created", now);
			items.put(item);
			fields.put("ID", String.valueOf(id + 1));
		} else if (item == null) {
			return result + "0x81020016</ErrorCode><ErrorText>Item does not exist. It may have been deleted by another user.</ErrorText></Result>";
		}
		if (command.equals("Delete")) {
			items.remove(index);
			return result + "0x00000000</ErrorCode></Result>";
		}
		for (Map.Entry<String, String> field : fields.entrySet()) {
			item.put(field.getKey(), field.getValue());
		}
		item.put("Modified", now);
		return result + "0x00000000</ErrorCode>" + row(item, root) + "</Result>";
	}

	/** Whether the item meets the CAML condition (Eq, Neq, Contains, BeginsWith, IsNull, IsNotNull, And, Or). */
	private static boolean matches(Element condition, JSONObject item) {
		String op = condition.getLocalName();
		if (op.equals("And") || op.equals("Or")) {
			boolean and = op.equals("And");
			for (Node child = condition.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element && matches((Element) child, item) != and) {
					return !and;
				}
			}
			return and;
		}
		String raw = item.optString(((Element) condition.getElementsByTagNameNS("*", "FieldRef").item(0)).getAttribute("Name"));
		String shown = raw.contains(";#") ? raw.substring(raw.indexOf(";#") + 2) : raw;
		String value = text(condition, "Value");
		if (op.equals("IsNull") || op.equals("IsNotNull")) {
			return raw.isEmpty() == op.equals("IsNull");
		} else if (op.equals("Contains")) {
			return raw.contains(value);
		} else if (op.equals("BeginsWith")) {
			return shown.startsWith(value);
		}
		return (raw.equals(value) || shown.equals(value)) == op.equals("Eq");
	}

	private static String listElement(JSONObject list, boolean withFields) throws JSONException {
		StringBuilder out = new StringBuilder("<List");
		for (String name : new String[] {"ID", "Title", "BaseType", "ServerTemplate", "Hidden"}) {
			out.append(' ').append(name).append("=\"").append(escape(list.optString(name))).append('"');
		}
		out.append(" ItemCount=\"").append(list.getJSONArray("items").length()).append('"');
		if (!withFields) {
			return out.append("/>").toString();
		}
		out.append("><Fields>");
		JSONArray fields = list.getJSONArray("fields");
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			out.append("<Field");
			StringBuilder inner = new StringBuilder();
			for (Iterator<String> keys = field.keys(); keys.hasNext(); ) {
				String key = keys.next();
				if (key.equals("Default")) {
					inner.append("<Default>").append(escape(field.getString(key))).append("</Default>");
				} else if (key.equals("CHOICES")) {
					inner.append("<CHOICES>");
					for (int c = 0; c < field.getJSONArray(key).length(); c++) {
						inner.append("<CHOICE>").append(escape(field.getJSONArray(key).getString(c))).append("</CHOICE>");
					}
					inner.append("</CHOICES>");
				} else {
					out.append(' ').append(key).append("=\"").append(escape(field.getString(key))).append('"');
				}
			}
			out.append('>').append(inner).append("</Field>");
		}
		return out.append("</Fields></List>").toString();
	}

	/** A z:row of the item: its values, and for a file or folder its place ("id;#" forms). */
	private static String row(JSONObject item, String root) throws JSONException {
		StringBuilder out = new StringBuilder("<z:row xmlns:z=\"#RowsetSchema\"");
		String id = item.getString("ID");
		for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
			String key = keys.next();
			if (!key.equals("folder") && !key.equals("content")) {
				String value = key.equals("FileLeafRef") || key.equals("FSObjType") ? id + ";#" + item.getString(key) : item.getString(key);
				out.append(" ows_").append(key).append("=\"").append(escape(value)).append('"');
			}
		}
		if (item.has("FileLeafRef")) {
			out.append(" ows_FileRef=\"").append(escape(id + ";#" + root + (item.has("folder") ? "/" + item.getString("folder") : "") + "/" + item.getString("FileLeafRef"))).append('"');
		}
		return out.append("/>").toString();
	}

	/** The bytes of an uploaded file or of a library's file at the server-relative path. */
	public synchronized byte[] file(String path) throws JSONException {
		if (uploads.containsKey(path)) {
			return uploads.get(path);
		}
		for (Iterator<String> names = sites.keys(); names.hasNext(); ) {
			String sitePath = names.next();
			JSONArray lists = sites.getJSONObject(sitePath).getJSONArray("lists");
			for (int l = 0; l < lists.length(); l++) {
				JSONObject list = lists.getJSONObject(l);
				JSONArray items = list.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					String place = sitePath + "/" + list.optString("RootFolder", list.getString("Title")) + (item.has("folder") ? "/" + item.getString("folder") : "") + "/" + item.optString("FileLeafRef");
					if (item.has("content") && place.equals(path)) {
						return item.getString("content").getBytes(StandardCharsets.UTF_8);
					}
				}
			}
		}
		return null;
	}

	private static JSONObject findList(JSONObject site, String name) throws JSONException {
		JSONArray lists = site.getJSONArray("lists");
		for (int i = 0; i < lists.length(); i++) {
			JSONObject list = lists.getJSONObject(i);
			if (list.getString("Title").equalsIgnoreCase(name) || list.getString("ID").equalsIgnoreCase(name)) {
				return list;
			}
		}
		return null;
	}

	private static Element firstElement(Node node) {
		Node child = node.getFirstChild();
		while (!(child instanceof Element)) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	private static String text(Element element, String tag) {
		NodeList found = element.getElementsByTagNameNS("*", tag);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
