package familyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands for the family's server, which can't be had here: in memory, on 127.0.0.1. It keeps the
 * families' devices and what their phones post, and answers the phones from that.
 *
 * Every device has its own URLs, "d/DEVICEID/KIND" (relative to the app's server_url), which the
 * device settings answer gives the phone. Each takes the app's form: cmd=POST with data (a JSON
 * array), or cmd=GET with newerThan (server seconds) and, for readings, day/mon/year.
 * KIND is devices (GET: {deviceId: device} of the family), readings, notifications, or one of the
 * record kinds (calls, alerts, occurrences, commands, reports), which keep JSON objects by id. A
 * device's every request is its last contact.
 */
public final class FamilyServer implements HttpHandler {
	public static final int PORT = 8765;
	/** Each new device of a family takes the next colour, so the screens tell them apart. */
	private static final String[] COLORS = {"rgb(30, 136, 229)", "rgb(229, 57, 53)", "rgb(67, 160, 71)", "rgb(251, 140, 0)"};
	static final String[] RECORD_KINDS = {"calls", "alerts", "occurrences", "commands", "reports"};

	private final HttpServer http;
	public final Accounts accounts = new Accounts(this);
	/** Account email to the family; deviceId to its family. */
	final Map<String, Family> families = new HashMap<String, Family>();
	final Map<String, Family> deviceFamilies = new HashMap<String, Family>();
	private int lastId;

	/** One family: its devices and everything their phones posted. */
	static final class Family {
		final Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();
		/** Readings by "deviceId/timestamp": {deviceId, timestamp, cTime, readings}. */
		final Map<String, JSONObject> readings = new LinkedHashMap<String, JSONObject>();
		/** Messages and records by kind, then by id; each carries its server cTime. */
		final Map<String, Map<String, JSONObject>> records = new HashMap<String, Map<String, JSONObject>>();
	}

