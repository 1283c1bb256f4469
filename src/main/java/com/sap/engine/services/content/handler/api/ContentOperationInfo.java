package com.sap.engine.services.content.handler.api;

/**
 * What a content handler's transaction did with an item: the names of the content it deployed
 * or removed.
 */
public class ContentOperationInfo {

	private final String[] contentNames;

	public ContentOperationInfo(String[] contentNames) {
		this.contentNames = contentNames;
	}

	public String[] getContentNames() {
		return contentNames;
	}
}
