/*
 * For replies whose success is judged only by the Return code; nothing is read from Data.
 */
package com.zalronor.kindergarten.api.response;

public class ApiCommonStatusResponse extends ApiResponse{

	@Override
	protected void generateResult(Object result) throws Exception {
	}
}
