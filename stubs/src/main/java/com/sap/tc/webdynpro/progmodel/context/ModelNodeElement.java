/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.context;

import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/** Element of a model node: it stands for one model object. */
public class ModelNodeElement extends NodeElement {

	private final Object model;

	public ModelNodeElement(IGCINodeInfo info, Object model) {
		super(info);
		this.model = model;
	}

	public Object model() {
		return model;
	}
}
