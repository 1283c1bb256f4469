/*
 * Stand-in for a document of the exchange infrastructure's XML object model (an outside
 * library), over a W3C DOM document.
 */
package com.sap.aii.util.xml.xdom;

import org.w3c.dom.Document;

public class XDocument {

	private final Document document;

	public XDocument(Document document) {
		this.document = document;
	}

	/**
	 * @return the document's root element, or null if it has none
	 */
	public XElement getRoot() {
		return document.getDocumentElement() == null ? null : new XElement(document.getDocumentElement());
	}
}
