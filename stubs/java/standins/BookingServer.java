package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the booking web service (bookingio.ashx) that the scbooking module calls: a small
 * https server on 127.0.0.1 (the build's stand-in keystore) holding one schedule in memory, seeded
 * from stubs/data/scbooking/booking.json (seeded bookings are placed a number of days from today, on
 * the next working day). It answers the module's eight actions: services, entries by device, raw
 * schedule data, free slots of a day (the rule's hours cut into slots, less the slots already
 * booked and those past), client by device, client update, booking (refusing past and taken
 * slots), booking deletion; and it serves the service photos under /myapp/img/. Booking times are
 * kept as UTC date-times; slot times are local to the schedule's time zone.
 */
public final class BookingServer implements HttpHandler {

	private static final Path DATA = Paths.get("stubs", "data", "scbooking");
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static HttpsServer server;
	private static JSONObject data;
	private static int lastId;

	/** Starts the server once for the whole JVM and gives its port. */
	public static synchronized int start() throws Exception {
		if (server == null) {
			reset();
			server = PhotoPrintingService.createServer();
			server.createContext("/", new BookingServer());
			server.start();
		}
		return server.getAddress().getPort();
	}

	/** Puts the seeded data back. */
	public static synchronized void reset() throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(DATA.resolve("booking.json")), StandardCharsets.UTF_8));
			JSONObject schedule = data.getJSONObject("schedule");
			ZoneId zone = ZoneId.of(schedule.getString("time_zone"));
			JSONArray entries = data.getJSONArray("entries");
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				LocalDate day = LocalDate.now(zone).plusDays(entry.getInt("days_from_today"));
				while (!isWorkingDay(day)) {
					day = day.plusDays(1);
				}
				addEntry(entry, day.atStartOfDay().plusMinutes((Integer) entry.remove("start_time")).atZone(zone), schedule.getInt("slot_length"));
				entry.remove("days_from_today");

				lastId = Math.max(lastId, entry.getInt("id"));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static boolean isWorkingDay(LocalDate day) throws JSONException {
		return data.getJSONArray("working_days").getBoolean(day.getDayOfWeek().getValue() - 1);
	}

	private static void addEntry(JSONObject entry, java.time.ZonedDateTime start, int minutes) throws JSONException {
		entry.put("schedule_id", data.getJSONObject("schedule").getInt("id"));
		entry.put("is_blocked", false);
		entry.put("type", 0);
		entry.put("is_cancelled", false);
		entry.put("start_date", utc(start.toLocalDateTime(), start.getZone()));
		entry.put("stop_date", utc(start.toLocalDateTime().plusMinutes(minutes), start.getZone()));
		entry.put("alter_time", LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME));
	}

	private static String utc(LocalDateTime time, ZoneId zone) {
		return time.atZone(zone).withZoneSameInstant(ZoneOffset.UTC).format(DATE_TIME);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/myapp/img/")) {
				Path photo = DATA.resolve(path.substring("/myapp/img/".length()));
				if (photo.getFileName().toString().endsWith(".png") && Files.exists(photo)) {
					send(exchange, 200, "image/png", Files.readAllBytes(photo));
				} else {
					send(exchange, 404, "text/plain", "No such photo".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			System.out.println("booking server: " + exchange.getRequestMethod() + " " + query.get("action") + " " + body);
			String answer;
			synchronized (BookingServer.class) {
				answer = answer(path, query.get("action"), query, body);
			}
			if (answer == null) {
				send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, (answer.startsWith("{") || answer.startsWith("[") ? "application/json" : "text/plain")
						+ "; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException | RuntimeException e) {
			send(exchange, 400, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The answer to one call; null for an unknown path, action, booking, client or entry. */
	private static String answer(String path, String action, Map<String, String> query, String body) throws JSONException {
		JSONObject schedule = data.getJSONObject("schedule");
		if (!path.endsWith("/bookingio.ashx") || action == null) {
			return null;
		}
		boolean thisBooking = schedule.getString("booking_id").equals(query.get("booking_id"));
		switch (action) {
			case "get_services":
				return thisBooking ? data.getJSONArray("services").toString() : null;
			case "raw_data":
				if (!thisBooking) {
					return null;
				}
				return new JSONObject().put("sch", schedule).put("rules", data.getJSONArray("rules"))
						.put("services", data.getJSONArray("services")).toString();
			case "get_entries_a":
				if (!thisBooking) {
					return null;
				}
				JSONArray entries = new JSONArray();
				JSONArray all = data.getJSONArray("entries");
				for (int i = 0; i < all.length(); i++) {
					JSONObject entry = all.getJSONObject(i);
					JSONObject client = find("clients", entry.getInt("client_id"));
					if (client.getString("device_id").equals(query.get("device_id"))) {
						entries.put(new JSONObject().put("entry", entry).put("client", client)
								.put("service", find("services", entry.getInt("service_id"))));
					}
				}
				return new JSONObject().put("time_zone", schedule.getString("time_zone"))
						.put("working_days", data.getJSONArray("working_days")).put("entries", entries).toString();
			case "get_av_slots":
				return freeSlots(query).toString();
			case "get_client":
				JSONObject client = findClient(query.get("device_id"));
				return client == null ? "null" : client.toString();
			case "update_client":
				JSONObject update = new JSONObject(body);
				JSONObject known = find("clients", update.getInt("id"));
				if (known == null) {
					return null;
				}
				known.put("name", update.getString("name")).put("email", update.getString("email"))
						.put("phone", update.getString("phone"));
				return "OK";
			case "book":
				return book(new JSONObject(body));
			case "delete_b":
				int id = Integer.parseInt(new JSONObject(body).getString("b_id"));
				JSONArray kept = new JSONArray();
				JSONArray entriesNow = data.getJSONArray("entries");
				for (int i = 0; i < entriesNow.length(); i++) {
					if (entriesNow.getJSONObject(i).getInt("id") != id) {
						kept.put(entriesNow.getJSONObject(i));
					}
				}
				if (kept.length() == entriesNow.length()) {
					return null;
				}
				data.put("entries", kept);
				return "OK";
			default:
				return null;
		}
	}

	/** The slots of the asked day, from the asked hours, that are neither past nor booked. */
	private static JSONArray freeSlots(Map<String, String> query) throws JSONException {
		ZoneId zone = ZoneId.of(query.get("time_zone_id"));
		LocalDate day = LocalDate.of(Integer.parseInt(query.get("year")) + 1900,
				Integer.parseInt(query.get("month_index")), Integer.parseInt(query.get("day_index")));
		int length = Integer.parseInt(query.get("slot_length"));
		JSONArray slots = new JSONArray();
		if (!isWorkingDay(day)) {
			return slots;
		}
		for (int minute = Integer.parseInt(query.get("start_time")); minute + length <= Integer.parseInt(query.get("stop_time")); minute += length) {
			LocalDateTime start = day.atStartOfDay().plusMinutes(minute);
			if (start.atZone(zone).toInstant().isAfter(java.time.Instant.now()) && !taken(start, length, zone)) {
				slots.put(String.format("%02d:%02d", minute / 60, minute % 60));
			}
		}
		return slots;
	}

	private static boolean taken(LocalDateTime start, int minutes, ZoneId zone) throws JSONException {
		String from = utc(start, zone);
		String to = utc(start.plusMinutes(minutes), zone);
		JSONArray entries = data.getJSONArray("entries");
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			if (entry.getString("start_date").compareTo(to) < 0 && entry.getString("stop_date").compareTo(from) > 0) {
				return true;
			}
		}
		return false;
	}

	/** Books: ERROR:PAST for a time gone by, ERROR:EXISTS for a taken slot, else OK. */
	private static String book(JSONObject request) throws JSONException {
		ZoneId zone = ZoneId.of(request.optString("time_zone", data.getJSONObject("schedule").getString("time_zone")));
		LocalDateTime start = LocalDate.of(request.getInt("year") + 1900, request.getInt("month_index"), request.getInt("day_index"))
				.atStartOfDay().plusMinutes(request.getInt("start_time"));
		if (!start.atZone(zone).toInstant().isAfter(java.time.Instant.now())) {
			return "ERROR:PAST";
		}
		if (taken(start, request.getInt("duration"), zone)) {
			return "ERROR:EXISTS";
		}
		JSONObject client = find("clients", Integer.parseInt(request.getString("client_id")));
		if (client == null) {
			client = new JSONObject().put("id", ++lastId).put("device_id", request.optString("device_id"))
					.put("name", request.getString("client_name")).put("email", request.getString("client_email"))
					.put("phone", request.getString("client_phone"));
			data.getJSONArray("clients").put(client);
		}
		JSONObject entry = new JSONObject().put("id", ++lastId).put("client_id", client.getInt("id"))
				.put("service_id", Integer.parseInt(request.getString("service_id")))
				.put("client_notes", request.optString("client_notes"));
		addEntry(entry, start.atZone(zone), request.getInt("duration"));
		data.getJSONArray("entries").put(entry);
		return "OK";
	}

	private static JSONObject find(String list, int id) throws JSONException {
		JSONArray items = data.getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt("id") == id) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject findClient(String deviceId) throws JSONException {
		JSONArray clients = data.getJSONArray("clients");
		for (int i = 0; i < clients.length(); i++) {
			if (clients.getJSONObject(i).getString("device_id").equals(deviceId)) {
				return clients.getJSONObject(i);
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
