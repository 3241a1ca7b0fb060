/*
 * Sends form-encoded POST requests. post starts a new thread, getData opens the connection and
 * writes the UTF-8 body built by getParams, and readString reads a 200 reply. The outcome is then
 * passed to the callback on the main looper. Exactly one callback method runs per request, unless
 * the callback is null.
 */
package com.lorlator.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：子线程发送表单POST，主线程回调
 */
public class UrlHttpUtil {

	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void post(Context context, final String url, final HashMap<String, String> params, final CallBackString callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RealResponse response = getData(url, params);
				String body = null;
				try {
					// The body is read only for HTTP 200; any other code goes to onFailure with
					// that code.
					if (response.exception == null && response.code == HttpURLConnection.HTTP_OK) {
						body = readString(response.inputStream);
					}
				} catch (Exception e) {
					// A read failure is stored here so the main-thread branch reports it as code
					// -1.
					response.exception = e;
				}
				final String result = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callBack == null) {
							return;
						}
						if (result != null) {
							callBack.onResponse(result);
						} else if (response.exception != null) {
							// Connection, write and read errors, such as a timeout, arrive as code
							// -1 with the exception's text.
							callBack.onFailure(-1, response.exception.toString());
						} else {
							// For example, a 404 reply yields onFailure(404, "HTTP 404").
							callBack.onFailure(response.code, "HTTP " + response.code);
						}
					}
				});
			}
		}).start();
	}

	private static RealResponse getData(String url, HashMap<String, String> params) {
		RealResponse response = new RealResponse();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(getParams(params).getBytes("UTF-8"));
			os.close();
			response.code = conn.getResponseCode();
			if (response.code == HttpURLConnection.HTTP_OK) {
				response.inputStream = conn.getInputStream();
			}
		} catch (Exception e) {
			response.exception = e;
		}
		return response;
	}

	private static String getParams(HashMap<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Pairs follow HashMap order, not insertion order. For example, {name: "a b"} becomes
		// name=a+b, and a null value is sent as the text "null".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static String readString(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		is.close();
		// Bytes are collected first and decoded once, so a multibyte character split across two
		// 1024-byte reads stays intact.
		return bos.toString("UTF-8");
	}
}
