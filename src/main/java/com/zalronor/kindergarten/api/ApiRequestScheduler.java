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

public final class ApiRequestScheduler implements Api {


	public ApiImageLoadRequest getImageLoadRequest(){
		return new ApiImageLoadRequest(Api.SERVICE_ADDRESS, null, "GET");
	}
	
	public ApiUserLoginRequest getLoginRequest(){	
		return new ApiUserLoginRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=login", "POST");
		
	}
	public ApiUserLogoutRequest getLogoutRequest(){
		return new ApiUserLogoutRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=logout", "POST");
	}
	public ApiObtainBabyShowListRequest getBabyShowListRequest(){
		return new ApiObtainBabyShowListRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=get_gellary_list", "GET");
	}

	public ApiObtainNewestNoticeListRequest getNewestNoticeListRequest(){
		return new ApiObtainNewestNoticeListRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=get_news_list", "GET");
	}
	
	public ApiObtainNewestNoticeDetailRequest getNewestNoticeDetailRequest(){
		return new ApiObtainNewestNoticeDetailRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=get_news_detail", "GET");
	}
    public ApiSendMailRequest getSendMailRequest(){
		return new ApiSendMailRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=submit_mail", "POST");
	}
    public ApiSendMessageRequest getSendMessageRequest(){
		return new ApiSendMessageRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=submit_message", "POST");
	}
	public ApiObtainUnreadRequest getUnreadRequest(){
		return new ApiObtainUnreadRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=get_unread_message", "GET");
	}
	public ApiConfirmReadedRequest getConfirmRequest(){
		return new ApiConfirmReadedRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=confirm_message", "POST");
	}
	
	public ApiObtainScreenListRequest getScreenRequst(){
		return new ApiObtainScreenListRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=get_screen_list", "GET");
	}
	
	public ApiObtainClassBoardRequest getClassBoardRequest(){
		return new ApiObtainClassBoardRequest(Api.SERVICE_ADDRESS, "/king2/index.php?g=Api&m=Index&a=get_class_board", "GET");
	}
	public ApiCheckVersionRequest getVersionRequest(){
		return new ApiCheckVersionRequest(Api.SERVICE_ADDRESS, "/king2/App_files/app_version", "POST");
	}
	public ApiCheckVersionRequest checkVersion(){
		return new ApiCheckVersionRequest(Api.SERVICE_ADDRESS, "/king2/App_files/app_version", "POST");
	}
}
