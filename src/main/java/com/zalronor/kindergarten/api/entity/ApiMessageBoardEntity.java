/*
 * Holds a message-board entry's id, content and date as strings under keys equal to the field
 * names, exposed through matching getters and setters.
 */
package com.zalronor.kindergarten.api.entity;

import com.zalronor.kindergarten.lib.entity.ProtoEntity;

public class ApiMessageBoardEntity extends ProtoEntity {
    private static final long serialVersionUID = 1L;
    
	public String message_id = "message_id";
	public String message_content = "message_content";
	public String message_date = "message_date";

	/**
	 * Lists all three keys in the order id, content, date. message_date is read as a String, so
	 * any date parsing is left to the caller.
	 */
	@Override
	public String[] getResolver() {
		return new String[]{message_id,message_content,message_date};
	}
	public String getMessage_id() {
		return getSource(message_id, String.class);
	}
	public void setMessage_id(String value) {
		 setSource(message_id, value);
	}
	public String getMessage_content() {
		return getSource(message_content, String.class);
	}
	public void setMessage_content(String value) {
		 setSource(message_content, value);
	}
	public String getMessage_date() {
		return getSource(message_date, String.class);
	}
	public void setMessage_date(String value) {
		 setSource(message_date, value);
	}

   
}
