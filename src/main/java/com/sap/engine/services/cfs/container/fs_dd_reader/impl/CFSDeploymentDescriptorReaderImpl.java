/*
 * Reads an SDA's deployment descriptor stream into a CFSDeploymentDescriptor using SAX. read first
 * calls init, which on first use creates one parser and one content handler with external entities
 * and DTD loading switched off. It then resets the handler with the component id, parses the
 * stream and returns what the handler built. Parser and handler are reused across calls, which is
 * why read is synchronized. SAX and I/O failures are wrapped in CFSDDReaderException, and a stream
 * that was obtained is closed whether or not parsing succeeds.
 */
package com.sap.engine.services.cfs.container.fs_dd_reader.impl;

import com.sap.engine.services.cfs.container.deployer.CFSSdaInfo;
import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDDReaderException;
import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDeploymentDescriptorReader;
import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.util.CFSLog;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The implementation of the FS DD reader.
 */
class CFSDeploymentDescriptorReaderImpl implements CFSDeploymentDescriptorReader {
	
    private SAXParser saxParser;
    private CFSDDSaxContentHandler contentHandler;

    public synchronized CFSDeploymentDescriptor read(CFSSdaInfo cfsSdaInfo) throws CFSDDReaderException {
    	InputStream is = null;
        try {
            init();
            // Reset before parsing so that no state from a previous descriptor reaches this
            // result.
            contentHandler.reset(cfsSdaInfo.getComponentId());
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(contentHandler);
            is = cfsSdaInfo.getDeploymentDescriptor();
            xmlReader.parse(new InputSource(is));
            // Null when the document had no fs-deployment-descriptor element.
            return contentHandler.getResult();
        } catch (SAXException saxe) {
            throw new CFSDDReaderException("cfs_0406", 
                    new String[] { cfsSdaInfo.getComponentId() }, saxe);
        } catch (IOException ioe) {
            throw new CFSDDReaderException("cfs_0005", 
                    new String[] { cfsSdaInfo.getComponentId() }, ioe);
        } finally {
			// A close failure is only logged, so it neither hides the result nor replaces an
			// exception already being thrown.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					CFSLog.traceWarning("ASJ.dpl_cfs.000049", 
							"Exception while closing deploy descriptor stream, cause: [{0}]", 
							e.getMessage());
				}
			}
		}

    }

    private synchronized void init() throws CFSDDReaderException {
        // If setup throws, the handler stays null, so the next read tries again.
        if (contentHandler == null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // no external entities or DTDs are resolved while reading the descriptor
                disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
                disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
                disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
                saxParser = factory.newSAXParser();
                contentHandler = new CFSDDSaxContentHandler();
            } catch (ParserConfigurationException pce) {
                throw new CFSDDReaderException("cfs_0407", pce);
            } catch (SAXException saxe) {
                throw new CFSDDReaderException("cfs_0407", saxe);
            }
        }
    }

    private static void disableFeature(SAXParserFactory factory, String feature) {
        // A parser that does not support a feature throws here; the exception is ignored so that
        // setup continues.
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException | SAXException e) {
            // feature not supported by this parser, it keeps its default
        }
    }

}
