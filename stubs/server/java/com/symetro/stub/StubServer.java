package com.symetro.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (all the *.example hosts and the fixed addresses that the code calls).
 * A plain JDK HTTP server on 127.0.0.1 (port: system property symetro.stub.port, default 80); the app's
 * HTTP reaches it through the JVM settings http.proxyHost/http.proxyPort and jdk.net.hosts.file.
 * It also listens with TLS (port: symetro.stub.tlsPort, default 443) for the app's https:// URLs, with
 * the stand-in certificate of the key store that the build makes with keytool, which the test JVM
 * trusts (javax.net.ssl.trustStore names the same file).
 * It answers by path whatever host is asked ({@link Routes}), from its data files (stubdata.json, one
 * for each group of routes and pages.json) and in-memory state; a path that no route or file answers may be a
 * web page ({@link PageRoutes}).
 */
public class StubServer {

	/** The data file of the start and of each group of routes (one section name stands in one file only). */
	private static final String[] DATA_FILES = { "stubdata.json", "advice.json", "lookup.json", "health.json", "shop.json",
			"order.json", "forum.json", "account.json", "pages.json" };

	private static HttpServer server;
	static JsonObject data;
	/** The answer to every picture path: a small solid PNG. */
	private static byte[] picture;
	/** The pictures uploaded (a user's photo), by path: answered as sent. */
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	/** The answer to a download path that the data names: an (empty) zip archive. */
	private static final byte[] APK = { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		data = new JsonObject();
		for (String file : DATA_FILES) {
			InputStream in = StubServer.class.getResourceAsStream("/" + file);
			JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
					.forEach(e -> data.add(e.getKey(), e.getValue()));
		}
		picture = StubServer.class.getResourceAsStream("/picture.png").readAllBytes();
		int port = Integer.getInteger("symetro.stub.port", 80);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("symetro.stub.tlsPort", 443)), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
		tls.createContext("/", StubServer::handle);
		tls.setExecutor(Executors.newFixedThreadPool(2));
		tls.start();
	}

	/**
	 * The TLS side's key and certificate, from the key store that javax.net.ssl.trustStore names. The
	 * context is Conscrypt's: Robolectric puts Conscrypt first among the security providers, and a
	 * SunJSSE context then fails at its first handshake.
	 */
	private static SSLContext tlsContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** One request: its path and its parameters (query and form body). */
	public static class Request {
		public String host, path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		/** Response headers that a route adds. */
		public final Map<String, String> headers = new LinkedHashMap<String, String>();
		public String body = "";
		/** The body as sent (for the files of a multipart body). */
		public byte[] raw = new byte[0];

		public String get(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private static void handle(HttpExchange ex) {
		try {
			Request r = new Request();
			URI uri = ex.getRequestURI();
			r.host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			r.path = uri.getRawPath();
			parse(uri.getRawQuery(), r.params);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(buf);
			r.body = buf.toString(StandardCharsets.UTF_8);
			r.raw = buf.toByteArray();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(r.body, r.params);
			} else if (type != null && type.startsWith("multipart/form-data")) {
				multipart(r.body, type, r.params);
			}
			Object answer = Routes.answer(r);
			if (answer == null) {
				answer = file(r);
			}
			answer = answer != null ? answer : PageRoutes.answer(r);
			System.out.println("[stub] " + ex.getRequestMethod() + " " + r.host + r.path + " " + r.params
					+ (answer == null ? " -> 404" : ""));
			byte[] out = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
					: (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			r.headers.forEach(ex.getResponseHeaders()::set);
			ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	/** A file that no route answers: an uploaded picture, any other picture path, or an apk whose address the data names. */
	static byte[] file(Request r) {
		String path = r.path.toLowerCase();
		if (path.matches(".*\\.(jpe?g|png|gif)")) {
			r.headers.put("Content-Type", uploads.containsKey(r.path) ? "image/jpeg" : "image/png");
			return uploads.getOrDefault(r.path, picture);
		}
		if (path.endsWith(".apk") && data.toString().contains("//" + r.host + r.path + "\"")) {
			r.headers.put("Content-Type", "application/vnd.android.package-archive");
			return APK;
		}
		return null;
	}

	static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	/** The text fields of a multipart body (file parts are kept only by name). */
	static void multipart(String body, String type, Map<String, String> into) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : body.split(boundary)) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			if (part.substring(0, head).contains("filename=")) {
				into.put(key, "(file)");
			} else {
				into.put(key, part.substring(head + 4).replaceAll("\r\n$", ""));
			}
		}
	}

	/** A copy of one section of the data file. */
	static JsonElement section(String name) {
		return data.get(name).deepCopy();
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
