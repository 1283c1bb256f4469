package com.sap.sup.admin.upload.fileversreport;

import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.upload.fileversreport.xml.FileVersionSAXHandler;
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

/*
 * This class is a kind of facade with the SAX processor
 */
public class FileVersionReportingSAXProcessor
{
	private FileVersionSAXHandler handler = null;
	private boolean validation = true;

	public FileVersionReportingSAXProcessor(String aFileURL, String aFileName, boolean aValidation) {
		handler = new FileVersionSAXHandler(aFileURL, aFileName);
    validation = aValidation;
	}


	/*
	 * Parse a file version report (XML document) with the file version handler.
	 * @param inputSource the XML document to be parsed
	 * @throw SAPException
	 */
	public void processXMLDocument(InputSource inputSource) throws SAPException {
		try {
			// create a Java Parser Factory
			SAXParserFactory factory = SAXParserFactory.newInstance();

			// Validation requires the document to declare a DTD; with it on, documents that have
			// none are reported as errors.
			factory.setValidating(validation);
			// do not resolve external general entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// do not resolve external parameter entities nor load external DTDs
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// Create a new SAX parser from the Java Parser Factory
			SAXParser parser = factory.newSAXParser();

			// Perf trace before calling
      IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionTracking");
      // endComponent and endRequest run even if parse throws, so the monitor request is closed.
      monitor.startComponent("SUP:ADMIN:FileVersionTracking.SAXProcessor");
			try {
				// Do use the parser to parse the document (from the InputSource)
				parser.parse(inputSource,handler);
			} finally {
				monitor.endComponent("SUP:ADMIN:FileVersionTracking.SAXProcessor");
				monitor.endRequest("SUP:ADMIN:FileVersionTracking");
			}
		}
		catch (SAXException e) {
			// a store step failed: the store handler is released, as endDocument is not reached
			if (!(e instanceof SAXParseException))
				handler.releaseAfterFailure();
			// Every failure is wrapped with the class name as application ID, and the method name
			// is put in the message.
			throw new SAPException("FileVersionReportingSAXProcessor", "SAXException:processXMLDocument", e);
		}
		catch (ParserConfigurationException e) {
			throw new SAPException("FileVersionReportingSAXProcessor", "ParserConfigurationException:processXMLDocument", e);
		}
		catch (IOException e) {
			throw new SAPException("FileVersionReportingSAXProcessor", "IOException:processXMLDocument", e);
		}
	}//processXMLDocument

	/**
	 * Returns the handler's log entries, filled while the document is being parsed.
	 */
	public Iterator getLogIterator() {
		return handler.getLogIterator();
	}

	/**
	 * Dumps the object
	 * @return String dump of the handler, or null if there is no handler
	 */
	public String toString()
	{
		String _return = null;

		if (handler != null)
			_return = handler.toString();

		// return the dump
		return _return;
	}
}
