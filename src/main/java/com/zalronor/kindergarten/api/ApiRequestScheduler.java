/*
 * Builds one request object per server endpoint, pairing the shared service address with that
 * endpoint's path constant and HTTP method. The class has no fields, so every getter returns a
 * fresh request, and no two calls share an instance. Implementing Api brings the address and path
 * constants into scope; the Api prefix on each use only makes their origin explicit. Login,
 * logout, sending mail or messages, confirming reads and checking the version use POST. The list,
 * detail, unread and image fetches use GET.
 */
package com.zalronor.kindergarten.api;

import com.zalronor.kindergarten.api.request.ApiCheckVersionRequest;
import com.zalronor.kindergarten.api.request.ApiConfirmReadedRequest;
import com.zalronor.kindergarten.api.request.ApiImageLoadRequest;
import com.zalronor.kindergarten.api.request.ApiObtainBabyShowListRequest;
import com.zalronor.kindergarten.api.request.ApiObtainClassBoardRequest;
import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeDetailRequest;
import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeListRequest;
import com.zalronor.kindergarten.api.request.ApiObtainScreenListRequest;
import com.zalronor.kindergarten.api.request.ApiObtainUnreadRequest;
import com.zalronor.kindergarten.api.request.ApiSendMailRequest;
import com.zalronor.kindergarten.api.request.ApiSendMessageRequest;
import com.zalronor.kindergarten.api.request.ApiUserLoginRequest;
import com.zalronor.kindergarten.api.request.ApiUserLogoutRequest;
import com.zalronor.kindergarten.api.resource.Api;
import com.zalronor.kindergarten.lib.http.HttpMethod;

public final class ApiRequestScheduler implements Api {


	public ApiImageLoadRequest getImageLoadRequest(){
		// Unlike every other getter, this passes null where an endpoint path constant would go.
		return new ApiImageLoadRequest(Api.SERVICE_ADDRESS, null, HttpMethod.GET);
	}
	
	public ApiUserLoginRequest getLoginRequest(){	
		return new ApiUserLoginRequest(Api.SERVICE_ADDRESS, Api.USER_LOGIN_URL, HttpMethod.POST);
		
	}
	public ApiUserLogoutRequest getLogoutRequest(){
		return new ApiUserLogoutRequest(Api.SERVICE_ADDRESS, Api.USER_LOGOUT_URL, HttpMethod.POST);
	}
	public ApiObtainBabyShowListRequest getBabyShowListRequest(){
		return new ApiObtainBabyShowListRequest(Api.SERVICE_ADDRESS, Api.GET_BABYSHOW_LIST_URL, HttpMethod.GET);
	}

	public ApiObtainNewestNoticeListRequest getNewestNoticeListRequest(){
		return new ApiObtainNewestNoticeListRequest(Api.SERVICE_ADDRESS, Api.GET_NEWEST_NOTICE_LIST_URL, HttpMethod.GET);
	}
	
	public ApiObtainNewestNoticeDetailRequest getNewestNoticeDetailRequest(){
		return new ApiObtainNewestNoticeDetailRequest(Api.SERVICE_ADDRESS, Api.GET_NEWEST_NOTICE_DETAIL_URL, HttpMethod.GET);
	}
    public ApiSendMailRequest getSendMailRequest(){
		return new ApiSendMailRequest(Api.SERVICE_ADDRESS, Api.SEND_MAIL_URL, HttpMethod.POST);
	}
    public ApiSendMessageRequest getSendMessageRequest(){
		return new ApiSendMessageRequest(Api.SERVICE_ADDRESS, Api.SEND_MESSAGE_URL, HttpMethod.POST);
	}
	public ApiObtainUnreadRequest getUnreadRequest(){
		return new ApiObtainUnreadRequest(Api.SERVICE_ADDRESS, Api.GET_UNREAD_URL, HttpMethod.GET);
	}
	public ApiConfirmReadedRequest getConfirmRequest(){
		return new ApiConfirmReadedRequest(Api.SERVICE_ADDRESS, Api.CHAT_CONFIRM_URL, HttpMethod.POST);
	}
	
	/**
	 * The method name is spelled getScreenRequst, so callers must use that exact spelling.
	 */
	public ApiObtainScreenListRequest getScreenRequst(){
		return new ApiObtainScreenListRequest(Api.SERVICE_ADDRESS, Api.GET_SCREEN_LIST, HttpMethod.GET);
	}
	
	public ApiObtainClassBoardRequest getClassBoardRequest(){
		return new ApiObtainClassBoardRequest(Api.SERVICE_ADDRESS, Api.GET_CLASS_BOARD, HttpMethod.GET);
	}
	/**
	 * getVersionRequest and checkVersion build identical requests: same class, path CHECK_VERSION
	 * and POST. Either name gives the same result.
	 */
	public ApiCheckVersionRequest getVersionRequest(){
		return new ApiCheckVersionRequest(Api.SERVICE_ADDRESS, Api.CHECK_VERSION, HttpMethod.POST);
	}
	public ApiCheckVersionRequest checkVersion(){
		return new ApiCheckVersionRequest(Api.SERVICE_ADDRESS, Api.CHECK_VERSION, HttpMethod.POST);
	}
}
