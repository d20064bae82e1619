package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the photo-printing service: an https server on 127.0.0.1 (the build's stand-in
 * keystore), one per JVM, started by the host (the start and the tests), never by the app.
 * - /processPhotoPrintingService.ashx is a billing stand-in: every card is declined unless a
 *   test's own call setApprove(true) approves; an approved charge gets a transaction id.
 *   Card data is neither logged nor kept.
 * - /processPPSOrder.ashx parses the multipart order and stores its fields and photos; an order
 *   whose chargeData names no charge of this service is refused.
 * Every answer is HTTP 200 with JSON: {"success":"OK",...} or {"success":"FAIL","error":...}.
 */
public class PhotoPrintingService {

    /**
     * One stored order: its text fields and its photos (part name to bytes), in the order sent.
     */
    public static class Order {
        public final Map<String, String> fields = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> photos = new LinkedHashMap<String, byte[]>();
    }

    private static PhotoPrintingService instance;
    private final HttpsServer server;
    private final Set<String> charges = ConcurrentHashMap.newKeySet();
    private final List<Order> orders = new CopyOnWriteArrayList<Order>();
    private volatile boolean approve;

    public static synchronized PhotoPrintingService get() throws Exception {
        if (instance == null) {
            instance = new PhotoPrintingService();
        }
        return instance;
    }

    private PhotoPrintingService() throws Exception {
        server = createServer();
        server.createContext("/processPhotoPrintingService.ashx", new PaymentHandler());
        server.createContext("/processPPSOrder.ashx", new OrderHandler());
        server.start();
    }

    /** An https server on 127.0.0.1, on a free port, with the build's stand-in keystore. */
    static HttpsServer createServer() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return server;
    }

    /**
     * The host and port, as the app's serverHost setting wants them.
     */
    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Billing answer for the charges to come: approved or (by default) declined.
     */
    public void setApprove(boolean approve) {
        this.approve = approve;
    }

    public List<Order> getOrders() {
        return orders;
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    private static void answer(HttpExchange exchange, Object json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String failure(String error) {
        return "{\"success\":\"FAIL\",\"error\":" + JSONObject.quote(error) + "}";
    }

    private class PaymentHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(read(exchange), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            try {
                if (!approve) {
                    answer(exchange, failure("Card declined"));
                    return;
                }
                String transactionId = "txn-" + (charges.size() + 1);
                charges.add(transactionId);
                answer(exchange, new JSONObject().put("success", "OK").put("chargeResponse", new JSONObject()
                        .put("transaction_id", transactionId)
                        .put("user_first_name", form.get("firstName"))
                        .put("user_last_name", form.get("lastName"))
                        .put("amount", Double.parseDouble(form.get("price")))));
            } catch (JSONException | RuntimeException e) {
                answer(exchange, failure("Bad payment request"));
            }
        }
    }

    private class OrderHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                Matcher type = Pattern.compile("boundary=(\\S+)").matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
                if (!type.find()) {
                    answer(exchange, failure("Not a multipart order"));
                    return;
                }
                Order order = parse(read(exchange), ("--" + type.group(1)).getBytes(StandardCharsets.ISO_8859_1));
                String chargeData = order.fields.get("chargeData");
                if (chargeData == null || !charges.contains(new JSONObject(chargeData).optString("transaction_id"))) {
                    answer(exchange, failure("The order is not paid"));
                    return;
                }
                orders.add(order);
                System.out.println("stand-in stored order: " + order.fields + ", photos " + order.photos.keySet());
                answer(exchange, new JSONObject().put("success", "OK"));
            } catch (JSONException | RuntimeException e) {
                answer(exchange, failure("Bad order request"));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * The parts between the delimiters: headers, a blank line, then the content and CRLF.
     */
    static Order parse(byte[] body, byte[] delimiter) {
        Order order = new Order();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                throw new IllegalArgumentException("Broken multipart body");
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (FILE_NAME.matcher(headers).find()) {
                    order.photos.put(name.group(1), content);
                } else {
                    order.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
        return order;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
