/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.sal.url.api;

/** Kind of a file offered for download, with its MIME type. */
public final class WDWebResourceType {

	public static final WDWebResourceType TXT = new WDWebResourceType("text/plain");
	public static final WDWebResourceType XML = new WDWebResourceType("text/xml");
	public static final WDWebResourceType XLS = new WDWebResourceType("application/vnd.ms-excel");
	public static final WDWebResourceType UNKNOWN = new WDWebResourceType("application/octet-stream");

	private final String mimeType;

	private WDWebResourceType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getHtmlMime() {
		return mimeType;
	}

	public String toString() {
		return mimeType;
	}
}
