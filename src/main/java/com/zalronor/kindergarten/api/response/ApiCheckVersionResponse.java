/*
 * Keeps the trimmed raw reply for the caller and checks only that Data is a JSON object. resultStr
 * is set before that check, so it keeps the text even when the reply is then recorded as failed.
 */
package com.zalronor.kindergarten.api.response;

import org.json.JSONObject;

public class ApiCheckVersionResponse extends ApiResponse{
	private String resultStr = "";
	@Override
	protected void generateResult(Object result) throws Exception {
		resultStr = result.toString().trim();
		JSONObject json = new JSONObject(result.toString());
		json.getJSONObject(Data);
	}
	
	public String getResultStr(){
		return resultStr;
	}

}
