/*
 * Creates HttpURLConnections with shared timeouts and the request method set, through a single
 * lazily created instance. Callers then write to and read from them.
 */
package com.zalronor.kindergarten.lib.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *         <h3>创建Http连接</h3> Connections are returned unconnected; HttpDataLoader connects them.
 */
public class HttpConnector {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;

	/**
	 * The holder class loads on the first instance() call, which creates the singleton exactly
	 * once without explicit locking.
	 */
	private static class Singleton {
		private static HttpConnector httpConnector = new HttpConnector();
	}

	static HttpConnector instance() {
		return Singleton.httpConnector;
	}

	/**
	 * POST with a form body, written by HttpDataLoader.
	 */
	public HttpURLConnection getConnectionByPostStyle(String url) throws IOException {
		HttpURLConnection connection = open(url);
		connection.setRequestMethod(HttpMethod.POST);
		// setDoOutput lets the caller write the form body; setUseCaches(false) keeps POST
		// responses out of the cache.
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=" + HttpTemplate.DEFAULT_ENCODEING);
		return connection;
	}

	public HttpURLConnection getConnectionByGetStyle(String url) throws IOException {
		HttpURLConnection connection = open(url);
		connection.setRequestMethod(HttpMethod.GET);
		return connection;
	}

	private HttpURLConnection open(String url) throws IOException {
		// openConnection does not connect yet; a malformed url throws MalformedURLException here.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting waits up to 10 s and each read up to 20 s before throwing
		// SocketTimeoutException.
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setDoInput(true);
		return connection;
	}
}
