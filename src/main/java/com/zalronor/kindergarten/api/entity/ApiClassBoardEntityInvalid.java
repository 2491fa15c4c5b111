/*
 * Stores a chat tip and an mType value under the keys chatTips and mType, read and written through
 * the base entity's getSource and setSource.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiClassBoardEntityInvalid extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
	public String chatTips = "chatTips";
	public String mType = "mType";
	
	public String getChatTips() {
		return getSource(chatTips, String.class);
	}
	public void setChatTips(String value) {
		 setSource(chatTips, value);
	}
	public String getMType() {
		return getSource(mType, String.class);
	}
	public void setMType(String value) {
		 setSource(mType, value);
	}
	
	/**
	 * The resolver order is mType then chatTips, the reverse of the field order.
	 */
	@Override
	public String[] getResolver() {
		return new String[]{mType,chatTips};
	}
}
