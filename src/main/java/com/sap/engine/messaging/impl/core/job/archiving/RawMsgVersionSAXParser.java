/*
 * Scans an archived message XML that holds several message versions and rebuilds one of them,
 * chosen by number, as a RawVersion. The constructor runs the whole SAX parse with this object as
 * handler, and getRawVersion is read afterwards. Inside ARCHIVED_VERSIONS, startElement,
 * characters and endElement share a text buffer and two flags to collect each leaf element's text
 * into tagContent, keyed by tag name. When a MSG_VERSION element closes, its collected fields are
 * either turned into the result or cleared. After a match, a private exception stops the parse
 * early and the constructor absorbs it.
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

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX Parser to retrieve a specific version of a RAW message.
 */
public class RawMsgVersionSAXParser extends DefaultHandler {

    /** String that identifies the version of this class */
    public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/RawMsgVersionSAXParser.java#1 $";
    
    /** trace location for this class */
    private static final Trace TRACE = 
        new Trace(VERSION_ID);
    
    /** temporary contains the currently read tags */
    private HashMap<String, String> tagContent = null;

    /** date formatter for the old date format */
    private  SimpleDateFormat dateFormatter = 
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Text of the innermost open element; the parser may deliver it in several characters calls,
     * so chunks are appended until endElement stores it.
     */
    private StringBuffer currentSAXString = null;
    /**
     * Set only by startElement inside ARCHIVED_VERSIONS, so characters ignores text outside that
     * block and text that follows a closed child element.
     */
    private  boolean tagOpen = false;
    /**
     * Tells characters whether the current element's buffer already exists, so later chunks append
     * to it instead of replacing it.
     */
    private  boolean inChar = false;
    /**
     * True only between the start and end of ARCHIVED_VERSIONS; only elements closing in that span
     * are stored.
     */
    private boolean inVersionDef = false;
    
