/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDDateNavigator extends IWDUIElement {

	void bindFirstSelectedDate(String path);

	void bindLastSelectedDate(String path);

	void bindStartsWith(String path);

	void setMonthsPerColumn(int value);

	void setOnDaySelect(IWDAction value);

	void setSelectionMode(WDDateSelectionMode value);
}
