/*
 * Stand-in for the download-counter server that SplashActivity posts to on its first launch; the
 * real one can't be had here. It listens on loopback: POST /lifestyle_adservice/updatedownloadcount.php
 * with the form field packagename adds one to that package's count and answers the new count.
 * Any other request gets an error status. Run it with: java stubs/counter/counter/CounterServer.java [port]
 */
package counter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CounterServer {

	static final String PATH = "/lifestyle_adservice/updatedownloadcount.php";

	private final Map<String, Integer> counts = new ConcurrentHashMap<>();
	private final HttpServer server;

	public CounterServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int count(String packageName) {
		return counts.getOrDefault(packageName, 0);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String packageName = null;
		if ("POST".equals(exchange.getRequestMethod()) && PATH.equals(exchange.getRequestURI().getPath())) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : form.split("&")) {
				String[] pair = field.split("=", 2);
				if (pair.length == 2 && "packagename".equals(URLDecoder.decode(pair[0], StandardCharsets.UTF_8))) {
					packageName = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
				}
			}
		}
		if (packageName == null || packageName.isEmpty()) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		int count = counts.merge(packageName, 1, Integer::sum);
		System.out.println("counter: " + packageName + " = " + count);
		byte[] body = String.valueOf(count).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new CounterServer(port);
		System.out.println("counter: listening on 127.0.0.1:" + port);
	}
}
