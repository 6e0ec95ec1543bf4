package familyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stands for the family server's accounts, which can't be had here: in memory, beside
 * FamilyServer, whose families hold the accounts' devices. Its URLs (relative to the app's
 * server_url) take the form login, password and deviceName and answer {status, ...}:
 * - account/signup: a new free account with this device ("ok"), or "exists".
 * - account/signin: the password checked ("auth" when wrong or unknown), then this device added
 *   ("ok") or, with every device slot taken, "noFreeSlots" and the activation the upgrade pays for.
 * - account/recover (login only): "ok" when an account has that e-mail, else "unknown".
 * A signed-in device's answer carries FamilyServer's device settings and the account's.
 * Every account is free; only makePaid, which tests call, makes one premium.
 */
public final class Accounts implements HttpHandler {
	static final int FREE_DEVICE_SLOTS = 2;
	static final int PREMIUM_DEVICE_SLOTS = 10;
	static final int TRIAL_DAYS = 7;

	private final FamilyServer server;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	/** The e-mails a password reset was sent to, in order: what the real server would mail. */
	private final List<String> resetsSent = new ArrayList<String>();
	private int lastActivationId;

	static final class Account {
		String password;
		long cTime;
		int days = TRIAL_DAYS;
		String type = "free";
	}

	Accounts(FamilyServer server) {
		this.server = server;
	}

	/**
	 * Makes the account premium for days from its creation; the phone learns it at its next sign-in.
	 */
	public void makePaid(String email, int days) {
		synchronized (server) {
			Account account = accounts.get(email);
			account.type = "premium";
			account.days = days;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> form = FamilyServer.readForm(exchange.getRequestBody());
			synchronized (server) {
				if (path.equals("/account/signup")) {
					answer = signUp(form).toString();
				} else if (path.equals("/account/signin")) {
					answer = signIn(form).toString();
				} else if (path.equals("/account/recover")) {
					answer = recover(form.get("login")).toString();
				} else {
					status = 404;
					answer = "{\"error\":\"unknown account call\"}";
				}
			}
		} catch (Exception e) {
			status = 400;
			answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		FamilyServer.send(exchange, status, answer);
	}

	private JSONObject signUp(Map<String, String> form) throws Exception {
		String email = form.get("login");
		if (accounts.containsKey(email)) {
			return new JSONObject().put("status", "exists");
		}
		Account account = new Account();
		account.password = form.get("password");
		account.cTime = System.currentTimeMillis() / 1000;
		accounts.put(email, account);
		return signedIn(email, account, form.get("deviceName"));
	}

	private JSONObject signIn(Map<String, String> form) throws Exception {
		String email = form.get("login");
		Account account = accounts.get(email);
		if (account == null || !account.password.equals(form.get("password"))) {
			return new JSONObject().put("status", "auth");
		}
		int slots = account.type.equals("premium") ? PREMIUM_DEVICE_SLOTS : FREE_DEVICE_SLOTS;
		if (server.families.get(email).devices.size() >= slots) {
			return new JSONObject().put("status", "noFreeSlots").put("tempServerActivationId", ++lastActivationId);
		}
		return signedIn(email, account, form.get("deviceName"));
	}

	private JSONObject signedIn(String email, Account account, String deviceName) throws Exception {
		JSONObject answer = server.addDevice(email, deviceName);
		answer.put("status", "ok");
		answer.put("accountCTime", String.valueOf(account.cTime));
		answer.put("accountTrialDays", String.valueOf(account.days));
		answer.put("accountType", account.type);
		return answer;
	}

	private JSONObject recover(String email) throws Exception {
		if (!accounts.containsKey(email)) {
			return new JSONObject().put("status", "unknown");
		}
		resetsSent.add(email);
		return new JSONObject().put("status", "ok");
	}
}
