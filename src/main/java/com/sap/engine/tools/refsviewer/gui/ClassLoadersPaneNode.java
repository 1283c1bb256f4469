/*
 * Pairs a Reference, fixed at construction, with a display colour that can be replaced later
 * through setNodeColor.
 */
package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.container.Reference;

import java.awt.Color;

public class ClassLoadersPaneNode {
	private Reference reference = null;
	private Color color = null;

	public ClassLoadersPaneNode(Reference reference, Color color) {
		super();
		this.reference = reference;
		this.color = color;
	}

	public Reference getReference() {
		return reference;
	}

	public Color getNodeColor() {
		return color;
	}

	public void setNodeColor(Color c) {
		this.color = c;
	}

}
