/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDLinkToAction extends IWDUIElement, IWDTableCellEditor {

	void bindImageSource(IWDAttributeInfo path);

	void bindText(IWDAttributeInfo path);

	void bindText(String path);

	void bindTooltip(IWDAttributeInfo path);

	void bindTooltip(String path);

	IWDParameterMapping mappingOfOnAction();

	void setEnabled(boolean value);

	void setText(String value);

	void setOnAction(IWDAction value);

	void setTooltip(String value);

	void setVisible(WDVisibility value);

	void setSize(WDLinkSize value);

	void setType(WDLinkType value);

	void setImageWidth(String value);
}
