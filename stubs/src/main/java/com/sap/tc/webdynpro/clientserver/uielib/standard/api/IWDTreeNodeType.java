/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDTreeNodeType extends IWDUIElement {

	void bindDataSource(String path);

	void bindDesign(String path);

	void bindExpanded(String path);

	void bindHasChildren(String path);

	void bindIconSource(String path);

	void bindIgnoreAction(String path);

	void bindText(String path);

	void bindTooltip(String path);

	IWDParameterMapping mappingOfOnAction();

	IWDParameterMapping mappingOfOnLoadChildren();

	void setIgnoreAction(boolean value);

	void setDesign(WDTreeNodeDesign value);

	void setOnAction(IWDAction value);

	void setOnLoadChildren(IWDAction value);
}
