/*
 * Stand-in for the web UI framework host (not rebuilt): a UI element without a renderer; it keeps
 * what it is given (see UIElements).
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.impl;

import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableCellEditor;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.gci.UIElements;

public class TableColumn implements IWDTableColumn {

	private final String id;
	private final IWDView view;
	private final UIElements.Element state;

	public TableColumn(String id, IWDView view) {
		this.id = id;
		this.view = view;
		this.state = new UIElements.Element(IWDTableColumn.class, id, view);
	}

	public String getId() {
		return id;
	}

	public IWDView getView() {
		return view;
	}

	public void bindVisible(String path) {
		state.call(this, "bindVisible", void.class, new Object[] {path});
	}

	public IWDTableCellEditor getTableCellEditor() {
		return (IWDTableCellEditor) state.call(this, "getTableCellEditor", IWDTableCellEditor.class, new Object[] {});
	}

	public void setHeader(IWDUIElement value) {
		state.call(this, "setHeader", void.class, new Object[] {value});
	}

	public void setResizable(boolean value) {
		state.call(this, "setResizable", void.class, new Object[] {Boolean.valueOf(value)});
	}

	public void setTableCellEditor(IWDTableCellEditor value) {
		state.call(this, "setTableCellEditor", void.class, new Object[] {value});
	}

	public void setWidth(String value) {
		state.call(this, "setWidth", void.class, new Object[] {value});
	}

	public void setDesign(WDCellBackgroundDesign value) {
		state.call(this, "setDesign", void.class, new Object[] {value});
	}

	public void setHAlign(WDTableColumnHAlign value) {
		state.call(this, "setHAlign", void.class, new Object[] {value});
	}

	public void setOnAction(IWDAction value) {
		state.call(this, "setOnAction", void.class, new Object[] {value});
	}

	public void setVisible(WDVisibility value) {
		state.call(this, "setVisible", void.class, new Object[] {value});
	}

	public Object createLayoutData(Class layoutDataType) {
		return state.call(this, "createLayoutData", Object.class, new Object[] {layoutDataType});
	}
}