    private int scanForVersion = -1;
    /**
     * Stays null unless a MSG_VERSION with the requested number is found.
     */
    private RawVersion rawMessageVersion = null;
      
    
    /**
     * Creates a new parser instance and starts the parsing process.
     * 
     * @param archMessageXML 
     *   A string containing the whole archived message XML with all versions.
     * 
     * @param versionNumber 
     *   The version number to retrieve
     */
    public RawMsgVersionSAXParser(String archMessageXML, int versionNumber)
        throws Exception {
                
        final String SIGNATURE = "RawMsgVersionSAXParser(String, int)";
        TRACE.entering(SIGNATURE, "archMessageXML", new Integer(versionNumber));
        
        // The map must exist before parsing starts, because the callbacks read and write it.
        tagContent = new HashMap<String, String>();
        scanForVersion = versionNumber;        
      
        InputSource is = new InputSource(new StringReader(archMessageXML));    
                
        SAXParser saxParser =
            XMLFactory.getSAXParser();
        
        try {
            // Parsing drives all callbacks on this object; if no version matches, the parse ends
            // normally and rawMessageVersion stays null.
            saxParser.parse(is, this);
        } catch(StopParsingException spex) {
            // This is the normal exit after a match; any other SAXException still leaves the
            // constructor.
            TRACE.debugT(SIGNATURE, "The parsing was aborted.");
        }
        
        saxParser = null;
        
        TRACE.exiting(SIGNATURE);
    }
    
    
    /**
     * Returns the parsed message version.
     * 
     * @return RawVersion
     *   The requested version or null, if not found.
     */
    public RawVersion getRawVersion() {
        return rawMessageVersion;
    }
    
    
    /**
     * Clears the version fields from the temporary HashMap. This is done
     * at the start of an ARCHIVED_VERSIONS tag and after a MSG_VERSION tag
     * that does not match the requested version.
     *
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
        tagContent.remove("BYTES_COMPRESSED");    
        tagContent.remove("UNCOMPRESSED_SIZE");  
    } // end of clearVersionFields
          
    
    @Override
    public void startElement (String namespaceURI,
                              String sName, // simple name
                              String qName, // qualified name
                              Attributes attrs) throws SAXException {
        
        if (qName.equalsIgnoreCase("ARCHIVED_VERSIONS")) {
            
            clearVersionFields();
            
            inVersionDef = true;
        }
                
        if (inVersionDef) {
            // Each nested start resets the buffer, so the text belongs to the innermost element; a
            // parent such as MSG_VERSION sees a null buffer at its end and is never stored.
            tagOpen = true;
            inChar = false;
            currentSAXString = null;
        }       
    }
    
    
    @Override
    public void endElement (String namespaceURI,
                            String sName, // simple name
                            String qName) // qualified name
    throws SAXException {
        
        final String SIGNATURE = 
            "endElement(String, String, String)";
        
        if (qName.equalsIgnoreCase("ARCHIVED_VERSIONS"))
        {
            inVersionDef = false;
        } else if (qName.equalsIgnoreCase("MSG_VERSION")) {
            
            // check current read version info
            
            String versNbrStr = tagContent.get("VERS_NBR");
            // A missing or non-numeric VERS_NBR makes parseInt throw NumberFormatException here,
            // outside the try block, so it is not wrapped in a SAXException.
            int versionNumber = Integer.parseInt(versNbrStr);
            
            if (versionNumber == scanForVersion) {
                
                String msgKeyStr = tagContent.get("MSG_KEY");
                
                // The key text has the form id(direction): for "A1(D)" the id is "A1" and the
                // direction text is "D", which must name a MessageDirection constant.
                int firstBracked = msgKeyStr.indexOf('(');
                String msgId = msgKeyStr.substring(0, firstBracked);
                String msgDir = msgKeyStr.substring(firstBracked+1, 
                        msgKeyStr.length()-1);
                MessageKey msgKey = new MessageKey(msgId, MessageDirection
                        .valueOf(msgDir));
            
                try {
                    
                    // initialize date
                    
                    String dateStr = tagContent.get("VERS_CREATE_DATE");
                    Date date = null;
                    
                    if ((dateStr != null) && (dateStr.length() > 0)) {
                        // dates containing a '.' use the archive date format,
                        // all others the old format
                        if (dateStr.lastIndexOf('.') > 0) {
                            date = ArchivingConstants
                                .ARCH_DATE_FORMATTER
                                .parse(dateStr);
                        } else {
                            date = dateFormatter.parse(dateStr);
                        }
                    }
                    
                    String stage = tagContent.get("STAGE");
                    String user = tagContent.get("VERS_CREATE_USER");
                    CreationType creationType =
                        CreationType.valueOf(
                                tagContent.remove("VERS_CREATE_TYPE"));
                    String source = tagContent.remove("VERS_CREATE_SOURCE");
                    String protocol = tagContent.get("MSG_PROTOCOL");
                    String headerStr = tagContent.get("TRAN_HEADER");
               
                    // sometimes, there is a NULL String instead of the correct
                    // one
                    TransportHeaders transportHeaders = null;
                    // The header text "null" in any letter case is treated like an absent header.
                    if ((headerStr != null) && (! headerStr.equalsIgnoreCase("null")))
                    {
                        transportHeaders = 
                            TransportHeaders.createTransportHeadersFromString(
                                    Transport.Internal, 
                                    headerStr);
                    }
                    
                    String compressedStr =
                        tagContent.get("BYTES_COMPRESSED");
                    // Only "Y", in either case, marks the bytes as compressed.
                    boolean compressed = "Y".equalsIgnoreCase(compressedStr);
                    
                    String uncompressedSizeStr =
                        tagContent.get("UNCOMPRESSED_SIZE");
                    int uncompressedSize = 0;
                    
                    if (compressed) {
                        if (   (uncompressedSizeStr != null)
                            && (uncompressedSizeStr.length() > 0))
                        {
                            uncompressedSize = 
                                Integer.parseInt(uncompressedSizeStr);
                        }
                    }
                    
                    byte[] bytes = Base64.decode
                        (tagContent.get("MSG_BYTES"));
                    // Compressed bytes with a missing or zero size are passed on as decoded,
                    // without decompressing.
                    if (compressed && (uncompressedSize > 0)) {
                        bytes = ArchivingMessage.decompressMsgBytes
                            (bytes, uncompressedSize);
                    }
                    TransportBody transportBody = new TransportBody(bytes);
                    
                    MessageVersionInfo msgVersionInfo = new MessageVersionInfoImpl
                        (msgKey, null, stage, versionNumber, date, user, 
                         creationType, source);
                    
                    rawMessageVersion = new RawVersionImpl
                        (msgVersionInfo, protocol, transportHeaders, transportBody);
                }
                catch (Exception e) 
                {
                    // Wrapping makes the parser abort, and the constructor rethrows it because it
                    // is not a StopParsingException.
                    TRACE.catchingFatal(SIGNATURE, e);
                    throw new SAXException(e);
                }           
                
                // Thrown after the result is set, so the remaining versions are not read.
                throw new StopParsingException();
            } else {
                // Without clearing, fields of this version would carry over to a later version
                // that lacks those tags.
                clearVersionFields();
            }
                     
        } else if (inVersionDef) {            
            
            // store the tag content, skipping empty tags and literal "null" values
            if (   ( currentSAXString!=null )
                && ( !((currentSAXString.length()==4)
                        && (currentSAXString.indexOf("null")>=0)) ))
            {    
                tagContent.put(qName, currentSAXString.toString());
            }
        }
        
        // Reset after every end tag, so text after a closed child is not added to the parent.
        tagOpen = false;
        inChar = false;
        currentSAXString = null;
    }
    
    /**
     * Called by the XML parser to process the current XML characters.
     */
    @Override
    public void characters(char[] buf, int offset, int len)
    throws SAXException  {
        
        if (tagOpen) {
            if (! inChar) {
                // The first chunk starts a new buffer sized to that chunk.
                currentSAXString = new StringBuffer(len);                 
            } 
            currentSAXString.append(buf, offset, len);
            inChar = true;
        }
    }
    
    /**
     * Used only as a signal to end parsing early; the constructor catches it.
     */
    private class StopParsingException
    extends SAXException
    {
        private static final long serialVersionUID = 42L;
        public StopParsingException() {
            super("Stop parsing.");
        }
    }
}
