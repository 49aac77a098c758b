package com.lormebex.sdk.http.api;

import com.lormebex.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One POST to a path of the base address. The params go as a form; a JsonParams value goes as its
 * JSON text and a null value is left out. execute() blocks, so it runs off the main thread.
 */
public class ApiRequest {
	private final String baseUrl;
	private String path = "";
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	ApiInterceptor interceptor;

	ApiRequest(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public ApiRequest setPath(String path) {
		this.path = path;
		return this;
	}

	public ApiRequest param(String name, Object value) {
		params.put(name, value);
		return this;
	}

	/**
	 * Returns null when the request fails or the server does not answer 200.
	 */
	public ApiResponse execute() {
		String url = baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
			}
			if (interceptor != null) {
				interceptor.intercept(url, form.toString());
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.error("ApiClient", url + " answered " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new ApiResponse(body.toString("UTF-8"));
		} catch (IOException e) {
			Logger.error("ApiClient", url + " failed: " + e);
			return null;
		}
	}
}