	private FamilyServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.createContext("/account/", accounts);
		http.start();
	}

	public static FamilyServer start(int port) throws IOException {
		return new FamilyServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	/** Starts the server on PORT, or on the port given, and returns; it serves until the JVM ends. */
	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("Family server stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/");
	}

	/**
	 * Adds a device to the family of the account, making the account when new, and answers the
	 * settings a signed-in phone keeps: its deviceId and its URLs.
	 */
	public synchronized JSONObject addDevice(String email, String deviceName) throws Exception {
		Family family = families.get(email);
		if (family == null) {
			family = new Family();
			families.put(email, family);
		}
		String deviceId = "dev" + (++lastId);
		family.devices.put(deviceId, new JSONObject().put("deviceId", deviceId).put("name", deviceName)
				.put("color", COLORS[family.devices.size() % COLORS.length]));
		deviceFamilies.put(deviceId, family);
		JSONObject answer = new JSONObject().put("deviceId", deviceId).put("deviceEmail", email);
		answer.put("devicesURL", "d/" + deviceId + "/devices");
		answer.put("readingsURL", "d/" + deviceId + "/readings");
		answer.put("notificationsURL", "d/" + deviceId + "/notifications");
		for (String kind : RECORD_KINDS) {
			answer.put(kind + "URL", "d/" + deviceId + "/" + kind);
		}
		return answer;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			String[] path = exchange.getRequestURI().getPath().split("/");
			Map<String, String> form = readForm(exchange.getRequestBody());
			synchronized (this) {
				Family family = path.length == 4 && path[1].equals("d") ? deviceFamilies.get(path[2]) : null;
				if (family != null) {
					family.devices.get(path[2]).put("lastCommunicationTime", now());
				}
				if (family == null) {
					status = 404;
					answer = "{\"error\":\"unknown device\"}";
				} else if (path[3].equals("devices")) {
					answer = new JSONObject(family.devices).toString();
				} else if (path[3].equals("readings")) {
					answer = readings(family, form).toString();
				} else if (path[3].equals("notifications")) {
					answer = notifications(family, path[2], form).toString();
				} else {
					answer = records(family, path[3], path[2], form).toString();
				}
			}
		} catch (Exception e) {
			status = 400;
			answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		send(exchange, status, answer);
	}

	static void send(HttpExchange exchange, int status, String answer) throws IOException {
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * POST: data is [{deviceId, timestamp, readings}], one kept per device and timestamp.
	 * GET: {deviceId: {timestamp: readings}} of the family's readings on that day, received after newerThan.
	 */
	private JSONObject readings(Family family, Map<String, String> form) throws Exception {
		JSONObject answer = new JSONObject();
		if ("POST".equals(form.get("cmd"))) {
			JSONArray data = new JSONArray(form.get("data"));
			for (int i = 0; i < data.length(); i++) {
				JSONObject reading = data.getJSONObject(i);
				reading.put("cTime", now());
				family.readings.put(reading.getString("deviceId") + "/" + reading.getInt("timestamp"), reading);
			}
			return answer.put("saved", data.length());
		}
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(Integer.parseInt(form.get("year")), Integer.parseInt(form.get("mon")) - 1, Integer.parseInt(form.get("day")));
		long from = day.getTimeInMillis() / 1000;
		day.add(Calendar.DAY_OF_MONTH, 1);
		long to = day.getTimeInMillis() / 1000;
		long newerThan = form.containsKey("newerThan") ? Long.parseLong(form.get("newerThan")) : 0;
		for (JSONObject reading : family.readings.values()) {
			long timestamp = reading.getLong("timestamp");
			if (timestamp >= from && timestamp < to && reading.getLong("cTime") > newerThan) {
				String deviceId = reading.getString("deviceId");
				if (!answer.has(deviceId)) {
					answer.put(deviceId, new JSONObject());
				}
				answer.getJSONObject(deviceId).put(String.valueOf(timestamp), reading.getJSONObject("readings"));
			}
		}
		return answer;
	}

	/**
	 * POST: data is [message], each kept under a new id. GET: {id: message} of the messages for
	 * this device, received after newerThan.
	 */
	private JSONObject notifications(Family family, String deviceId, Map<String, String> form) throws Exception {
		if ("POST".equals(form.get("cmd"))) {
			return records(family, "notifications", deviceId, form);
		}
		JSONObject answer = new JSONObject();
		long newerThan = Long.parseLong(form.get("newerThan"));
		for (Map.Entry<String, JSONObject> message : kind(family, "notifications").entrySet()) {
			// A message with no destinations goes to the whole family but its sender.
			JSONArray to = message.getValue().optJSONArray("devices");
			boolean forThisDevice = (to == null || to.length() == 0) && !deviceId.equals(message.getValue().optString("senderDeviceId"));
			for (int i = 0; to != null && i < to.length(); i++) {
				forThisDevice |= deviceId.equals(to.getString(i));
			}
			if (forThisDevice && message.getValue().getLong("cTime") > newerThan) {
				answer.put(message.getKey(), message.getValue());
			}
		}
		return answer;
	}

	/**
	 * POST: data is [record]; a record with a known "id" replaces it, any other gets a new id. Each
	 * is stamped with cTime and, when it has none, the posting deviceId. Answers {id: record} of
	 * those saved. GET: {id: record} of the family's records received after newerThan.
	 */
	private JSONObject records(Family family, String kind, String deviceId, Map<String, String> form) throws Exception {
		Map<String, JSONObject> records = kind(family, kind);
		JSONObject answer = new JSONObject();
		if ("POST".equals(form.get("cmd"))) {
			JSONArray data = new JSONArray(form.get("data"));
			for (int i = 0; i < data.length(); i++) {
				JSONObject record = data.getJSONObject(i);
				String id = records.containsKey(record.optString("id")) ? record.getString("id") : String.valueOf(++lastId);
				record.put("id", id).put("cTime", now());
				if (!record.has("deviceId")) {
					record.put("deviceId", deviceId);
				}
				records.put(id, record);
				answer.put(id, record);
			}
			return answer;
		}
		long newerThan = form.containsKey("newerThan") ? Long.parseLong(form.get("newerThan")) : 0;
		for (Map.Entry<String, JSONObject> record : records.entrySet()) {
			if (record.getValue().getLong("cTime") > newerThan) {
				answer.put(record.getKey(), record.getValue());
			}
		}
		return answer;
	}

	private static Map<String, JSONObject> kind(Family family, String kind) {
		if (!"notifications".equals(kind) && !java.util.Arrays.asList(RECORD_KINDS).contains(kind)) {
			throw new IllegalArgumentException("unknown kind " + kind);
		}
		Map<String, JSONObject> records = family.records.get(kind);
		if (records == null) {
			records = new LinkedHashMap<String, JSONObject>();
			family.records.put(kind, records);
		}
		return records;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
