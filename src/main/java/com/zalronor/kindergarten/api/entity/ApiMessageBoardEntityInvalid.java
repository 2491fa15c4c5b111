/*
 * Holds a single chat tip string under the key chatTips, and getResolver lists only that key.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiMessageBoardEntityInvalid extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
	public String chatTips = "chatTips";


	public String getChatTips() {
		return getSource(chatTips, String.class);
	}
	public void setChatTips(String value) {
		 setSource(chatTips, value);
	}


	@Override
	public String[] getResolver() {
		return new String[]{chatTips};
	}

   
}
