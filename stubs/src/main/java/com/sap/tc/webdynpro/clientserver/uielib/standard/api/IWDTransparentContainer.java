/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.clientserver.uielib.standard.impl.LinkToAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElementContainer;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDTransparentContainer extends IWDUIElementContainer {

	void addChild(IWDUIElement element);

	void addChild(LinkToAction element);

	void bindVisible(String path);

	Object createLayout(Class type);

	void setEnabled(boolean value);

	void setHeight(String value);

	void setTooltip(String value);

	void setWidth(String value);

	void setVisible(WDVisibility value);
}
