/*
 * Fetches the class showcase (班级风采) data from the server in one HTTP call through the shared
 * template and casts the parsed result to the class board response. No resource cache or local
 * table is consulted here.
 */
package com.zalronor.kindergarten.app.service.impl;

import com.zalronor.kindergarten.api.request.ApiObtainClassBoardRequest;
import com.zalronor.kindergarten.api.response.ApiObtainClassBoardResponse;
import com.zalronor.kindergarten.app.service.IClassBoardService;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.service.LogicService;

/**
 * 班级风采
 */
public class ClassBoardService extends LogicService implements IClassBoardService
{
    public static String NAME = "ClassBoardService";

    @Override
    public ApiObtainClassBoardResponse getClassBoard(ApiObtainClassBoardRequest apiClassBoardreq) throws Exception
    {
        // The request supplies its own HTTP method and the template's default encoding is used.
        ApiObtainClassBoardResponse commonResponse = (ApiObtainClassBoardResponse) getHttpTemplate().getJson(apiClassBoardreq, HttpTemplate.DEFAULT_ENCODEING , apiClassBoardreq.getRequestMethod());
        return commonResponse;
    }

    @Override
    public String getServiceName()
    {
        return NAME;
    }
}
