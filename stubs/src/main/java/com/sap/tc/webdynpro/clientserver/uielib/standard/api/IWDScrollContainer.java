/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElementContainer;

public interface IWDScrollContainer extends IWDUIElementContainer {

	void addChild(IWDUIElement element);

	Object createLayout(Class type);

	void setHeight(String value);

	void setWidth(String value);

	void setScrollingMode(WDScrollingMode value);

	void setTooltip(String value);

	void bindHeight(String path);
}
