/*
 * Base for screens that log in against the server. onCreate fetches the user service and the login
 * request object from the scheduler. setRequestAttribute copies the credentials into both this
 * object and that request. login runs the request as an async mission through the proxy. On
 * success it stores the user in the static BaseActivity field, then saves or deletes the local
 * credentials according to autoLogin, and finally calls loginSuccess. On failure or exception it
 * shows the error and calls loginFail or loginException. Call setRequestAttribute before login,
 * because both the request and updateTable read the stored credentials.
 */
package com.zalronor.kindergarten.app.common.activity;

import android.os.Bundle;

import com.zalronor.kindergarten.api.entity.ApiUserEntity;
import com.zalronor.kindergarten.api.request.ApiUserLoginRequest;
import com.zalronor.kindergarten.api.response.ApiUserLoginResponse;
import com.zalronor.kindergarten.app.common.system.XmlResource;
import com.zalronor.kindergarten.app.entity.UserEntity;
import com.zalronor.kindergarten.app.service.IUserService;
import com.zalronor.kindergarten.app.service.impl.UserService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;

/**
 * 服务器数据交互基类
 * 子类继承UserActivity 需要和服务器端交互的业务
 */
public abstract class UserActivity extends BaseActivityImpl {
    
    private IUserService iUserService;
    /**
     * Taken from the scheduler, so setRequestAttribute changes that scheduler-provided request
     * object.
     */
    private ApiUserLoginRequest loginRequest;
    private String userName;
    private String userPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAttribute();
    }
    /**
     * Relies on BaseActivity.onCreate having set the scheduler, which the super.onCreate call just
     * above ensures.
     */
    private void initAttribute(){
        iUserService = (IUserService) App.getCustomLogicService(UserService.NAME);
        loginRequest = getApiRequestScheduler().getLoginRequest();
        
    }
    public UserEntity queryLocalUserInfo(){
        // Queries with an empty UserEntity and returns whatever the service gives back, which may
        // be null.
        UserEntity queryEntity = iUserService.queryUserInfo(new UserEntity());
        if(queryEntity == null){
            queryEntity = null;
        }
        return queryEntity;
    }
    
    public void setRequestAttribute(String userName, String userPassword){
        this.userName = userName;
        this.userPassword = userPassword;
        loginRequest.setUserName(userName);
        loginRequest.setUserPassword(userPassword);
    }
    
    /**
     * With autoLogin, the flag is set and the name and password from setRequestAttribute are
     * stored along with the server's user id. Without it, the flag is cleared and the stored row
     * is deleted.
     */
    public void updateTable(ApiUserEntity apiUserEntity, boolean autoLogin) {
        if (autoLogin) {
            XmlResource.setXmlResource(XmlResource.OPERATING_RECORD,
                    XmlResource.AUTO_LOGIN_STATUS, true, Boolean.class);
            UserEntity userEntity = new UserEntity();
            userEntity.setUserName(userName);
            userEntity.setUserPassword(userPassword);
            userEntity.setUserId(apiUserEntity.getUserid());
            iUserService.updateUserInfo(userEntity);
        } else {
            XmlResource.setXmlResource(XmlResource.OPERATING_RECORD,
                    XmlResource.AUTO_LOGIN_STATUS, false, Boolean.class);
            iUserService.deleteUserInfo(new UserEntity());
        }
    }
    public void login(final boolean autoLogin) {
        AsyncMission missionController = new AsyncMission();
        missionController
                .setMission(new Mission<ApiUserEntity>() {

                    // Runs the blocking login call. It returns true after storing the user and its
                    // result, and false after recording the server's error detail.
                    public boolean onStarted(
                            MissionResult<ApiUserEntity> controller)
                            throws Exception {
                        ApiUserLoginResponse response = iUserService
                                .userLogin(loginRequest);
                        if (response.isRequestStatus()) { // 访问服务器成功
                            ApiUserEntity apiLoginEntity = response
                                    .getUserEntity();
                            // The static user is set before updateTable and before the success
                            // callback, so loginSuccess and resumeJpushService can read it.
                            setUserEntity(apiLoginEntity);

                            updateTable(apiLoginEntity, autoLogin);
                            controller.setResult(apiLoginEntity);
                            return true;
                        } else { // 访问服务器失败
                            controller.setError(response.getErrorDetail());
                            return false;
                        }
                    }

                    public void onSuccess(
                            MissionResult<ApiUserEntity> controller) {
                        loginSuccess(controller.getResult());
                    }

                    public void onFaild(
                            MissionResult<ApiUserEntity> controller) {
                       
                        // String.valueOf shows the text "null" when no error was recorded.
                        tips(String.valueOf(controller.getError()));
                        loginFail();
                    }

                    public void onException(
                            MissionResult<ApiUserEntity> controller) {
                       
                        tips(String.valueOf(controller.getError()));
                        loginException();
                    }
                });
        // Runs through the proxy created in the BaseActivity constructor for this class.
        getAsyncExecuteProxy().executeJsonMission(missionController);
    }
    
    public abstract void loginException();
    public abstract void loginFail();
    public abstract void loginSuccess(ApiUserEntity apiUserEntity);
}
