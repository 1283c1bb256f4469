/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.graphics.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDBusinessGraphics extends IWDUIElement {

	void addSeries(IWDUIElement element);

	void bindSeriesSource(String path);

	void bindVisible(String path);

	void forceUpdate();

	void setBackgroundColor(String value);

	void setCategory(IWDUIElement value);

	void setEnabled(boolean value);

	void setFontFamily(String value);

	void setHeight(int value);

	void setTransparentColor(String value);

	void setWidth(int value);

	void setChartType(WDBusinessGraphicsType value);

	void setDimension(WDBusinessGraphicsDimension value);

	void setVisible(WDVisibility value);
}
