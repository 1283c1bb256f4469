package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogEntryImpl;

import java.io.StringReader;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is a SAX parser used to parse an archived message XML and collect
 * its audit log entries.
 *
 */
public class ArchMessageSAXParser extends DefaultHandler
{
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/ArchMessageSAXParser.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);
    
    /**
     * Map which holds the content of each XML tag found.
     */
    private HashMap<String, String> tagContent = null;
    
    /**
     * Used to accumulate SAX parsed character buffers as readable strings.
     */
    private StringBuffer currentSAXString = null;
    
    /**
     * Flag which indicates if a new XML tag has been opened.
     */
    private boolean tagOpen = false;
    
    /**
     * Flag which indicates if we are in a AuditLogEntry definition.
     */
    private boolean inLogEntryDef = false;
    
    /**
     * List of AuditLogEntry objects collected from the parsing.
     */
    private LinkedList<AuditLogEntry> auditLogEntries = null;
    
    /////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Default constructor which initializes the parser and accepts as argument the archived
     * message content.
     * The parser is then used, during the initialization, to parse the archived message
     * and add the content to the {@link ArchMessageSAXParser#tagContent} Map.
     * 
     * @param archMessageXML the XML snippet containing the archived message content.
     * 
     * @throws Exception in case of initialization errors.
     */
    public ArchMessageSAXParser(String archMessageXML) throws Exception 
    {
        final String SIGNATURE = "ArchMessageSAXParser(String)";
        TRACE.entering(SIGNATURE, "archMessageXML");
        
        this.tagContent = new HashMap<String, String>();
        this.auditLogEntries = new LinkedList<AuditLogEntry>();
        
        InputSource is = new InputSource(new StringReader(archMessageXML));
        
        SAXParser saxParser = XMLFactory.getSAXParser();
        try
        {
            // Unlike the MessageData parser, a SAXParseException is not caught here and propagates
            // out of the constructor.
            saxParser.parse(is, this);
        }
        catch (StopParsingException spex)
        {
            TRACE.debugT(SIGNATURE, "The parsing was aborted, because archived message versions have been reached.");
        }
        saxParser = null;
        TRACE.exiting(SIGNATURE);
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    
    /**
     * Retrieves a tag's value from {@link ArchMessageSAXParser#tagContent}.
     * 
     * @param tagName the name of the tag whose value is needed.
     * 
     * @return the value of the <code>tagName</code> tag or null, if no such value has been found.
     */
    protected String getTagContent(String tagName)
    {
        return tagContent.get(tagName);
    }

    /**
     * Entries are kept in document order; if no LOG_ENTRY was parsed, the list is empty but never
     * null.
     */
    protected ArchivingAuditLog getArchivingAuditLog()
    {
        return new ArchivingAuditLog(auditLogEntries);
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    
    /**
     * Clears the private/temporary tag fields used by the parser for AuditLogEntry processing.
     */
    private void clearLogEntryFields()
    {
        // LE_ keys are cleared at both the start and the end of each LOG_ENTRY, so a field missing
        // from one entry cannot inherit the value of the entry before it.
        tagContent.remove("LE_MSG_KEY");
        tagContent.remove("LE_TIME_STAMP");
        tagContent.remove("LE_STATUS");
        tagContent.remove("LE_TEXTKEY");
        tagContent.remove("LE_PARAM_0");
        tagContent.remove("LE_PARAM_1");
        tagContent.remove("LE_PARAM_2");
        tagContent.remove("LE_PARAM_3");
        tagContent.remove("LE_PARAM_4");
    }
    
    private class StopParsingException extends SAXException
    {
        private static final long serialVersionUID = 42L;

        public StopParsingException()
        {
            super("Stop parsing.");
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    //
    // Here start the SAX parser callback functions
    //
    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////
    
    /**
     * Called when XML tag is found.
     * Stops the parsing at the ARCHIVED_VERSIONS or ARCHIVED_LOG_VERSIONS tag, otherwise
     * sets {@link #tagOpen} field to true.
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException 
    {
        if (qName.equalsIgnoreCase("ARCHIVED_VERSIONS") ||
                qName.equalsIgnoreCase("ARCHIVED_LOG_VERSIONS"))
        {
            throw new StopParsingException();
        }
        
        // Inside a LOG_ENTRY, child values are stored under "LE_" + qName, so they cannot
        // overwrite tags at message level that have the same name.
        if (qName.equalsIgnoreCase("LOG_ENTRY"))
        {
            clearLogEntryFields();
            inLogEntryDef = true;
        }
        
        tagOpen = true;
        currentSAXString = null;
    }
    
    /**
     * Used to finalize current tag parse.
     * Parsed tag value is added to internal {@link #tagContent} Map.
     * 
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String namespaceURI, String sName, String qName) throws SAXException 
    {
        final String SIGNATURE = "endElement(String, String, String)";
        
        if (qName.equalsIgnoreCase("LOG_ENTRY"))
        {
            try
            {
                String msgKey = tagContent.get("LE_MSG_KEY");
                // LE_MSG_KEY is expected to look like "id(DIRECTION)", e.g. "abc(OUTBOUND)" gives
                // "abc" and "OUTBOUND". A missing key or one without '(' throws, and that entry is
                // skipped.
                int firstBracked = msgKey.indexOf('(');
                String msgId = msgKey.substring(0, firstBracked);
                String msgDir = msgKey.substring(firstBracked+1, msgKey.length()-1);
                
                MessageKey messageKey = new MessageKey(msgId, MessageDirection.valueOf(msgDir));
                
                String timeStamp = tagContent.get("LE_TIME_STAMP");
                Timestamp stamp = null;
                if (timeStamp != null && timeStamp.length() > 0)
                {
                    try
                    {
                        stamp = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(timeStamp).getTime());
                    }
                    catch (Exception ex)
                    {
                        TRACE.debugT(SIGNATURE, "New date formatter parsing failed. Defaulting to system date formatter.");
                        // The fallback cuts from the last '.' on, as trimDate does in the
                        // MessageData parser.
                        if (timeStamp.lastIndexOf('.') > 0)
                        {
                            timeStamp = timeStamp.substring(0, timeStamp.lastIndexOf('.'));
                        }
                        stamp = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(timeStamp).getTime());
                    }
                }
                String statusStr = tagContent.get("LE_STATUS");
                String textKey = tagContent.get("LE_TEXTKEY");
                String[] params = new String[5];
                params[0] = tagContent.get("LE_PARAM_0");
                params[1] = tagContent.get("LE_PARAM_1");
                params[2] = tagContent.get("LE_PARAM_2");
                params[3] = tagContent.get("LE_PARAM_3");
                params[4] = tagContent.get("LE_PARAM_4");
                
                AuditLogStatus status = AuditLogStatus.valueOf(statusStr);
                AuditLogEntryImpl auditEntry = new AuditLogEntryImpl(messageKey, stamp, status, textKey, params);
                
                auditLogEntries.add(auditEntry);
            }
            catch (Exception ex)
            {
                TRACE.catching(SIGNATURE, ex);
                TRACE.errorT(SIGNATURE, "Could not parse AuditLogEntry from archived message XML. Reason: {0}", ex);
            }
            clearLogEntryFields();
            inLogEntryDef = false;
        }
        else if (currentSAXString != null)
        {
            String tagContentStr = currentSAXString.toString();
            if (!tagContentStr.equalsIgnoreCase("null"))
            {
                // The LOG_ENTRY end tag is handled in the branch above, so its own text is never
                // stored.
                String tagName = (inLogEntryDef)? "LE_"+qName : qName;
                tagContent.put(tagName, tagContentStr);
            }
        }
        tagOpen = false;
        currentSAXString = null;
    }
        
    /**
     * Accumulates tag characters from parsed XML.
     * Parsed buffer is appended to {@link #currentSAXString} field.
     * 
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    public void characters(char[] buf, int offset, int len) throws SAXException 
    {
        if (tagOpen)
        {
            if (currentSAXString == null)
            {
                currentSAXString = new StringBuffer();
            }
            currentSAXString.append(buf, offset, len);
        }
    }
}
