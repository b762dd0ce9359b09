/*
 * Serializable, all-string content of an SNS feed post: texts, link, picture and actions.
 */
package com.brareno.core.model;

import java.io.Serializable;

/**
 * Content of a post on an SNS feed.
 */
public class SnsBundle implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialised copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String message;
	private String caption;
	private String description;
	private String link;
	private String picture;
	/**
	 * actions is held as one string, not as a structured list.
	 */
	private String actions;

	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

	public String getCaption() {
		return caption;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public String getPicture() {
		return picture;
	}

	public String getActions() {
		return actions;
	}
}
