/*
 * Posts name/value parameters as a URL-encoded UTF-8 form over HTTP and returns the response body
 * decoded as UTF-8. The whole body is built before the connection opens; the request is then
 * written, the response is read to its end, and the connection is disconnected in finally.
 */
package com.solsafen.function.functionsupport.util;

import com.solsafen.function.functionsupport.mapping.Parameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * @description http请求工具类
 *
 */
public class UrlConnectionUtil {

	/**
	 * One charset encodes the names and values, is named in the Content-Type header, turns the
	 * body into bytes and decodes the response, so all four agree.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * 以表单方式POST参数，返回响应内容
	 * @param url 请求地址
	 * @param params 参数，按顺序各成一对，同名参数保留；值为null时发送空值
	 * @return 响应内容
	 */
	public static String postRequest(String url, Collection<Parameter> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Parameter param : params) {
			// The separator goes before every pair but the first, and pairs keep their order with
			// duplicates, so uids u1 and u2 become "uids=u1&uids=u2".
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value is sent as an empty one, so name "a" with value null still gives "a=".
			String value = param.getValue() == null ? "" : param.getValue();
			body.append(URLEncoder.encode(param.getName(), CHARSET)).append('=').append(URLEncoder.encode(value, CHARSET));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(CHARSET));
			}
			// On an error status such as 500, getInputStream throws IOException, so the caller
			// gets the exception rather than a body.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream response = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					response.write(buffer, 0, read);
				}
				return new String(response.toByteArray(), CHARSET);
			}
		} finally {
			// Disconnecting in finally frees the connection even when the write or the read
			// throws.
			connection.disconnect();
		}
	}

}
