/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDDropDownByIndex extends IWDUIElement, IWDTableCellEditor {

	void bindTexts(String path);

	void bindTooltip(String path);

	IWDParameterMapping mappingOfOnSelect();

	void setOnSelect(IWDAction value);

	void setWidth(String value);

	void setState(WDState value);

	void setTooltip(String value);
}
