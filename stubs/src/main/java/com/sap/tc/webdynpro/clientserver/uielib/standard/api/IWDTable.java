/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDTable extends IWDUIElement {

	void addColumn(IWDUIElement element);

	void bindDataSource(String path);

	void bindEnabled(String path);

	void bindVisible(String path);

	void bindVisibleRowCount(String path);

	IWDTableColumn[] getColumns();

	void setEnabled(boolean value);

	void setFooterVisible(boolean value);

	void setHeader(IWDUIElement value);

	void setMasterColumn(IWDUIElement value);

	void setOnLeadSelect(IWDAction value);

	void setReadOnly(boolean value);

	void setToolBar(IWDUIElement value);

	void setVisibleRowCount(int value);

	void setWidth(String value);

	void setAccessibilityDescription(String value);

	void setSelectionMode(WDTableSelectionMode value);

	void setTooltip(String value);

	void bindDataSource(IWDNodeInfo path);

	void setDesign(WDTableDesign value);
}
