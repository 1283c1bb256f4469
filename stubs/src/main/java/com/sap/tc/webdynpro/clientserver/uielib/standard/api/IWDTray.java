/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElementContainer;

public interface IWDTray extends IWDUIElementContainer {

	void addChild(IWDUIElement element);

	void bindExpanded(String path);

	Object createLayout(Class type);

	void setHeader(IWDUIElement value);

	void setPopupMenu(IWDUIElement value);

	void setToolBar(IWDUIElement value);

	void setAccessibilityDescription(String value);

	void setTooltip(String value);

	void setDesign(WDTrayDesign value);

	

	void bindVisible(String path);

	

	void setOnToggle(IWDAction action);
}
