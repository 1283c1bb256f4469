package com.sap.engine.services.content.handler.api;

import java.io.File;

/**
 * What a content handler's transaction deploys, updates or removes: the deployed component,
 * named as the deploy names it (its application), and the content files it brings (none for a
 * removal).
 */
public class ContentDeployItem {

	private final String componentName;
	private final File[] files;

	public ContentDeployItem(String componentName, File[] files) {
		this.componentName = componentName;
		this.files = files == null ? new File[0] : files;
	}

	public String getComponentName() {
		return componentName;
	}

	public File[] getFiles() {
		return files;
	}
}
