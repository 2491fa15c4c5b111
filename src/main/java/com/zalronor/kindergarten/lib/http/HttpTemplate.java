/*
 * Runs a request from start to finish: it gets a GET or POST connection from HttpConnector, lets
 * HttpDataLoader read it, and puts the text or bytes into the request's own Response or an
 * anonymous CommonResponse. For GET the parameter string is appended directly to the URL, so it
 * must carry its own "?" and separators; for POST it becomes the body. The shared instance comes
 * from a lazy holder class, and its constructor takes the shared connector and loader instances.
 */
package com.zalronor.kindergarten.lib.http;

import android.util.Log;

import com.zalronor.kindergarten.lib.common.utils.Validator;

import java.net.HttpURLConnection;

/**
 *         <h3>客户端Http请求</h3>
 * 
 */
public class HttpTemplate {

	public static final String DEFAULT_ENCODEING = "UTF-8";

	private HttpConnector connector;
	private HttpDataLoader dataLoader;

	public HttpTemplate() {
		this.connector = HttpConnector.instance();
		this.dataLoader = HttpDataLoader.instance();
	}

	private static class Singleton {
		private static HttpTemplate httpTemplate = new HttpTemplate();
	}

	public static HttpTemplate instance() {
		return Singleton.httpTemplate;
	}

	/**
	 * 
	 * @param req
	 *            请求
	 * @return 请求反馈信息
	 * @throws Exception
	 */
	public Response getJson(Request req, String encoding, String method)
			throws Exception {
		Response response = null;
		// 返回请求结果,反馈Json数据
		String resultJson = this.executeRequest(req.getRequestUrl(),
				req.getRequestParams(), encoding, method);
		Log.i("json  :", resultJson);

		// 创建特定的response的传递对象
		if (Validator.isNull(resultJson))
			resultJson = null;

		response = this.getResponse(req, resultJson);

		return response;
	}

	/**
	 * 获取请求图片
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public Response getImage(Request req) throws Exception {
		Response response = null;
		byte[] resultImage = this.executeRequest(req.getRequestUrl());

		// A zero-length reply is stored as a null result, so callers test only for null.
		if (Validator.isNull(resultImage) || resultImage.length <= 0)
			resultImage = null;

		response = this.getResponse(req, resultImage);

		return response;
	}

	/**
	 * 获取特定的response的传递对象
	 * 
	 * @param req
	 * @param resultValue
	 * @return
	 */
	private Response getResponse(Request req, Object resultValue) {

		// A response supplied by the request gets the result; otherwise an anonymous
		// CommonResponse is created for this call.
		Response response = req.getParticularResponse();

		if (Validator.isNull(response)) {
			response = new CommonResponse() {
			};
		}
		response.setResult(resultValue);

		return response;
	}

	/**
	 * 进行请求网络动作,返回JSON数据 ->
	 * 
	 * @param params
	 *            如果是POST模式,则数据写在这里
	 * @return 返回Json数据
	 * @throws Exception
	 */
	private String executeRequest(String requestUrl, String params,
			String encode, String method) throws Exception {
		String resultJson = null;
		HttpURLConnection connection;
		// The check is case-sensitive and throws on a null method; every value other than "POST"
		// takes the GET branch.
		if (method.equals(HttpMethod.POST)) {
			Log.d("[http]", "- " + requestUrl + " : params={" + params + "}");
			connection = connector.getConnectionByPostStyle(requestUrl);
			resultJson = dataLoader.getJson(connection, params, encode,
					HttpMethod.POST);
		} else {
			StringBuilder fullUrl = new StringBuilder();
			fullUrl.append(requestUrl).append(params);
			Log.d("[http]", "- " + fullUrl.toString());
			connection = connector.getConnectionByGetStyle(fullUrl.toString());
			resultJson = dataLoader.getJson(connection, params, encode,
					HttpMethod.GET);
		}

		return resultJson;
	}

	/**
	 * Images are always fetched with GET and no parameters.
	 */
	private byte[] executeRequest(String requestUrl) throws Exception {
		byte[] resultImage = null;
		Log.d("[http]", "- " + requestUrl);
		HttpURLConnection connection = connector
				.getConnectionByGetStyle(requestUrl);
		resultImage = dataLoader.getImage(connection);

		return resultImage;
	}

}
