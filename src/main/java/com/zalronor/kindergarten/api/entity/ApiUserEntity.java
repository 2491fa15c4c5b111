/*
 * Holds logged-in user data as strings: access token, user id, class id and avatar, each stored
 * under a lowercase key.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiUserEntity extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
	/**
	 * The key strings are all lowercase, so accessToken and classId map to accesstoken and
	 * classid, not to their camel-case field names.
	 */
	public String accessToken = "accesstoken";
	public String userid = "userid";
	public String classId = "classid";
	public String avatar = "avatar";

	/**
	 * Only accesstoken and userid are returned here. classid and avatar still have getters and
	 * setters but are absent from this list.
	 */
	@Override
	public String[] getResolver() {
		return new String[]{accessToken,userid};
	}
	public String getAccessToken() {
		return getSource(accessToken, String.class);
	}
	public void setAccessToken(String value) {
		 setSource(accessToken, value);
	}
	public String getUserid() {
		return getSource(userid, String.class);
	}
	public void setUserid(String value) {
		 setSource(userid, value);
	}
	public String getClassId() {
		return getSource(classId, String.class);
	}
	public void setClassId(String value) {
		 setSource(classId, value);
	}
	public String getAvatar() {
		return getSource(avatar, String.class);
	}
	public void setAvatar(String value) {
		 setSource(avatar, value);
	}
   
}
