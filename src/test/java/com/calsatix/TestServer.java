/*
 * Starts the web application from src/main/webapp in an embedded Jetty server and gives tests
 * simple HTTP calls against it. The constructor starts the server, and url builds absolute
 * addresses from the port actually bound. get and upload send requests through one shared
 * HttpClient, and close stops the server, so the class fits a try-with-resources block.
 */
package com.calsatix;

import org.eclipse.jetty.ee10.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/**
 * La aplicacion web (src/main/webapp con su web.xml) en un Jetty local en un puerto libre, para
 * probar los servlets por HTTP.
 */
public class TestServer implements AutoCloseable {
	/**
	 * Port 0 lets the system pick a free port, which url reads back from the first connector after
	 * start.
	 */
	private final Server server = new Server(0);
	private final HttpClient client = HttpClient.newHttpClient();

	public TestServer() throws Exception {
		// The resource path is relative to the working directory, so tests must run from the
		// project root.
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		// Parent-first loading makes the webapp use the classes already on the test classpath.
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
	}

	/**
	 * path is appended as given, so it must start with a slash.
	 */
	public String url(String path) {
		return "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + path;
	}

	public HttpResponse<String> get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(url(path))).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** POST multipart con un archivo en la parte fileField y los demas campos de texto. */
	public HttpResponse<String> upload(String path, String fileField, String fileName, String content, String... fields) throws Exception {
		String boundary = "----calsatixprueba";
		StringBuilder body = new StringBuilder();
		// fields holds name and value pairs in turn, so its length must be even; an odd length
		// reads past the end at fields[i + 1].
		for (int i = 0; i < fields.length; i += 2)
			body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
				.append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
		body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField)
			.append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content)
			.append("\r\n--").append(boundary).append("--\r\n");
		return client.send(HttpRequest.newBuilder(URI.create(url(path)))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	@Override
	public void close() throws Exception {
		server.stop();
	}
}
