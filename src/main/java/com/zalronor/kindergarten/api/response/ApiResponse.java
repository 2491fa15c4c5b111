/*
 * Base of every reply. setResult stores the raw object, parses it as JSON, and marks success only
 * when Return is 0 and the subclass's generateResult finishes. Any other outcome, including a
 * non-zero Return, unparseable text or a subclass parse error, goes to checkResponseError, which
 * copies Detail and Return into apiError and errorDetail.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.resource.ApiCommonResponse;
import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.http.CommonResponse;

import org.json.JSONException;

public abstract class ApiResponse extends CommonResponse implements ApiCommonResponse {
	private ApiError apiError = new ApiError();
	private String errorDetail;
	/**
	 * Starts false and becomes true only after a full successful parse.
	 */
	private boolean requestStatus;

	protected abstract void generateResult(Object result) throws Exception;

	@Override
	public void setResult(Object obj) {
		result = obj;
		// A null result leaves requestStatus false and apiError untouched.
		if(obj!=null){
			String resultJson = result.toString();
			try {
				JSONBean jsonBean = new JSONBean(resultJson);				
				int returnCode = jsonBean.getInt(Return);
				if(returnCode != 0){
					setRequestStatus(false);
					// Thrown only to jump to the catch block, so that a rejected reply fills the
					// error fields the same way a parse failure does.
					throw new Exception();
				}
				// Passes the text rather than the parsed bean, so each subclass parses the JSON
				// again.
				generateResult(resultJson);
				setRequestStatus(true);
			} catch (Exception e) {
				// Also reached when Return is 0 but generateResult failed; in that case the
				// recorded Return is 0 and Detail comes from the reply.
				checkResponseError(resultJson);
			}
		}
	}

	private void checkResponseError(Object result) {
		JSONBean jsonBean;
		try {
			jsonBean = new JSONBean(result.toString());
			apiError.setDetail(jsonBean.getString(Detail));
			apiError.setReturnStatus(jsonBean.getInt(Return));
			setErrorDetail(apiError.getDetail());
			
		} catch (JSONException e) {
			// Only JSONException is caught here. If the text cannot be read this way, the error is
			// just printed, and errorDetail stays null while requestStatus stays false.
			e.printStackTrace();
		}
	}

	public ApiError.ErrorCode getReturnStatus() {
		return apiError.getReturnStatus();
	}

	public ApiError getApiError() {
		return apiError;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

	private void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}

	public boolean isRequestStatus() {
		return requestStatus;
	}

	private void setRequestStatus(boolean requestStatus) {
		this.requestStatus = requestStatus;
	}

}
