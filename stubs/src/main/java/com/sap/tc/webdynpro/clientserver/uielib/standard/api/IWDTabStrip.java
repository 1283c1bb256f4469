/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDTabStrip extends IWDUIElement {

	void addTab(IWDUIElement element);

	void bindSelectedTab(String path);

	void destroyAllTabs();

	String getSelectedTab();

	IWDTab[] getTabs();

	IWDParameterMapping mappingOfOnSelect();

	void setHeight(String value);

	void setOnSelect(IWDAction value);

	void setSelectedTab(String value);

	void setWidth(String value);

	void setAccessibilityDescription(String value);

	void setTooltip(String value);

	void setVisible(WDVisibility value);

	void bindTooltip(String path);
}
