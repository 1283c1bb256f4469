/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDInputField extends IWDUIElement, IWDTableCellEditor {

	void bindEnabled(String path);

	void bindLength(String path);

	void bindReadOnly(String path);

	void bindTooltip(String path);

	void bindValue(String path);

	void setLength(int value);

	void setReadOnly(boolean value);

	void setTooltip(String value);

	void setWidth(String value);

	void setAlignment(WDInputFieldAlignment value);

	void setSize(WDInputFieldSize value);

	void setTextDirection(WDTextDirection value);

	void setVisible(WDVisibility value);
}
