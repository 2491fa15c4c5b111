/*
 * Base for every request here. It stores the access token, user id and a request-method string
 * alongside what CommonRequest keeps. getRequestParams and getCacheConfigs first call the subclass
 * hooks generateJsonParams and generateCacheConfigs, which write their result back through the
 * setters, and then return what the parent holds. Values set on a request any time before those
 * getters run are therefore picked up.
 */
package com.zalronor.kindergarten.api.request;

import com.zalronor.kindergarten.api.resource.ApiCommonRequest;
import com.zalronor.kindergarten.lib.http.CommonRequest;
import com.zalronor.kindergarten.lib.http.CommonResponse;

import java.util.LinkedHashMap;

public abstract class ApiRequest<T extends CommonResponse> extends CommonRequest<T>
        implements ApiCommonRequest {
    private String accessToken = null;
    private String userId = null;
    /**
     * The request method is fixed at construction and exposed only through getRequestMethod.
     */
    private final String requestMethod;

    protected ApiRequest(String server,String method, String requestMethod) {
        super(server,method);
        this.requestMethod = requestMethod;

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(final String token) {
        this.accessToken = token;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    @Override
    public String getRequestParams() {
        // The params are regenerated on every call, so a change made through a setter replaces
        // what was built earlier.
        generateJsonParams();
        return super.getRequestParams();
    }

    @Override
    protected void setRequestParams(String requestParams) {
        super.setRequestParams(requestParams);
    }

    @Override
    protected LinkedHashMap<?, ?> getCacheConfigs() {
        generateCacheConfigs();
        return super.getCacheConfigs();
    }

    /**
     * This is the default for requests without caching: it clears the config to null. The list and
     * detail requests override it.
     */
    protected void generateCacheConfigs() {
        setCacheConfigs(null);
    }

    abstract protected void generateJsonParams();
}
