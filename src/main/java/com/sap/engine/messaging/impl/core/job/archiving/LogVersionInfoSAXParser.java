package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.messaging.impl.api.logger.LogVersionHandler;
import com.sap.engine.messaging.impl.util.Trace;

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
 * It creates a list of MessageLogInfo objects.
 * The version information can be stored as ARCHIVED_LOG_VERSIONS 
 * or as MSG_VERSION nodes.<br>
 */
public class LogVersionInfoSAXParser extends DefaultHandler {

	/** Version ID. */
    public static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/LogVersionInfoSAXParser.java#1 $";
	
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
	/** Stores information about logMessage tag.*/
	private boolean inLogMessage = false;
	/** Stores information about vers nbr tag.*/
	private boolean inVersNbr = false;
	/** Stores information about ARCHIVED_VERSIONS tag presence.*/
	private boolean inArchVersions = false;
	/** Stores information about ARCHIVED_LOG_VERSIONS tag presence.*/
	private boolean inLogVersions = false;	
	/** Stores information about logMessage value.*/
	private boolean isLogMessage = false;
	/**
	 * Set when a MSG_VERSION element closes inside ARCHIVED_VERSIONS; together with isLogMessage
	 * it decides areLogVersionsArchivedAsVersions.
	 */
	private boolean isOldWay = false;
	/** Stores the latest version number.*/
	private int versNbr = -1;
	/** <code>true</code> if only version information is needed; no MessageLogInfo objects are collected.*/
	private boolean checkOnly = false;
	/** Stores the retrieved MESSAGE_LOG_INFOs*/
	private List<MessageLogInfo> messageLogInfos = null;
	
	/**
	 * Constructor, used for test parsing and retrieving of logMessage info and LogVersion info.
	 * 
	 * @param archiveXML XML document.
	 * @param checkOnly
	 * @throws Exception
	 */    
	public LogVersionInfoSAXParser(String archiveXML, boolean checkOnly) throws Exception {
		final String SIGNATURE = "LogVersionInfoSAXParser(String, boolean)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, "archMessageXML", checkOnly);
		}
		
		// In check-only mode tagContent and messageLogInfos stay null, so every endElement branch
		// that touches them must be guarded by !checkOnly or end the parse first.
		this.checkOnly = checkOnly;
		if (!checkOnly) {
			this.tagContent = new HashMap<String, String>();
			this.messageLogInfos = new ArrayList<MessageLogInfo>();
		}
		
		InputSource is = new InputSource(new StringReader(archiveXML));
		SAXParser saxParser = XMLFactory.getSAXParser();
		
		// StopParsingException is the normal early exit in check-only mode; it is caught here so
		// the constructor returns with the flags gathered so far, while any other SAXException
		// still reaches the caller.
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
	 * Method, to check wheteher the versions are archived as MSG_VERSION tags or ARCHIVED_LOG_VERSION tags.
	 * 
	 * @return true if the log versions are archived as versions, false otherwise.
	 */
	public boolean areLogVersionsArchivedAsVersions() {
		// True only if LOG_MESSAGE read as "true" and at least one MSG_VERSION was seen inside
		// ARCHIVED_VERSIONS.
		return isLogMessage && isOldWay;
	}
	
	/**
	 * Method to retrieve latest version number.
	 * 
	 * @return The most recent version number.
	 */
	public int getLastVersionNumber() {
		// Stays -1 when no VERS_NBR outside ARCHIVED_VERSIONS carried text.
		return versNbr;
	}

	/**
	 * Method to return retrieved MessageLogInfos.
	 * 
	 * <p>It may return an empty list, if such where not found, and <code>null</code> in check-only mode.
	 * 
	 * @return A list of MessageLogInfo objects.
	 */
	public List<MessageLogInfo> getMessageLogInfos() {		
		if (!checkOnly) {
			return messageLogInfos;
		} else {
			return null;
		}
	}
	
