package com.sap.sup.admin.upload.configreport;

import com.sap.sup.admin.upload.configreport.xml.ConfigurationChangeSAXHandler;
import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * This class is a kind of facade with the SAX processor of the configuration change reports
 */
public class ConfigurationChangeReportingSAXProcessor
{
	private ConfigurationChangeSAXHandler handler = null;
	private boolean validation = true;

	public ConfigurationChangeReportingSAXProcessor(String aFileURL, String aFileName, boolean aValidation) {
		handler = new ConfigurationChangeSAXHandler(aFileURL, aFileName, false);
		validation = aValidation;
	}

	/*
	 * Parse a configuration change report (XML document) with the configuration change handler,
	 * which stores it in the landscape database.
	 * @param inputSource the XML document to be parsed
	 * @throw SAPException
	 */
	public void processXMLDocument(InputSource inputSource) throws SAPException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(validation);
			// do not resolve external general entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// do not resolve external parameter entities nor load external DTDs
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();

			IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigurationChangeReporting");
			monitor.startComponent("SUP:ADMIN:ConfigurationChangeReporting.SAXProcessor");
			try {
				parser.parse(inputSource, handler);
			} finally {
				monitor.endComponent("SUP:ADMIN:ConfigurationChangeReporting.SAXProcessor");
				monitor.endRequest("SUP:ADMIN:ConfigurationChangeReporting");
			}
		}
		catch (SAXException e) {
			throw new SAPException("ConfigurationChangeReportingSAXProcessor", "SAXException:processXMLDocument", e);
		}
		catch (ParserConfigurationException e) {
			throw new SAPException("ConfigurationChangeReportingSAXProcessor", "ParserConfigurationException:processXMLDocument", e);
		}
		catch (IOException e) {
			throw new SAPException("ConfigurationChangeReportingSAXProcessor", "IOException:processXMLDocument", e);
		}
	}

	/**
	 * Returns the handler's log entries, filled while the document is being parsed.
	 */
	public Iterator getLogIterator() {
		return handler.getLogIterator();
	}
}
