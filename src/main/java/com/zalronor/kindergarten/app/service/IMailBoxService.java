/*
 * Declares a single sendMail call that returns a common status response and may throw any
 * Exception.
 */
package com.zalronor.kindergarten.app.service;

import com.zalronor.kindergarten.api.request.ApiSendMailRequest;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;

public interface IMailBoxService {

	/**
	 * 发送邮件
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ApiCommonStatusResponse sendMail(ApiSendMailRequest param)
			throws Exception;

}
