/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDToolBarInputField extends IWDUIElement {

	void bindLength(String path);

	void bindReadOnly(String path);

	void bindTooltip(String path);

	void bindValue(String path);

	void bindVisible(String path);

	void setReadOnly(boolean value);

	void setWidth(String value);

	void setAlignment(WDInputFieldAlignment value);

	void setLabelText(String value);

	void setOnEnter(IWDAction value);

	void setTextDirection(WDTextDirection value);

	void setTooltip(String value);

	void setVisible(WDVisibility value);
}
