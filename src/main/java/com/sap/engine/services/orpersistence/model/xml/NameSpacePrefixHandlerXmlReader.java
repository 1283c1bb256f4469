package com.sap.engine.services.orpersistence.model.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * A namespace-aware SAX reader of the JDK's parser that reports elements written without a
 * namespace as elements of the given default namespace, so that a descriptor that does not declare
 * its namespace is read like one that does.
 */
public class NameSpacePrefixHandlerXmlReader extends XMLFilterImpl {

	private final String defaultNamespace;

	public NameSpacePrefixHandlerXmlReader(String defaultNamespace) {
		this.defaultNamespace = defaultNamespace;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			setParent(factory.newSAXParser().getXMLReader());
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		} catch (SAXException e) {
			throw new IllegalStateException(e);
		}
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(uri.length() == 0 ? defaultNamespace : uri, localName, qName, atts);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri.length() == 0 ? defaultNamespace : uri, localName, qName);
	}
}