	/**
	 * Defines actions to be taken, when start tag is found by SAX parser.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// The branch order matters: VERS_NBR inside ARCHIVED_VERSIONS is not treated as the
		// top-level version number, and ARCHIVED_VERSIONS only counts once LOG_MESSAGE has been
		// read as true.
		if (qName.equalsIgnoreCase("LOG_MESSAGE")) { //$NON-NLS-1$
			inLogMessage = true;
		} else if (!inArchVersions && qName.equalsIgnoreCase("VERS_NBR")) { //$NON-NLS-1$
			inVersNbr = true;
		} else if (isLogMessage && qName.equalsIgnoreCase("ARCHIVED_VERSIONS")) { //$NON-NLS-1$
			inArchVersions = true;
		} else if (qName.equalsIgnoreCase("ARCHIVED_LOG_VERSIONS")) { //$NON-NLS-1$
			inLogVersions = true;
		}
		
		// Text capture starts over at every start tag inside a tracked section, so only the
		// innermost element's text reaches endElement.
		if (inLogMessage || inArchVersions || inVersNbr || inLogVersions) {
			this.tagOpen = true;
			this.inChar = false;
			this.currentSAXString = null;
		}
	}

	/**
	 * Defines actions to be taken, when character data is found by SAX parser.
	 */
	public void characters(char[] buf, int offset, int len)
			throws SAXException {
		if (tagOpen) {
			// SAX may split one text node over several calls; the buffer is created on the first
			// call and extended by the later ones.
			if (!inChar) {
				this.currentSAXString = new StringBuffer(len);
			}
			currentSAXString.append(buf, offset, len);
			this.inChar = true;
		}
	}

