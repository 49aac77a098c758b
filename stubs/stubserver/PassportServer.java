/*
 * Replacement for the passport and events servers (not the real service): a small in-memory
 * server for local runs and tests. Run it with: java stubs/stubserver/PassportServer.java [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps accounts and events in memory. Replies are JSON objects; code 100000 is a success.
 */
public final class PassportServer {
	static final int OK = 100000;
	static final int MISSING_PARAM = 100001;
	static final int WRONG_PASSWORD = 100010;
	static final int ACCOUNT_TAKEN = 100011;
	static final int UNKNOWN_ACCOUNT = 100012;

	/** One account: its name, password and user id. */
	private record Account(String name, String password, String userId) {
	}

	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, String> quickAccounts = new HashMap<>();
	private final Map<String, String> facebookAccounts = new HashMap<>();
	private final Map<String, String> vkAccounts = new HashMap<>();
	private final List<Map<String, String>> events = new ArrayList<>();
	private long nextUserId = 10001;

	private PassportServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free one. */
	public static PassportServer start(int port) {
		try {
			return new PassportServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** A copy of the events recorded so far, oldest first. */
	public synchronized List<Map<String, String>> events() {
		return new ArrayList<>(events);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// The query is read too, for events sent as "ping?app=sdk&stream=sce".
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String reply = reply(exchange.getRequestURI().getPath(), params);
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The JSON reply for a request, or null for an unknown path. */
	private synchronized String reply(String path, Map<String, String> p) {
		switch (path) {
			case "/quick/reg.do": {
				Account account = newAccount("guest");
				quickAccounts.put(p.get("deviceId"), account.name());
				return login(account, "password", account.password());
			}
			case "/quick/login.do":
				return passwordLogin(quickAccounts.get(p.get("deviceId")), p.get("passwd"));
			case "/gump/reg.do": {
				String email = p.get("email");
				String password = p.get("passwd");
				if (isEmpty(email) || isEmpty(password)) {
					return json("code", MISSING_PARAM);
				}
				if (accounts.containsKey(email)) {
					return json("code", ACCOUNT_TAKEN);
				}
				accounts.put(email, new Account(email, password, String.valueOf(nextUserId++)));
				return json("code", OK, "account", email);
			}
			case "/gump/login.do":
				return passwordLogin(p.get("email"), p.get("passwd"));
			case "/facebook/loginsdk.do":
				return thirdPartyLogin(facebookAccounts, p.get("token"), p.get("token"), "fb");
			case "/v1/sdk/vk_login.do":
				return thirdPartyLogin(vkAccounts, p.get("token"), p.get("vkId"), "vk");
			case "/ping":
				events.add(Collections.unmodifiableMap(p));
				System.out.println("event " + p.get("event") + " app=" + p.get("sdk_app_id")
						+ " device=" + p.get("device_id") + " payload=" + p.get("payload"));
				return json("code", 0);
			default:
				return null;
		}
	}

	private String passwordLogin(String name, String password) {
		Account account = accounts.get(name);
		if (account == null) {
			return json("code", UNKNOWN_ACCOUNT);
		}
		if (!account.password().equals(password)) {
			return json("code", WRONG_PASSWORD);
		}
		return login(account);
	}

	/** Logs in the account that key maps to in links, making one on first use. */
	private String thirdPartyLogin(Map<String, String> links, String token, String key, String prefix) {
		if (isEmpty(token) || isEmpty(key)) {
			return json("code", MISSING_PARAM);
		}
		return login(accounts.get(links.computeIfAbsent(key, k -> newAccount(prefix).name())));
	}

	/** A new account with a generated name and a random password. */
	private Account newAccount(String prefix) {
		String userId = String.valueOf(nextUserId++);
		Account account = new Account(prefix + userId, randomHex(), userId);
		accounts.put(account.name(), account);
		return account;
	}

	/** The login data of an account, with fresh tokens, and any extra pairs. */
	private String login(Account account, Object... extra) {
		List<Object> pairs = new ArrayList<>(List.of("code", OK, "userId", account.userId(), "account", account.name(),
				"sessionToken", randomHex(), "token", randomHex()));
		pairs.addAll(List.of(extra));
		return json(pairs.toArray());
	}

	private String randomHex() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		return HexFormat.of().formatHex(bytes);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/** A form-encoded string as a map; null gives an empty map. */
	private static Map<String, String> parse(String form) {
		Map<String, String> params = new LinkedHashMap<>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	/** A JSON object from key, value pairs; numbers stay bare, anything else becomes a string. */
	private static String json(Object... pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append(quote(pairs[i].toString())).append(':');
			sb.append(pairs[i + 1] instanceof Number ? pairs[i + 1].toString() : quote(String.valueOf(pairs[i + 1])));
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	public static void main(String[] args) {
		PassportServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("PassportServer listening on 127.0.0.1:" + server.port());
	}
}
