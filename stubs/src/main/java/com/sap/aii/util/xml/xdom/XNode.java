/*
 * Stand-in for a node of the exchange infrastructure's XML object model (an outside library),
 * over a W3C DOM node.
 */
package com.sap.aii.util.xml.xdom;

import org.w3c.dom.Node;

public abstract class XNode {

	final Node node;

	XNode(Node node) {
		this.node = node;
	}

	/**
	 * @return the text this node holds (of all its descendants)
	 */
	public String getText() {
		return node.getTextContent();
	}
}
