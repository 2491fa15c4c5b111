/*
 * Builds the login call from a user name and password. No access token is sent: generateJsonParams
 * puts only the account, a fixed system value and the password result. The password is passed
 * through MD5Utils.MD5 first, so the raw text itself never goes into the map.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.response.ApiUserLoginResponse;
import com.zalronor.kindergarten.lib.common.utils.MD5Utils;
import com.zalronor.kindergarten.lib.common.utils.RequestUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiUserLoginRequest extends ApiRequest<ApiUserLoginResponse> {
    private String userName;
    private String userPassword;

    /**
     * The system value is set to "0" in the constructor and never changes, since it has no setter.
     */
    private final String system;
    public ApiUserLoginRequest(String server, String method,String requestMethod) {
        super(server,method, requestMethod);
        system="0";

    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    @Override
    public ApiUserLoginResponse getParticularResponse() {
        return new ApiUserLoginResponse();
    }

    @Override
    protected void generateJsonParams() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(ACCOUNT, getUserName());
        requestParams.put(SYSTEM,system);
        // Whatever MD5Utils.MD5 does with a null password decides the outcome here, so set the
        // password before the params are generated.
        requestParams.put(PASSWARD, MD5Utils.MD5(getUserPassword()));
        super.setRequestParams(RequestUtils.convert(requestParams));
    }

}
