/*
 * Stand-in for the reader of the exchange infrastructure's XML object model (an outside
 * library): parses a document with the JDK's XML parser.
 */
package com.sap.aii.util.xml.xdom.io;

import com.sap.aii.util.xml.xdom.XDOMException;
import com.sap.aii.util.xml.xdom.XDocument;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;

public class XDOMInputter {

	public XDocument read(String xml) throws XDOMException {
		try {
			return new XDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
		} catch (Exception e) {
			throw new XDOMException("Cannot read XML document: " + e.getMessage(), e);
		}
	}
}
