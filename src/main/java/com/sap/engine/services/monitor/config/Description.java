package com.sap.engine.services.monitor.config;

import java.io.Serializable;

/**
 * The description of a monitor configuration group: its text id and its text.
 */
public class Description implements Serializable {

	private String id;
	private String text;

	public Description (String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getID() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
