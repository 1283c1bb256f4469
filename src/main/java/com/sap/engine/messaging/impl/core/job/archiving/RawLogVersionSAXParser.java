package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.api.logger.LogVersionHandler;
import com.sap.engine.messaging.impl.api.logger.RawLogVersion;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.base64.Base64;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * This class is responsible for XML parsing with SAX parser of XML information (String).
 * It creates a list of RawLogVersion objects.
 * <code>searchForLocation</code> indicates whether searching for certain Log Location is needed.<br>
 */
public class RawLogVersionSAXParser extends DefaultHandler {

    /** Version ID. */
    public static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/RawLogVersionSAXParser.java#1 $";
	/** Trace object. */
	private static final Trace TRACE = new Trace(VERSION_ID);

	/** Keep content of the parsed tags. */
	private HashMap<String, String> tagContent = null;
	/** Keep part of the XML document for character outs.*/
	private StringBuffer currentSAXString = null;
	/** Indicates, whether tag is passed already results for the correspoding tag can be taken.*/
	private boolean tagOpen = false;
	/** XML document part for character outs available.*/
	private boolean inChar = false;
	/** Stores information about Log Definition tag.*/
	private boolean inLogDef = false;
	/** Indicates whether certain Log Location should be looked for.*/
	private String searchForLocation = null;
	/** Stores the retrieved RawLogVersions*/	
	private List<RawLogVersion> rawLogVersions;
	
	/**
	 * Constructor, used for retrieving of RawLogVersions with all possible LogLocation.
	 * 
	 * @param archMsgXML
	 * @throws Exception
	 */
	public RawLogVersionSAXParser(String archMsgXML) throws Exception {
		final String SIGNATURE = "RawLogVersionSAXParser(String)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, "archMessageXML"); //$NON-NLS-1$
		}
		
		prepareAndRunParser(archMsgXML);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Constructor, used for find the RawLogVersion with the provided LogLocation.
	 * 
	 * @param archMsgXML
	 * @param lookForLocationName
	 * @throws Exception
	 */
	public RawLogVersionSAXParser(String archMsgXML, String lookForLocationName) throws Exception {
		final String SIGNATURE = "RawLogVersionSAXParser(String, String)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, "archMessageXML", lookForLocationName); //$NON-NLS-1$
		}
		
