/*
 * Sends a message to the campus mailbox (校园信箱) in one HTTP call through the shared template and
 * returns the server's common status response; nothing is stored locally.
 */
package com.zalronor.kindergarten.app.service.impl;

import com.zalronor.kindergarten.api.request.ApiSendMailRequest;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.app.service.IMailBoxService;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.service.LogicService;

/**
 * 校园信箱
 */
public class MailBoxService extends LogicService implements IMailBoxService
{
    public static String NAME = "MailBoxService";

    @Override
    public ApiCommonStatusResponse sendMail(ApiSendMailRequest apiSendMailreq) throws Exception
    {
        // Failures in the call propagate as exceptions rather than being turned into a status.
        ApiCommonStatusResponse commonResponse = (ApiCommonStatusResponse) getHttpTemplate().getJson(apiSendMailreq, HttpTemplate.DEFAULT_ENCODEING , apiSendMailreq.getRequestMethod());
        return commonResponse;
    }

    @Override
    public String getServiceName()
    {
        return NAME;
    }
}
