/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDTextEdit extends IWDUIElement, IWDTableCellEditor {

	void bindTooltip(String path);

	void bindValue(String path);

	void setCols(int value);

	void setReadOnly(boolean value);

	void setRows(int value);

	void setWidth(String value);

	void setTooltip(String value);

	void setWrapping(WDTextWrapping value);
}
