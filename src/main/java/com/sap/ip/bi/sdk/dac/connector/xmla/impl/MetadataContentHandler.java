/*
 * Turns an XMLA response into a list of maps, one per "row" element, each mapping a child
 * element's local name to its text, in document order. It also keeps the session ID from a Session
 * element inside the Header. Once a Fault element has been seen, it keeps the Description and
 * ErrorCode attributes of an Error element. Text is collected in one buffer that every start tag
 * clears, so each child's value is the text since the last start tag.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class MetadataContentHandler implements ContentHandler {
	private String row;
	private boolean inrow;
	private boolean isInHeader = false;
	private boolean hasFault = false;
	private String errorCode;
	private String errorDescription;
	private String sessionId = null;
	/**
	 * Holds the row maps in the order their row elements close; it stays empty if the response has
	 * no rows.
	 */
	private List rowset = new ArrayList();
	private HashMap elements;
	private static final Location loc = Location.getLocation(MetadataContentHandler.class.getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

	public List getRowset() {
		return rowset;
	}

	/**
	 * The third parameter is a length, not an end index. Chunks are appended only inside a row, so
	 * a value split across calls is kept whole.
	 */
	public void characters(char[] ch, int start, int end) throws SAXException {
		String s = new String(ch, start, end);
		loc.debugT(cat, "Character:" + s);
		if (inrow) {
			row = row + s;

		}
	}

	public void endDocument() throws SAXException {
	}

	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
		loc.debugT(cat, "endElement::name space URI:" + namespaceURI + "," + "localName:" + localName + "," + "rawName:" + rawName);

		// Check for end of Header Section tag.
		if (isInHeader && localName.equals("Header")) { //$NON-NLS-1$
			isInHeader = false;
			return;
		}
		if (localName.equals("row")) //$NON-NLS-1$
			{
			inrow = false;
			// Adds the map for the row that just closed; a row with no children adds an empty map.
			rowset.add(elements);
		} else if (inrow) {
			// Stores the child's text under its local name, so a repeated name keeps only the last
			// value.
			elements.put(localName, row);

		}

	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int end) throws SAXException {
	}

	public void processingInstruction(String target, String data) throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void startDocument() throws SAXException {

	}

	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
		loc.debugT(cat, "startElement::name space URI:" + namespaceURI + "," + "localName:" + localName + "," + "rawName:" + rawName);
		// Check if the start tag signifies the Header section
		if (!isInHeader && localName.equals("Header")) { //$NON-NLS-1$
			isInHeader = true;
			return;
		}
		// A Fault is only recognised outside rows, so an element named Fault inside a row is kept
		// as data.
		if (!inrow && localName.equals("Fault")) { //$NON-NLS-1$

			hasFault = true;
			return;
		}

		if (isInHeader && localName.equals("Session")) { //$NON-NLS-1$

			sessionId = atts.getValue("SessionID"); //$NON-NLS-1$

		}

		if (hasFault && localName.equals("Error")) { //$NON-NLS-1$
			errorDescription = atts.getValue("Description"); //$NON-NLS-1$
			errorCode = atts.getValue("ErrorCode"); //$NON-NLS-1$
		}

		if (localName.equals("row")) {
			elements = new HashMap();
			inrow = true;
		}
		// Clears the buffer on every start tag, so text before a child element is dropped.
		row = ""; //$NON-NLS-1$
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}

	public boolean hasFault() {
		return hasFault;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getSessionId() {
		return sessionId;
	}

}
