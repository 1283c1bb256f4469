/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDCheckBoxGroup extends IWDUIElement {

	void bindTexts(String path);

	void bindTooltip(String path);

	void setColCount(int value);

	void setWidth(String value);

	void setAccessibilityDescription(String value);

	void setOnToggle(IWDAction value);

	void setState(WDState value);

	void setTextDirection(WDTextDirection value);

	void setTooltip(String value);

	void setVisible(WDVisibility value);
}
