package com.sap.wsi.ui.beans;

import java.io.Serializable;

/**
 * An event of the logging facility as ControllerServlet reads it (timestamp, service id, event id,
 * description, any other content).
 */
public class LogBean implements Serializable {

	private String time;
	private String service;
	private String event;
	private String description;
	private String any;

	public void setTime(String time) {
		this.time = time;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAny(String any) {
		this.any = any;
	}
}
