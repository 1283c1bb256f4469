package com.sap.engine.configtool.data;

import java.util.TreeMap;

/**
 * A template of the cluster: its display name and description, the data of its default and custom
 * template levels, and the data of each instance made from it, by instance identifier. Each of
 * those knows this template as its parent.
 */
public class Template {
	protected String displayName;
	protected String description;
	protected TemplateData defaultTemplate;
	protected TemplateData customTemplate;
	protected TreeMap<String, TemplateData> instances = new TreeMap<String, TemplateData>();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public TemplateData getDefaultTemplate() {
		return defaultTemplate;
	}

	public void setDefaultTemplate(TemplateData defaultTemplate) {
		defaultTemplate.setParent(this);
		this.defaultTemplate = defaultTemplate;
	}

	public TemplateData getCustomTemplate() {
		return customTemplate;
	}

	public void setCustomTemplate(TemplateData customTemplate) {
		customTemplate.setParent(this);
		this.customTemplate = customTemplate;
	}

	public void addInstance(String name, TemplateData instance) {
		instance.setParent(this);
		instances.put(name, instance);
	}

	public TreeMap<String, TemplateData> getInstances() {
		return instances;
	}
}
