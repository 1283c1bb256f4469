/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDTreeByNestingTableColumn extends IWDUIElement {

	void bindChildrenLoaded(String path);

	void bindExpanded(String path);

	void bindIsLeaf(String path);

	IWDParameterMapping mappingOfOnLoadChildren();

	void setChildrenLoaded(boolean value);

	void setHeader(IWDUIElement value);

	void setTableCellEditor(IWDTableCellEditor value);

	void setOnLoadChildren(IWDAction value);
}
