/*
 * Reads the Data object of a reply into ApiNewestNoticeDetailEntity and then gathers its image
 * addresses separately. The entity's img_urls key names an array of objects, each of which holds
 * one address under the img_url key.
 */
package com.zalronor.kindergarten.api.response;

import com.zalronor.kindergarten.api.entity.ApiNewestNoticeDetailEntity;
import com.zalronor.kindergarten.lib.common.json.JSONBean;
import com.zalronor.kindergarten.lib.common.json.JSONBeanArray;

import java.util.ArrayList;
import java.util.List;

public class ApiObtainNewestNoticeDetailResponse extends ApiResponse{

	private ApiNewestNoticeDetailEntity detailEntity = new ApiNewestNoticeDetailEntity();

	@Override
	protected void generateResult(Object result) throws Exception {
		JSONBean jsonBean = (JSONBean) new JSONBean(result.toString()).get(Data);
		detailEntity.setDataEngine(jsonBean);
		
		// If this value is not an array, the cast throws. The reply then counts as failed even
		// though the entity already holds the other fields.
		JSONBeanArray imgUrlsJSONBeanArray = (JSONBeanArray) jsonBean.get(detailEntity.img_urls);
		List<String> imgUrlsList = new ArrayList<String>();
		for(int i=0; i< imgUrlsJSONBeanArray.length(); i++){
			JSONBean iJSONBean = imgUrlsJSONBeanArray.getJSONBean(i);
			// For example, an array of two objects yields a two-element list in the same order; an
			// empty array yields an empty list.
			imgUrlsList.add(iJSONBean.getString(detailEntity.img_url));
		}
		detailEntity.setImgUrls(imgUrlsList);
	}
	
	public ApiNewestNoticeDetailEntity getDetailEntity(){
		return detailEntity;
	}
}
