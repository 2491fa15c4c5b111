/*
 * Pairs a remote screen list fetch with a local screen table kept through a singleton DAO. The two
 * are independent here. getScreenList(request) returns the server's response, while
 * getScreenList() reads stored rows, and no method copies fetched items into the table.
 */
package com.zalronor.kindergarten.app.service.impl;

import com.zalronor.kindergarten.api.request.ApiObtainScreenListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainScreenListResponse;
import com.zalronor.kindergarten.app.dao.ScreenDao;
import com.zalronor.kindergarten.app.entity.ScreenEntity;
import com.zalronor.kindergarten.app.service.IScreenService;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.service.LogicService;

import java.util.List;

public class ScreenService extends LogicService implements IScreenService
{
    public static String NAME = "ScreenService";

    /**
     * DAO singleton fetched at construction and used by every local method.
     */
    private ScreenDao screenDao = ScreenDao.getInstance();

    @Override
    public ApiObtainScreenListResponse getScreenList(ApiObtainScreenListRequest reqEntity) throws Exception
    {
        ApiObtainScreenListResponse commonResponse = (ApiObtainScreenListResponse) getHttpTemplate().getJson(reqEntity, HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        return commonResponse;
    }

    @Override
    public String getServiceName()
    {
        return NAME;
    }

    @Override
    public void createScreenTable()
    {
        // Creates the screen table from a blank entity's schema through the DAO's createScreenTable.
        screenDao.createScreenTable(new ScreenEntity());
    }

    @Override
    public int insertScreen(ScreenEntity reqEntity)
    {
        boolean insertSuccess = screenDao.insert(reqEntity);
        // Maps the DAO's boolean to 1 on success and -1 on failure; unlike ChatService, no row id
        // is returned.
        return insertSuccess ? 1 : -1;
    }

    @Override
    public List<ScreenEntity> getScreenList()
    {
        // A new empty ScreenEntity is passed as the query argument, and the DAO's list is returned
        // as is.
        return screenDao.queryScreenList(new ScreenEntity());
    }

    @Override
    public void deleteScreenAll()
    {
        // Passes a new empty entity to the DAO's delete-all.
        screenDao.deleteScreenAll(new ScreenEntity());
    }
}
