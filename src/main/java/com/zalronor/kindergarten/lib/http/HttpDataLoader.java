/*
 * Does the stream work on a prepared HttpURLConnection: getJson writes the POST body when asked
 * and reads the reply as text, while getImage reads the reply as raw bytes. Both connect first and
 * disconnect in a finally block, so a connection cannot be used again after either call. One
 * shared instance is created lazily through a holder class and returned by instance.
 */
package com.zalronor.kindergarten.lib.http;

import com.zalronor.kindergarten.lib.common.utils.Validator;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

/**
 *         <h3>连接数据加载(核心是流的处理)</h3> 处理图片和文字的加载
 */
public class HttpDataLoader {

	private static class Singleton {
		private static HttpDataLoader httpDataLoader = new HttpDataLoader();
	}

	static HttpDataLoader instance() {
		return Singleton.httpDataLoader;
	}

	public String getJson(HttpURLConnection connection, String params,
			String encode, String method) throws Exception {
		String result = null;
		this.connect(connection);
		try {
			// 写入参数
			// POST模式,
			if (HttpMethod.POST.equals(method)) {
				// 输出操作缓冲区关闭，关闭输出流
				OutputStream outputSteam = connection.getOutputStream();
				// Params must not be null for POST; they are encoded with the caller's charset,
				// such as UTF-8 from HttpTemplate.
				outputSteam.write(params.getBytes(encode));
				this.closeOutput(outputSteam);
			}
			// 获取返回结果
			StringBuilder stringBuilder = new StringBuilder();
			Scanner scanner = new Scanner(connection.getInputStream());
			// nextLine drops line terminators and lines are joined with nothing between them, so a
			// body "a\nb" comes back as "ab".
			while (scanner.hasNextLine()) {
				stringBuilder.append(scanner.nextLine());
			}
			scanner.close();
			result = stringBuilder.toString();
		} finally {
			this.closeConnection(connection); // 关闭连接
		}
		return result;
	}

	public byte[] getImage(HttpURLConnection connection) throws Exception {
		byte[] result = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		// Connecting before the try means a failed connect skips the finally, so disconnect does
		// not run.
		this.connect(connection);

		BufferedInputStream bufferedInputStream = null;
		try {
			bufferedInputStream = new BufferedInputStream(
					connection.getInputStream());
			byte[] buf = new byte[1024]; // 一次读取1024字节
			for (;;) {
				int readCount = bufferedInputStream.read(buf);
				if (readCount == -1)
					break;
				byteArrayOutputStream.write(buf, 0, readCount);
			}

			// Closing a ByteArrayOutputStream keeps its buffer, so toByteArray after the finally
			// still returns the data.
			this.closeOutput(byteArrayOutputStream);
		} finally {
			// The stream is null when getInputStream threw, which closeInput checks for before
			// closing.
			this.closeInput(bufferedInputStream);
			this.closeConnection(connection); // 关闭连接
		}

		result = byteArrayOutputStream.toByteArray();

		return result;
	}

	private void connect(HttpURLConnection connection) throws IOException {
		connection.connect();
	}

	private void closeConnection(HttpURLConnection connection) {
		connection.disconnect();
	}

	private void closeOutput(OutputStream outputStream) throws IOException {
		if (Validator.isNotNull(outputStream)) {
			outputStream.flush();
			outputStream.close();
		}
	}

	private void closeInput(InputStream inputStream) throws IOException {
		if (Validator.isNotNull(inputStream)) {
			inputStream.close();
		}
	}
}
