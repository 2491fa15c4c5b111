/*
 * Builds a query fragment from a parameter map, one '&'-prefixed pair per entry, in the map's
 * iteration order.
 */
package com.zalronor.kindergarten.lib.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Request parameters as "&k=v&k2=v2", values URL-encoded in UTF-8 (a null value is sent empty).
 * The leading '&' appends them to a GET url that already has "?g=..&a=..".
 */
public class RequestUtils {

	public static String convert(Map<String, Object> params) {
		StringBuilder builder = new StringBuilder();
		try {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				Object value = param.getValue();
				// Keys are encoded too, and URLEncoder turns spaces into '+': {name: "a b"} gives
				// "&name=a+b". An empty map gives "".
				builder.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to throw.
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}
}
