package com.brareno.core.internal.model;

import java.util.Date;

/**
 * One message; receive tells whether the member received it or sent it.
 */
public class Message {
	private String messageContent;
	private String appTitle;
	private Date crtDt;
	private boolean receive;

	public String getMessageContent() {
		return messageContent;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public Date getCrtDt() {
		return crtDt;
	}

	public boolean isReceive() {
		return receive;
	}
}
