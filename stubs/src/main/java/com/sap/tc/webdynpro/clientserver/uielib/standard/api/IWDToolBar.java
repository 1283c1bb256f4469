/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDToolBar extends IWDUIElement {

	void addToolBarItem(IWDUIElement element);

	void addToolBarRightItem(IWDToolBarButton element);

	void addToolBarRightItem(IWDToolBarInputField element);

	void addToolBarRightItem(IWDToolBarSeparator element);

	void setWrapping(boolean value);
}
