/*
 * Maps a row of USER_TABLE onto the SqlSupportEntity store, with userName, userPassword and userId
 * as name:type column keys for the accessors.
 */
package com.zalronor.kindergarten.app.entity;

import com.zalronor.kindergarten.lib.sql.SqlSupportEntity;

public class UserEntity extends SqlSupportEntity {
	private static final long serialVersionUID = 1L;
	public final String userName = "userName:text";
	public final String userPassword = "userPassword:text";
	public final String userId = "userId:text";

	public String getUserId() {
		return (String) getSource(userId);
	}

	public void setUserId(String userId) {
		setSource(this.userId, userId);
	}

	public String getUserName() {
		return (String) getSource(userName);
	}

	public void setUserName(String userName) {
		setSource(this.userName, userName);
	}

	public String getUserPassword() {
		return (String) getSource(userPassword);
	}

	public void setUserPassword(String userPassword) {
		setSource(this.userPassword, userPassword);
	}

	@Override
	public String relationTable() {
		return "USER_TABLE";
	}

	@Override
	protected void initRawResolver() {
		// Registers all three column specs; unlike the other entities here, there is no id:integer
		// column.
		rawResolver = new String[] { userName, userPassword, userId};
	}
}
