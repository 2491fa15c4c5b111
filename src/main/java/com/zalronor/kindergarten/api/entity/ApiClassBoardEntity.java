/*
 * Stores a class-board entry's type and content in the base entity under the keys held in the
 * matching fields, and reads them back as Strings.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiClassBoardEntity extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
	public String type = "type";
	public String content = "content";

	/**
	 * Returns both keys, with type first.
	 */
	@Override
	public String[] getResolver() {
		return new String[]{type,content};
	}
	public String getType() {
		return getSource(type, String.class);
	}
	public void setType(String value) {
		 setSource(type, value);
	}
	public String getContent() {
		return getSource(content, String.class);
	}
	public void setContent(String value) {
	 setSource(content, value);
   }
   
}
