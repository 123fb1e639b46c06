/*
 * Stand-in for the feed server (stubs/, see README): the real feed host can't be had. The JDK's own
 * HTTP server serves the files under stubs/feed/www on port 80 of this machine, and stubs/hosts
 * points the feeds' host name at this machine.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
	private static HttpServer server;

	/**
	 * Starts serving, once a JVM, the folder that the system property feed.root names.
	 */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		final Path root = Paths.get(System.getProperty("feed.root", "stubs/feed/www")).toAbsolutePath();
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
				if (file.startsWith(root) && Files.isRegularFile(file)) {
					byte[] body = Files.readAllBytes(file);
					exchange.getResponseHeaders().set("Content-Type",
							file.toString().endsWith(".xml") ? "text/xml" : "image/png");
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}
}
