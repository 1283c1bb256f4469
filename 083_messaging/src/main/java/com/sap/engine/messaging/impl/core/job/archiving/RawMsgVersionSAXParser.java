/*
 * Parses an archived-message XML string with SAX inside the constructor and keeps the one message
 * version whose VERS_NBR equals the requested number. startElement, characters and endElement
 * share state: the text of each element inside an ARCHIVED_VERSIONS block is collected into
 * tagContent by element name, and the end of each MSG_VERSION element checks the collected
 * VERS_NBR. On a match the fields become a RawVersionImpl and a private exception ends parsing
 * early. getRawVersion then returns that version, or null if no version matched.
 */
package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.version.CreationType;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.api.version.MessageVersionInfoImpl;
import com.sap.engine.messaging.impl.core.version.RawVersionImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.base64.Base64;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Used to parse an XML file with Message archive information and obtain
 * a special version of an archived message: the RawMsgVersion.
 */
public class RawMsgVersionSAXParser extends DefaultHandler {
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/RawMsgVersionSAXParser.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * Maps an element name, as given in qName, to its text; it is filled by endElement and read
	 * back when a MSG_VERSION element ends.
	 */
	private HashMap<String, String> tagContent = null;

	/**
	 * VERS_CREATE_DATE has any fraction after its last dot cut off before parsing, so this pattern
	 * carries no fractional part.
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// a variable to build the string about each tag
	private String currentSAXString = null;
	/**
	 * True from an element's start until the next element end, so text arriving after a child
	 * element has closed is ignored.
	 */
	private boolean tagOpen = false;
	/**
	 * Set once the current element has received its first characters chunk, so that later chunks
	 * are appended instead of replacing it.
	 */
	private boolean inChar = false;
	/**
	 * True only between the start and end of an ARCHIVED_VERSIONS element; elements outside it are
	 * not collected.
	 */
	private boolean inVersionDef = false;
	
	private int scanForVersion = -1; // the version we are looking for

	private RawVersion rawMessageVersion = null;


