/*
 * Turns network and I/O exceptions into short messages for the user. It is an ExceptionFilter with
 * priority 3. doFilter checks the exception against a fixed chain of types and returns the message
 * for the first type that matches. It returns null when nothing matches. equals treats any Filter
 * with the same filterName as equal.
 */
package com.zalronor.kindergarten.lib.http.exception;

import com.zalronor.kindergarten.lib.common.exception.ExceptionFilter;
import com.zalronor.kindergarten.lib.common.filter.Filter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class HttpExceptionFilter implements ExceptionFilter {

	private final String TIME_OUT = "网络连接超时,请重试";
	private final String NOT_CONNECT = "连接失败,请查看网络连接";
	private final String CONNECT_EXCEPTION = "网络异常,请检查网络";
	private final String REQUEST_FAILD = "请求失败";
	private final String UNKNOWN_HOST = "无法连接服务器";

	private final String UNKOWN = "未知";

	@Override
	public int priority() {
		return 3;
	}

	@Override
	public String doFilter(Exception exception) {
		String result = null;
		// ConnectException is a SocketException, so it must be tested before the SocketException
		// branch. Every type checked earlier is an IOException, so the final IOException branch
		// only catches the rest.
		if (exception instanceof ConnectException) {
			result = NOT_CONNECT;
		} else if (exception instanceof SocketTimeoutException) {
			result = TIME_OUT;
		} else if (exception instanceof SocketException) {
			result = CONNECT_EXCEPTION;
		} else if (exception instanceof FileNotFoundException) {
			result = REQUEST_FAILD;
		} else if (exception instanceof UnknownHostException) {
			result = UNKNOWN_HOST;
		} else if (exception instanceof IOException) {
			result = UNKOWN;
		}
		// Stays null for an exception that is not an IOException, such as a RuntimeException.
		return result;
	}

	@Override
	public String filterName() {
		return "HttpExceptionFilter";
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Filter) {
			return filterName().equals(((Filter) o).filterName());
		}
		return super.equals(o);
	}

}
