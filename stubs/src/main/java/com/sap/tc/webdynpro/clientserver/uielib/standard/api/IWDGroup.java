/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElementContainer;

public interface IWDGroup extends IWDUIElementContainer {

	void addChild(IWDUIElement element);

	void bindVisible(String path);

	Object createLayout(Class type);

	void setEnabled(boolean value);

	void setHasContentPadding(boolean value);

	void setHeader(IWDUIElement value);

	void setHeight(String value);

	void setToolBar(IWDUIElement value);

	void setTooltip(String value);

	void setWidth(String value);

	void setDesign(WDGroupDesign value);

	void setScrollingMode(WDScrollingMode value);
}
