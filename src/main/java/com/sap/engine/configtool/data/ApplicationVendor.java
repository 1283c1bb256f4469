package com.sap.engine.configtool.data;

import java.util.TreeMap;

/**
 * The applications of one vendor on a template level, by name. An application added here knows
 * this vendor, through which it finds its template.
 */
public class ApplicationVendor {
	protected TemplateData parent;
	protected String name;
	protected TreeMap<String, ApplicationData> applications = new TreeMap<String, ApplicationData>();

	public ApplicationVendor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public TemplateData getParent() {
		return parent;
	}

	public void setParent(TemplateData parent) {
		this.parent = parent;
	}

	public void addApplication(String name, ApplicationData application) {
		application.setVendor(this);
		applications.put(name, application);
	}

	public ApplicationData getApplication(String name) {
		return applications.get(name);
	}

	public TreeMap<String, ApplicationData> getApplications() {
		return applications;
	}
}
