/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDCheckBox extends IWDUIElement, IWDTableCellEditor {

	void bindChecked(String path);

	void bindEnabled(String path);

	IWDParameterMapping mappingOfOnToggle();

	void setOnToggle(IWDAction value);

	void setText(String value);

	void setTooltip(String value);
}
