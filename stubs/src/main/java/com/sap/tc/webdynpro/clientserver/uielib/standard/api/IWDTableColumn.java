/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDTableColumn extends IWDUIElement {

	void bindVisible(String path);

	IWDTableCellEditor getTableCellEditor();

	void setHeader(IWDUIElement value);

	void setResizable(boolean value);

	void setTableCellEditor(IWDTableCellEditor value);

	void setWidth(String value);

	void setDesign(WDCellBackgroundDesign value);

	void setHAlign(WDTableColumnHAlign value);

	void setOnAction(IWDAction value);

	void setVisible(WDVisibility value);
}