	public RawMsgVersionSAXParser(String archMessageXML, int versionNumber) throws Exception {
		final String SIGNATURE = "RawMsgVersionSAXParser(String, int)";
		TRACE.entering(SIGNATURE, "archMessageXML", new Integer(versionNumber));

		tagContent = new HashMap<String, String>();
		
		scanForVersion = versionNumber;
		
		// use the correct class loader to retrieve the SAX factory
		ClassLoader cl_this = Thread.currentThread().getContextClassLoader();
		// The factory lookup runs with this class's loader as the context loader, and the previous
		// loader is put back right after.
		ClassLoader cl_new = this.getClass().getClassLoader();
		Thread.currentThread().setContextClassLoader(cl_new);

		SAXParserFactory factory = SAXParserFactory.newInstance();

		Thread.currentThread().setContextClassLoader(cl_this);

		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Entity references are not fetched while the message text is parsed.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		SAXParser saxParser = factory.newSAXParser();
		// parse with input stream
		ByteArrayInputStream is = new ByteArrayInputStream(archMessageXML.getBytes("UTF-8"));
		try {
			// endElement throws StopParsingException once the wanted version is built, and
			// catching it turns that early stop into a normal return; other SAXExceptions leave
			// the constructor.
			saxParser.parse(is, this);
		} catch (StopParsingException spex) {
			TRACE.debugT(SIGNATURE, "The parsing was aborted.");
		}
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * @return The RawVersion which was parsed out of the XML.
	 */
	public RawVersion getRawVersion() {
		return this.rawMessageVersion; 
	}

	/**
	 * Drops the previous version's fields so that a value missing from the next version cannot be
	 * taken from an earlier one.
	 */
	private void clearVersionFields() {
		tagContent.remove("MSG_KEY");
		tagContent.remove("VERS_NBR");
		tagContent.remove("VERS_CREATE_USER");
		tagContent.remove("VERS_CREATE_DATE");
		tagContent.remove("VERS_CREATE_TYPE");
		tagContent.remove("VERS_CREATE_SOURCE");
		
		tagContent.remove("STAGE");
		tagContent.remove("MSG_PROTOCOL");
		tagContent.remove("TRAN_HEADER");
		tagContent.remove("MSG_BYTES");
	}

	/**
	 * The SAX system calls this function whenever it encounters the start of a new XML element.
	 * 
	 * @param namespaceURI
	 * @param sName
	 * @param qName
	 * @param attrs
	 * @throws SAXException
	 */
	public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException {
		if (qName.equalsIgnoreCase("ARCHIVED_VERSIONS")) {
			clearVersionFields();
			inVersionDef = true;
		}
		
		// Each element start inside a version block resets the text buffer.
		if ( inVersionDef ) {
			tagOpen = true;
			inChar = false;
			currentSAXString = null;
		}
	}

	public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
		final String SIGNATURE = "endElement(String, String, String)";
		if (qName.equalsIgnoreCase("ARCHIVED_VERSIONS")) {
			inVersionDef = false;
		}else if (qName.equalsIgnoreCase("MSG_VERSION")) {
			
			String versNbrStr =  tagContent.get("VERS_NBR");
			// If VERS_NBR is missing, parseInt receives null and throws NumberFormatException,
			// which leaves the constructor.
			int versionNumber = Integer.parseInt(versNbrStr);
			if ( versionNumber == scanForVersion ) {
				// we need MsgKey
				String msgKeyStr = tagContent.get("MSG_KEY");
				// MSG_KEY is read as id(direction); for "abc(XY)" the bracket is at 3, so the id
				// is "abc" and the direction is substring(4, 6) = "XY".
				int firstBracked = msgKeyStr.indexOf('(');
				String msgId = msgKeyStr.substring(0, firstBracked);
				String msgDir = msgKeyStr.substring(firstBracked + 1, msgKeyStr.length() - 1);
	
				MessageKey msgKey = new MessageKey(msgId, MessageDirection.valueOf(msgDir));
				
				try {
					String dateStr = tagContent.get("VERS_CREATE_DATE");
					Date date = null;
					if (dateStr != null && dateStr.length() > 0) {
						// A dot at index 0 is not treated as a fraction separator.
						if (dateStr.lastIndexOf('.') > 0) {
							dateStr = dateStr.substring(0, dateStr.lastIndexOf('.'));
						}
						date = dateFormatter.parse(dateStr);
					}
		
					String stage = tagContent.get("STAGE");
					String user = tagContent.get("VERS_CREATE_USER");
		
					CreationType creationType = CreationType.valueOf(tagContent.remove("VERS_CREATE_TYPE"));
					String source = tagContent.remove("VERS_CREATE_SOURCE");
		
					String protocol = tagContent.get("MSG_PROTOCOL");
		
					String headerStr = tagContent.get("TRAN_HEADER");
					TransportHeaders transportHeaders = null;
					// The literal text "null", in any case, means there are no transport headers.
					if (headerStr != null && !headerStr.equalsIgnoreCase("null")) {
						transportHeaders = TransportHeaders.createTransportHeadersFromString(Transport.Internal, headerStr);
					}
		
					// MSG_BYTES holds the message body as Base64 and is decoded into raw bytes.
					byte[] bytes = Base64.decode(tagContent.get("MSG_BYTES"));
					TransportBody transportBody = new TransportBody(bytes);
		
					MessageVersionInfo msgVersionInfo = new MessageVersionInfoImpl(msgKey, null, stage, versionNumber, date, user, creationType, source);
					this.rawMessageVersion = new RawVersionImpl(msgVersionInfo, protocol, transportHeaders, transportBody);
				} catch (Exception ex) {
					TRACE.catchingFatal(SIGNATURE, ex);
					// This plain SAXException is not a StopParsingException, so it is not caught
					// in the constructor.
					throw new SAXException(ex);
				}

				// we have the one single version we are interested in, no need to return further SAX data.
				throw new StopParsingException() ;
			} // else of: if ( versionNumber == scanForVersion )
			// The version did not match, so its fields are cleared before the next MSG_VERSION is
			// read.
			clearVersionFields();
		}else if ( inVersionDef && currentSAXString != null && !currentSAXString.equalsIgnoreCase("null")) {
			// An element with no text, or with the text "null", adds no entry to the map.
			tagContent.put(qName,currentSAXString) ;
		}
		

		// Reset after every element end, so no text carries over to the next element.
		tagOpen = false;
		inChar = false;
		currentSAXString = null;
	}

	public void characters(char buf[], int offset, int len) throws SAXException {
		if (tagOpen) {
			if (inChar) {
				// SAX may deliver one element's text in several chunks, which are joined here.
				currentSAXString += new String(buf, offset, len);
			} else {
				currentSAXString = new String(buf, offset, len);
			}

			inChar = true;
		}
	}

	//Private exception class
	private class StopParsingException extends SAXException {

		private static final long serialVersionUID = 42L;
		
		/**
		 * The fixed message does not matter, since this exception is only used to stop parsing and
		 * is caught in the constructor.
		 */
		public StopParsingException() {
			super("Stop parsing.");
		}
	}

}
