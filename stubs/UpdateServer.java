/*
 * Stub of the update server that the update screen loads its image from, which can't be had here:
 * a small HTTP server that serves the files under stubs/updates by the request's path and answers
 * 404 for a path it lacks. Run it from the project's root as "java stubs/UpdateServer.java PORT"
 * and point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; as a proxy
 * it receives the absolute URL, whose path picks the file.
 */

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class UpdateServer {
	public static void main(String[] args) throws Exception {
		Path root = Path.of("stubs", "updates");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
			if (!Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				// The app reads the body with URL.getContent() and casts it to InputStream. The JVM
				// hands back an image producer, not the stream, for an image/* type, so the files go
				// out as plain bytes.
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				exchange.sendResponseHeaders(200, Files.size(file));
				Files.copy(file, exchange.getResponseBody());
			}
			exchange.close();
		});
		server.start();
		System.out.println("update server stub on port " + args[0] + ", serving " + root.toAbsolutePath());
	}
}
