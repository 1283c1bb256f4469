package com.sap.tc.jtools.jlinee.lib.model.impl;

import com.sap.engine.lib.converter.util.XercesUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One instance holds a single parser and handler and is not safe for concurrent use; each builder
 * owns its own.
 */
public class VersionReader {
	
	String version = null;
	
	String schemaLocation = null;
	
	private SAXParser nonValidatingParser;
	
	/**
	 * Handler for reading version attribute
	 */
	private VersionHandler handler = new VersionHandler();
	
	/**
	 * Creates new parser
	 */
	public VersionReader() {
		try {
			// non validating parser
			nonValidatingParser = XercesUtil.getSAXParser(0);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (SAXException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Reads attribute <code>version</code> from root element of an xml stream.
	 * 
	 * @param xmlStream that should be read
	 * @return the value of <code>version</code> attribute or null if no such is present at root element
	 * @throws SAXException in case of errors in reading
	 * @throws IOException in case of errors in reading from the stream 
	 */
	public String getVersionAttribute(InputStream xmlStream) throws SAXException, IOException {
		if (xmlStream == null) {
			return null;
		}
		// The handler keeps its state between calls, so it is cleared first to keep the previous
		// document's values from leaking.
		handler.reset();
		
		try {
			nonValidatingParser.parse(xmlStream, handler);
		} finally {
			if (xmlStream != null) {
				// The stream is closed even when parsing throws; on failure, the previous version
				// and schemaLocation fields stay unchanged.
				xmlStream.close();
			}
		}
		
		version = handler.getVersion();
		schemaLocation = handler.getSchemaLocation();
		return version;
	}

	public String getSchemaLocation() {
		return schemaLocation;
  }

	private static class VersionHandler extends DefaultHandler {
		private boolean rootElementParsed = false;

		private String version = null;

		private String schemaLocation = null;

		@Override
			  public void startElement(String uri, String localName, String qName, Attributes attributes)
				  throws SAXException {
			  // only the root element is evaluated
			  if (rootElementParsed) {
				  return;
			  }
			  rootElementParsed = true;
			  version = attributes.getValue("version");
			  // Matched by the qualified name, so this works only when the schema-instance
			  // namespace uses the "xsi" prefix.
			  schemaLocation = attributes.getValue("xsi:schemaLocation");
		  }

		public String getVersion() {
			return version;
		}

		public String getSchemaLocation() {
			return schemaLocation;
		}
		
		/**
		 * Resets the handler before new parsing
		 */
		public void reset() {
			rootElementParsed = false;
			version = null;
			schemaLocation = null;
		}
	}
}
