/*
 * Handles login, version check and logout against the server, and keeps the user's record in a
 * local table through a singleton DAO. The stored password passes through getDataProtection: it is
 * encrypted in insertUserInfo and decrypted in queryUserInfo. Rows written or read without these
 * two methods skip that step. updateUserInfo chains deleteUserInfo and insertUserInfo, so an
 * update goes through the same encryption.
 */
package com.zalronor.kindergarten.app.service.impl;

import com.zalronor.kindergarten.api.request.ApiCheckVersionRequest;
import com.zalronor.kindergarten.api.request.ApiUserLoginRequest;
import com.zalronor.kindergarten.api.request.ApiUserLogoutRequest;
import com.zalronor.kindergarten.api.response.ApiCheckVersionResponse;
import com.zalronor.kindergarten.api.response.ApiCommonStatusResponse;
import com.zalronor.kindergarten.api.response.ApiUserLoginResponse;
import com.zalronor.kindergarten.app.dao.UserDao;
import com.zalronor.kindergarten.app.entity.UserEntity;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.lib.http.HttpTemplate;
import com.zalronor.kindergarten.lib.service.LogicService;

/**
 * 用户登录，登出
 */
public class UserService extends LogicService implements IUserService
{
    public static String NAME = "UserService";

    private UserDao userDao = UserDao.getInstance();

    /**
     * The safe key is handed to the LogicService constructor; this is the only service here that
     * takes one.
     */
    public UserService(String safeKey)
    {
        super(safeKey);
    }

    @Override
    public ApiUserLoginResponse userLogin(ApiUserLoginRequest reqEntity) throws Exception
    {
        ApiUserLoginResponse loginResponse = (ApiUserLoginResponse) getHttpTemplate().getJson(reqEntity, HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        return loginResponse;
    }

    @Override
    public ApiCheckVersionResponse checkVersion(ApiCheckVersionRequest apiVersionreq) throws Exception
    {
        ApiCheckVersionResponse versionResponse = (ApiCheckVersionResponse) getHttpTemplate().getJson(apiVersionreq, HttpTemplate.DEFAULT_ENCODEING , apiVersionreq.getRequestMethod());
        return versionResponse;
    }

    @Override
    public ApiCommonStatusResponse userLogout(ApiUserLogoutRequest reqEntity) throws Exception
    {
        ApiCommonStatusResponse statusResponse = (ApiCommonStatusResponse) getHttpTemplate().getJson(reqEntity, HttpTemplate.DEFAULT_ENCODEING , reqEntity.getRequestMethod());
        return statusResponse;
    }

    @Override
    public String getServiceName()
    {
        return NAME;
    }

    @Override
    public void createUserTable()
    {
        userDao.createUserTable(new UserEntity());
    }

    @Override
    public void insertUserInfo(UserEntity reqEntity)
    {
        // The password on the caller's entity is replaced in place, so that object holds the
        // encrypted value after this call.
        String encryptionPw = this.getDataProtection().encrypt(reqEntity.getUserPassword());
        reqEntity.setUserPassword(encryptionPw);
        userDao.insertUserInfo(reqEntity);
    }

    @Override
    public void updateUserInfo(UserEntity reqEntity)
    {
        // Replaces the stored user by deleting with a new empty UserEntity and inserting only when
        // the delete returns true; if it returns false, nothing is written.
        if (this.deleteUserInfo(new UserEntity()))
        {
            this.insertUserInfo(reqEntity);
        }
    }

    @Override
    public UserEntity queryUserInfo(UserEntity reqEntity)
    {
        UserEntity returnEntity = userDao.queryUserInfo(reqEntity);
        if (returnEntity != null)
        {
            // Decrypts the password on the returned entity before handing it back; a null from the
            // DAO is returned as null.
            String decryptPw = this.getDataProtection().decrypt(returnEntity.getUserPassword());
            returnEntity.setUserPassword(decryptPw);
        }
        else
        {
            returnEntity = null;
        }
        return returnEntity;
    }

    @Override
    public boolean deleteUserInfo(UserEntity reqEntity)
    {
        return userDao.deleteUserInfo(reqEntity);
    }
}