	/**
	 * Defines actions to be taken, when end tag is found by SAX parser.
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		final String SIGNATURE = "endElement(String, String, String"; //$NON-NLS-1$
		if (qName.equalsIgnoreCase("LOG_MESSAGE")) { //$NON-NLS-1$
			inLogMessage = false;
			if (currentSAXString != null && currentSAXString.length() > 0) {
				// Anything other than "true" (ignoring case) counts as false, for example "Y" or
				// "1".
				this.isLogMessage = Boolean.parseBoolean(currentSAXString.toString());
			} else {
				isLogMessage = false;
			}
			// In check-only mode a non-log message has no log versions worth checking, so parsing
			// ends here.
			if (checkOnly && !isLogMessage) {
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "LogMessage detected."); //$NON-NLS-1$
				}
				throw new StopParsingException();
			}
		} else if (inArchVersions && qName.equalsIgnoreCase("MSG_VERSION")) { //$NON-NLS-1$
			isOldWay = true;
			if (checkOnly) {
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "LogVersions are stored as MSG_VERSIONs");
				}
				// Check-only mode only needs to know that the old MSG_VERSION layout exists; one
				// match is enough.
				throw new StopParsingException();
			} else {
				String versNbrStr = tagContent.get("VERS_NBR"); //$NON-NLS-1$
				// The fields of each MSG_VERSION come from child elements collected earlier; a
				// missing VERS_NBR or MSG_KEY throws here and aborts the whole parse.
				int versionNumber = Integer.parseInt(versNbrStr);
				String msgKeyStr = tagContent.get("MSG_KEY"); //$NON-NLS-1$
				// MSG_KEY has the form id(DIRECTION), e.g. "abc(OUTBOUND)" gives id "abc" and
				// direction "OUTBOUND"; the direction must match a MessageDirection constant
				// exactly.
				int firstBracked = msgKeyStr.indexOf('(');
				String msgId = msgKeyStr.substring(0, firstBracked);
				String msgDir = msgKeyStr.substring(firstBracked + 1, msgKeyStr.length() - 1);
				MessageKey msgKey = new MessageKey(msgId, MessageDirection.valueOf(msgDir));
				String stage = tagContent.get("STAGE"); //$NON-NLS-1$
				// Stays 0 when the date is missing or cannot be parsed; a bad date does not stop
				// the parse.
				long logTime = 0l;
				String versDateStr = tagContent.get("VERS_CREATE_DATE"); //$NON-NLS-1$
				if (versDateStr != null && versDateStr.length() > 0) {
					try {
						logTime = ArchivingConstants.ARCH_DATE_FORMATTER.parse(versDateStr).getTime();
					} catch (Exception pex) {
						// Well, we do not want to stop the parsing
						// we will just have an incorrect time in the LogInfo
					}
				}
				MessageLogInfo messageLogInfo = LogVersionHandler.createMessageLogInfo(msgKey, stage, logTime, versionNumber);
				messageLogInfos.add(messageLogInfo);
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Successfully parsed MessageLogInfo (from MSG_VERSION): MsgKey={0}, Stage={1}, VersDate={2}, VersNbr={3}", //$NON-NLS-1$
							msgKey, stage, versDateStr, versNbrStr);
				}
				// Clears the per-version keys so values from one MSG_VERSION do not carry over
				// into the next.
				clearVersionInfoFields();
			}
		} else if (qName.equalsIgnoreCase("ARCHIVED_VERSIONS")) { //$NON-NLS-1$
			inArchVersions = false;	
		} else if (!inArchVersions && qName.equalsIgnoreCase("VERS_NBR")) { //$NON-NLS-1$
			inVersNbr = false;
			if (currentSAXString != null && currentSAXString.length() > 0) {
				versNbr = Integer.parseInt(currentSAXString.toString());
			}
		} else if (!checkOnly && qName.equalsIgnoreCase("LOG_VERSION")) {
			String logLocation = tagContent.get("LOG_LOCATION"); //$NON-NLS-1$
			String msgKeyStr = tagContent.get("MSG_KEY"); //$NON-NLS-1$
			int firstBracked = msgKeyStr.indexOf('(');
			String msgId = msgKeyStr.substring(0, firstBracked);
			String msgDir = msgKeyStr.substring(firstBracked + 1, msgKeyStr.length() - 1);
			MessageKey msgKey = new MessageKey(msgId, MessageDirection.valueOf(msgDir));
			String logNbrStr = tagContent.get("LOG_NBR"); //$NON-NLS-1$
			int logNumber = Integer.parseInt(logNbrStr);
			String logTimeStr = tagContent.get("LOG_TIME"); //$NON-NLS-1$
			// LOG_TIME is stored as epoch milliseconds, unlike VERS_CREATE_DATE, which is a
			// formatted date.
			long logTime = Long.parseLong(logTimeStr);
			MessageLogInfo messageLogInfo = LogVersionHandler.createMessageLogInfo(msgKey, logLocation, logTime, logNumber);
			messageLogInfos.add(messageLogInfo);
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Successfully parsed MessageLogInfo (from LOG_VERSION): MsgKey={0}, Location={1}, LogTime={2}, logNumber={3}", //$NON-NLS-1$
						msgKey, logLocation, logTimeStr, logNbrStr);
			}
			clearLogVersionInfoFields();
		} else if (!checkOnly && (inLogVersions || inArchVersions)){
			// Empty text, or text containing "null" anywhere, is not stored, so a later get
			// returns null for that field.
			if (currentSAXString != null && currentSAXString.length() > 0 &&
					currentSAXString.indexOf("null") < 0) {
				// If there are no null values - put in map.
				tagContent.put(qName, currentSAXString.toString());
			} 
		}
		
		// Reset after every end tag so text after a closing tag is never added to the next
		// element.
		tagOpen = false;
		inChar = false;
		currentSAXString = null;
	}
	
	/** 
	 * Method, used for clearing LogVersionInfo parsing fields.
	 */
	private void clearLogVersionInfoFields() {
		tagContent.remove("MSG_KEY"); //$NON-NLS-1$
		tagContent.remove("LOG_LOCATION"); //$NON-NLS-1$
		tagContent.remove("LOG_NBR"); //$NON-NLS-1$
		tagContent.remove("LOG_TIME"); //$NON-NLS-1$
	}
	
	/** 
	 * Method, used for clearing VersionInfo parsing fields.
	 */
	private void clearVersionInfoFields() {
		tagContent.remove("MSG_KEY"); //$NON-NLS-1$
		tagContent.remove("VERS_NBR"); //$NON-NLS-1$
		tagContent.remove("STAGE"); //$NON-NLS-1$
		tagContent.remove("VERS_CREATE_DATE"); //$NON-NLS-1$
	}
	
	/**
	 *  Inner class, used to exit the XML SAX parsing.
	 */
	private  class StopParsingException extends SAXException {
		  /** serial version UID. */
		private static final long serialVersionUID = 42L;

		/**
		  * Stops the parsing.
		  */
		  public StopParsingException() {
		      super( "Stop parsing." );  //$NON-NLS-1$
		  }
	} 
}
