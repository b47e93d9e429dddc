/*
 * Stand-in for the game's registration server (it can't be had here): a small HTTP server on this
 * machine that accepts every push registration id posted to /register and records it.
 */
package jp.torvinia.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistrationServer {
	public final List<String> registeredIds = new CopyOnWriteArrayList<String>();
	private final HttpServer mServer;

	public RegistrationServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/register", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				if (pair.startsWith("regId=")) {
					registeredIds.add(URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8));
				}
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}
}
