/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDTextView extends IWDUIElement, IWDTableCellEditor {

	void bindText(String path);

	void bindTooltip(String path);

	void setEnabled(boolean value);

	void setTooltip(String value);

	void setWrapping(boolean value);

	void setDesign(WDTextViewDesign value);

	void setHAlign(WDInputFieldAlignment value);

	void setText(String value);

	void setVisible(WDVisibility value);
}