		this.searchForLocation = lookForLocationName;
		prepareAndRunParser(archMsgXML);
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);	
		}
	}


	/**
	 * Method, used for initialization of object structures required for parsing and parser start.
	 * @param archMsgXML
	 * @throws Exception
	 */
	private void  prepareAndRunParser(String archMsgXML) throws Exception {
		final String SIGNATURE = "prepareAndRunParser(String)"; //$NON-NLS-1$
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, "archMessageXML"); //$NON-NLS-1$
		}
		
		this.tagContent = new HashMap<String, String>();
		this.rawLogVersions = new ArrayList<RawLogVersion>();

		InputSource is = new InputSource(new StringReader(archMsgXML));
		SAXParser saxParser = XMLFactory.getSAXParser();

		try {
			saxParser.parse(is, this );
		}
		catch (StopParsingException spex) {
			TRACE.debugT(SIGNATURE, "The parsing was aborted."); //$NON-NLS-1$
		}
		
		saxParser = null;
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);	
		}
	}

	/**
	 * Returns the retrieved RawLogVersions, in document order.
	 * @return The list of RawLogVersion objects associated with the XML passed to the parser Constructor.
	 */
	public List<RawLogVersion> getRawLogVersions() {		
		return rawLogVersions;
	}

	
	/**
	 * Method, used for clearing parsing fields.
	 */
	private void clearLogVersionFields() {
		tagContent.remove("MSG_KEY"); //$NON-NLS-1$
		tagContent.remove("LOG_NBR"); //$NON-NLS-1$
		tagContent.remove("LOG_TIME"); //$NON-NLS-1$
		tagContent.remove("LOG_LOCATION"); //$NON-NLS-1$
		tagContent.remove("MSG_PROTOCOL"); //$NON-NLS-1$
		tagContent.remove("TRAN_HEADER"); //$NON-NLS-1$
		tagContent.remove("MSG_BYTES"); //$NON-NLS-1$
		tagContent.remove("BYTES_COMPRESSED"); //$NON-NLS-1$
		tagContent.remove("UNCOMPRESSED_SIZE"); //$NON-NLS-1$
	}
	
	public void startElement(String namespaceURI,
			String sName,
			String qName,
			Attributes attrs) throws SAXException  {
		if (qName.equalsIgnoreCase("ARCHIVED_LOG_VERSIONS")) {
			inLogDef = true;
		}

		if (inLogDef) {
			this.tagOpen = true;
			this.inChar = false;
			this.currentSAXString = null;
		}
	}
	
	public void characters(char[] buf,int offset,int len) throws SAXException {
		// Text is captured only inside ARCHIVED_LOG_VERSIONS; an element that opens and closes
		// with no text leaves currentSAXString null.
		if (tagOpen) {
			if (!inChar) {
				this.currentSAXString = new StringBuffer(len);
			}
			currentSAXString.append(buf,offset,len);
			this.inChar = true;
		}
	}

	public void endElement(String namespaceURI,String sName,String qName)
		throws SAXException {
		final String SIGNATURE = "endElement(String, String, String)"; //$NON-NLS-1$
		if (qName.equalsIgnoreCase("ARCHIVED_LOG_VERSIONS")) {
			inLogDef = false;
		} else if (qName.equalsIgnoreCase("LOG_VERSION")) {
			String logLocation = tagContent.get("LOG_LOCATION"); //$NON-NLS-1$
			// With no location given every LOG_VERSION is kept; otherwise only the one whose
			// LOG_LOCATION matches exactly.
			if (searchForLocation == null || (searchForLocation != null && searchForLocation.equals(logLocation))) {
				String msgKeyStr = tagContent.get("MSG_KEY"); //$NON-NLS-1$
				// MSG_KEY has the form id(DIRECTION); a missing or badly formed key throws out of
				// endElement and ends the parse.
				int firstBracked = msgKeyStr.indexOf('(');
				String msgId = msgKeyStr.substring(0, firstBracked);
				String msgDir = msgKeyStr.substring(firstBracked + 1, msgKeyStr.length() - 1);
				MessageKey msgKey = new MessageKey(msgId, MessageDirection.valueOf(msgDir));
				String logNbrStr = tagContent.get("LOG_NBR"); //$NON-NLS-1$
				int logNumber = Integer.parseInt(logNbrStr);
				String logTimeStr = tagContent.get("LOG_TIME"); //$NON-NLS-1$
				long logTime = Long.parseLong(logTimeStr);
				String protocol = tagContent.get("MSG_PROTOCOL"); //$NON-NLS-1$
				try {
					String headerStr = tagContent.get("TRAN_HEADER"); //$NON-NLS-1$
					TransportHeaders transportHeaders = null;
					// A stored literal "null" means no transport headers, and the body is then
					// built without headers.
					if (headerStr != null && !headerStr.equalsIgnoreCase("null")) {
						transportHeaders = TransportHeaders.createTransportHeadersFromString(Transport.Internal, headerStr);
					}
					TransportHeaders tHeaters = transportHeaders;
					String compressedStr = tagContent.get("BYTES_COMPRESSED"); //$NON-NLS-1$
					boolean compressed = "Y".equalsIgnoreCase(compressedStr); //$NON-NLS-1$
					String uncompressedSizeStr = tagContent.get("UNCOMPRESSED_SIZE"); //$NON-NLS-1$
					int uncompressedSize = 0;
					// UNCOMPRESSED_SIZE is read only when BYTES_COMPRESSED is "Y"; without a
					// positive size the bytes are kept as decoded, with no decompression.
					if (compressed && uncompressedSizeStr != null && uncompressedSizeStr.length() > 0) {
						uncompressedSize = Integer.parseInt(uncompressedSizeStr);
					}
					byte[] bytes = Base64.decode(tagContent.get("MSG_BYTES")); //$NON-NLS-1$
					if (compressed && uncompressedSize > 0) {
						bytes = ArchivingMessage.decompressMsgBytes(bytes, uncompressedSize);
					}
					TransportBody transportBody = new TransportBody(bytes);
					MessageLogInfo messageLogInfo = LogVersionHandler.createMessageLogInfo(msgKey, logLocation, logTime, logNumber);
					RawLogVersion rawLogVersion = new RawLogVersion(messageLogInfo, protocol, tHeaters, transportBody);
					rawLogVersions.add(rawLogVersion);
					if (TRACE.beLogged(100)) {
						TRACE.debugT(SIGNATURE, "Successfully parsed RawLogVersion (MsgKey={0}, LogLocation={1}, LogTime={2}, LogNumber={3}", //$NON-NLS-1$
								msgKey, logLocation, logTimeStr, logNbrStr);
					}
				} catch (Exception ex) {
					// Any failure while building a version ends the whole parse as a SAXException,
					// so no partial list is returned.
					throw TRACE.throwing(SIGNATURE, new SAXException(ex));
				}
				// The first match is taken as the only result; later versions with the same
				// location are never read.
				if (searchForLocation != null) {
					// Log location specified and found - no need to search further.
					throw new StopParsingException();
				}
			}
			// Runs for matching and non-matching versions alike, so the fields of a skipped
			// LOG_VERSION cannot leak into the next one.
			clearLogVersionFields();
		} else if (inLogDef) {
			// Unlike LogVersionInfoSAXParser, this skips only text that is exactly four characters
			// and contains "null", so a value that merely includes "null" is still stored; empty
			// text is stored too.
			if (currentSAXString != null && 
					(currentSAXString.length() != 4 || currentSAXString.indexOf("null") < 0)) {
				// If there are no null values - put in map.
				tagContent.put(qName, currentSAXString.toString());
			} 
		}
		tagOpen = false;
		inChar = false;
		currentSAXString = null;
	} 
	
	/**
	 * Inner class, used to exit the XML SAX parsing.
	 */
	private  class StopParsingException extends SAXException {
		  /** Needed for serialization. */
		private static final long serialVersionUID = 42L;

		/**
		  * Stops the parsing.
		  */
		  public StopParsingException() {
		      super("Stop parsing."); //$NON-NLS-1$
		  }
	} 
}
