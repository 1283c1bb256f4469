/*
 * Stand-in for an element of the exchange infrastructure's XML object model (an outside
 * library), over a W3C DOM element. Paths are relative location paths of child steps
 * "name[position]" (qualified names as written in the document, positions from 1), separated by
 * "/".
 */
package com.sap.aii.util.xml.xdom;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XElement extends XNode {

	XElement(Element element) {
		super(element);
	}

	/**
	 * @return the value of the named attribute, or null if the element has none
	 */
	public String getAttributeValue(String name) {
		Element element = (Element) node;
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/**
	 * @return the element the path leads to, or null if there is none
	 */
	public XElement findElement(String xPath) throws InvalidArgumentException {
		if (xPath == null || xPath.length() == 0) {
			throw new InvalidArgumentException("Empty path");
		}
		Node current = node;
		String[] steps = xPath.split("/", -1);
		for (int i = 0; i < steps.length && current != null; i++) {
			String step = steps[i];
			int position = 1;
			int bracket = step.indexOf('[');
			if (bracket >= 0) {
				if (!step.endsWith("]")) {
					throw new InvalidArgumentException("Invalid step " + step + " in path " + xPath);
				}
				try {
					position = Integer.parseInt(step.substring(bracket + 1, step.length() - 1).trim());
				} catch (NumberFormatException e) {
					throw new InvalidArgumentException("Invalid position in step " + step + " of path " + xPath);
				}
				step = step.substring(0, bracket);
			}
			if (step.length() == 0 || position < 1) {
				throw new InvalidArgumentException("Invalid step in path " + xPath);
			}
			Node found = null;
			for (Node child = current.getFirstChild(); child != null && found == null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(step) && --position == 0) {
					found = child;
				}
			}
			current = found;
		}
		return current == null ? null : new XElement((Element) current);
	}
}
