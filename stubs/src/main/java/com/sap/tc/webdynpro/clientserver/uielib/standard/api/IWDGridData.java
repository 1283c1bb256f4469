/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

public interface IWDGridData {

	void setColSpan(int value);

	void setHeight(String value);

	void setPaddingBottom(String value);

	void setPaddingLeft(String value);

	void setPaddingRight(String value);

	void setPaddingTop(String value);

	void setWidth(String value);

	void setCellBackgroundDesign(WDCellBackgroundDesign value);

	void setHAlign(WDCellHAlign value);

	void setVAlign(WDCellVAlign value);
}
