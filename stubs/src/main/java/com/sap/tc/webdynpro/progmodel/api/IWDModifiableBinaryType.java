/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

/** Type of a binary attribute; it carries the name and MIME type of the file it holds. */
public interface IWDModifiableBinaryType extends IWDModifiableSimpleType {

	String getFileName();

	void setFileName(String fileName);

	WDWebResourceType getMimeType();

	void setMimeType(WDWebResourceType mimeType);
}
