package com.sap.sup.admin.upload.softchangereport;

import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.upload.softchangereport.xml.SoftwareChangeSAXHandler;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SoftwareChangeReportingSAXProcessor {

	/**
	 * Created in the constructor, so this is never null for a constructed processor; it keeps the
	 * parse results that getLogIterator reads.
	 */
	SoftwareChangeSAXHandler handler = null;

	private boolean validation = true;

	/**
	 * Constructor
	 * 
	 * @param aFileURL
	 *            URL of the file
	 * @param aFileName
	 *            filename from the URL
	 * @param aValidation
	 *            true if the XML Parser should validate the document
	 */
	public SoftwareChangeReportingSAXProcessor(String aFileURL, String aFileName, boolean aValidation) {
		handler = new SoftwareChangeSAXHandler(aFileURL, aFileName);
		this.validation = aValidation;
	}

	// ---------------------------------------------------------------------------------
	// ---------------------------- public methods ---------------------------
	// ---------------------------------------------------------------------------------

	/**
	 * processes a XML Document using SAX API of Java XML Parser
	 * 
	 * @param inputSource
	 *            inputSource for the XML document
	 * @exception SAPException
	 *                raised in case the XML document can not be parsed
	 */
	public void processXMLDocument(InputSource inputSource) throws SAPException {

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(validation);
			// do not resolve external general entities
			try {
				// Each feature is set in its own try block, so a parser that rejects one still
				// gets the others and parsing goes on without it.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (SAXException e) {
				// feature not supported by this parser
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			// do not resolve external parameter entities
			try {
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// feature not supported by this parser
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			// load an external DTD only when it is needed for validation
			if (!validation) {
				try {
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				} catch (SAXException e) {
					// feature not supported by this parser
				} catch (ParserConfigurationException e) {
					// feature not supported by this parser
				}
			}
			// The parser is built only after all features are set, since features set later would
			// not apply to it.
			SAXParser parser = factory.newSAXParser();
			//Monitoring
			IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:SoftwareChangeReporting");
			monitor.startComponent("SUP:ADMIN:SoftwareChangeReporting.SAXProcessor");
			// The monitor component and request are ended whether or not parsing throws.
			try {
				parser.parse(inputSource, handler);
			} finally {
				monitor.endComponent("SUP:ADMIN:SoftwareChangeReporting.SAXProcessor");
				monitor.endRequest("SUP:ADMIN:SoftwareChangeReporting");
			}
		} catch (SAXException e) {
			// a store step failed: the store handler is released, as endDocument is not reached
			if (!(e instanceof SAXParseException))
				handler.releaseAfterFailure();
			// All three checked failures are wrapped the same way, so callers see only
			// SAPException with this class and method name.
			throw new SAPException("SoftwareChangeReportingSAXProcessor", "processXMLDocument", e);
		} catch (ParserConfigurationException e) {
			throw new SAPException("SoftwareChangeReportingSAXProcessor", "processXMLDocument", e);
		} catch (IOException e) {
			throw new SAPException("SoftwareChangeReportingSAXProcessor", "processXMLDocument", e);
		}
	}

	/**
	 * returns the Log iterator from the SAX Handler
	 */
	public Iterator getLogIterator() {
		// Meaningful only after processXMLDocument has run; before that the handler has parsed
		// nothing.
		return handler.getLogIterator();
	}

	public String toString() {
		// Stays null only if the handler is null, which the constructor never leaves it.
		String _return = null;
		if (handler != null) {
			_return = handler.toString();
		}
		return _return;
	}
}
