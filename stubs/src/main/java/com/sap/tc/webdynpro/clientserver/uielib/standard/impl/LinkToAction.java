/*
 * Stand-in for the web UI framework host (not rebuilt): a UI element without a renderer; it keeps
 * what it is given (see UIElements).
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.impl;

import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLinkSize;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLinkType;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.gci.UIElements;

public class LinkToAction implements IWDLinkToAction {

	private final String id;
	private final IWDView view;
	private final UIElements.Element state;

	public LinkToAction(String id, IWDView view) {
		this.id = id;
		this.view = view;
		this.state = new UIElements.Element(IWDLinkToAction.class, id, view);
	}

	public String getId() {
		return id;
	}

	public IWDView getView() {
		return view;
	}

	public void bindImageSource(IWDAttributeInfo path) {
		state.call(this, "bindImageSource", void.class, new Object[] {path});
	}

	public void bindText(IWDAttributeInfo path) {
		state.call(this, "bindText", void.class, new Object[] {path});
	}

	public void bindText(String path) {
		state.call(this, "bindText", void.class, new Object[] {path});
	}

	public void bindTooltip(IWDAttributeInfo path) {
		state.call(this, "bindTooltip", void.class, new Object[] {path});
	}

	public void bindTooltip(String path) {
		state.call(this, "bindTooltip", void.class, new Object[] {path});
	}

	public IWDParameterMapping mappingOfOnAction() {
		return (IWDParameterMapping) state.call(this, "mappingOfOnAction", IWDParameterMapping.class, new Object[] {});
	}

	public void setEnabled(boolean value) {
		state.call(this, "setEnabled", void.class, new Object[] {Boolean.valueOf(value)});
	}

	public void setText(String value) {
		state.call(this, "setText", void.class, new Object[] {value});
	}

	public void setOnAction(IWDAction value) {
		state.call(this, "setOnAction", void.class, new Object[] {value});
	}

	public void setTooltip(String value) {
		state.call(this, "setTooltip", void.class, new Object[] {value});
	}

	public void setVisible(WDVisibility value) {
		state.call(this, "setVisible", void.class, new Object[] {value});
	}

	public void setSize(WDLinkSize value) {
		state.call(this, "setSize", void.class, new Object[] {value});
	}

	public void setType(WDLinkType value) {
		state.call(this, "setType", void.class, new Object[] {value});
	}

	public void setImageWidth(String value) {
		state.call(this, "setImageWidth", void.class, new Object[] {value});
	}

	public Object createLayoutData(Class layoutDataType) {
		return state.call(this, "createLayoutData", Object.class, new Object[] {layoutDataType});
	}
}
