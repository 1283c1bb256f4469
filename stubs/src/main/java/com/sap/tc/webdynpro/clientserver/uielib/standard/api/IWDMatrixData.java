/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

public interface IWDMatrixData {

	void setHeight(String value);

	void setCellBackgroundDesign(WDCellBackgroundDesign value);

	void setCellDesign(WDLayoutCellDesign value);

	void setHAlign(WDCellHAlign value);

	void setVAlign(WDCellVAlign value);

	void setVGutter(WDLayoutCellSeparator value);

	void setWidth(String value);
}
