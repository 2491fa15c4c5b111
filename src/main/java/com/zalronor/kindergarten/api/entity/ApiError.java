/*
 * Wraps an error reply: a detail text under the key Detail and a numeric status under the key
 * Return. getReturnStatus turns that status into an ErrorCode.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiError extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
	public String detail = "Detail";
	public String returnStatus = "Return";

	@Override
	public String[] getResolver() {
		return new String[]{detail,returnStatus};
	}

	public String getDetail(){
		return getSource(detail, String.class);
	}
	
	public void setDetail(String value){
		setSource(detail, value);
	}
	
	public ErrorCode getReturnStatus(){
		// Maps 0 to SUCCESS, -1 to FAIL and every other value, for example 1 or -2, to
		// AUTH_INVALID. A null value throws NullPointerException when it is unboxed for the first
		// comparison.
		Integer returnStatusInt = getSource(returnStatus, Integer.class);
		if(returnStatusInt == 0){
			return ErrorCode.SUCCESS;
		}else if(returnStatusInt == -1){
			return ErrorCode.FAIL;
		}else{
			return ErrorCode.AUTH_INVALID;
		}
	}
	
	public void setReturnStatus(Integer value){
		setSource(returnStatus, value);
	}
	
	public static enum ErrorCode {
		SUCCESS,
		FAIL,
		AUTH_INVALID
	}
}
