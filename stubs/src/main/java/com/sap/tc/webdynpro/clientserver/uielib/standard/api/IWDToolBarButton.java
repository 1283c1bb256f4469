/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDToolBarButton extends IWDUIElement {

	void bindEnabled(String path);

	void bindImageSource(String path);

	void bindText(String path);

	void bindTooltip(String path);

	void bindVisible(String path);

	void setEnabled(boolean value);

	void setImageSource(String value);

	void setDesign(WDToolBarButtonDesign value);

	void setOnAction(IWDAction value);

	void setText(String value);

	void setTooltip(String value);

	void setVisible(WDVisibility value);
}
