/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.graphics.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDPoint extends IWDUIElement {

	void addValue(IWDUIElement element);

	void bindTooltip(String path);

	void bindValueSource(String path);

	void setLabel(String value);
}
