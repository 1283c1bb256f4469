/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDTree extends IWDUIElement {

	void addNodeType(IWDTreeItemType element);

	void addNodeType(IWDTreeNodeType element);

	void bindDataSource(String path);

	void setMinHeight(String value);

	void setRootVisible(boolean value);

	void setWidth(String value);

	void setTitle(String value);

	void setTitleVisible(WDVisibility value);

	void setTooltip(String value);
}
