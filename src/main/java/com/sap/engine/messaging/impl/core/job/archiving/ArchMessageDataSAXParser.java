/*
 * Builds a MessageData object from an archived message XML document in two phases. The constructor
 * runs a SAX parse with this object as the handler. startElement, characters and endElement copy
 * the text of each element into a map keyed by tag name. startElement ends the parse early by
 * throwing a private exception at the first ARCHIVED_VERSIONS or MSG_BYTES element, so nothing
 * after it is read. getMessageData then reads only that map: it applies defaults for missing tags,
 * parses the timestamps with two formatters in turn, and assembles MessageProperties, key fields
 * and a MessageDataImpl from them.
 */
package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.KeyFields;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.api.message.MessageDataImpl;
import com.sap.engine.messaging.impl.spi.transport.CredentialAccessImpl;
import com.sap.engine.messaging.impl.util.Trace;

import java.io.StringReader;
import java.sql.Timestamp;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * ArchMessageDataSAXParser is a SAX parser which builds a MessageData object from an
 * archived message XML.
 *
 */
public class ArchMessageDataSAXParser extends DefaultHandler
{
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/ArchMessageDataSAXParser.java#1 $";
    /**
     * Every entering, exiting, debug and error call in this class goes through this tracer.
     */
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
    
    /////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Default constructor which initializes the parser and accepts as argument the archived
     * message content.
     * The parser is then used, during the initialization, to parse the archived message
     * and add the content to the {@link ArchMessageDataSAXParser#tagContent} Map.
     * 
     * @param archMessageXML the XML snippet containing the archived message content.
     * 
     * @throws Exception in case of parsing errors.
     */
    public ArchMessageDataSAXParser(String archMessageXML) throws Exception 
    {
        final String SIGNATURE = "ArchMessageDataSAXParser(String)";
        TRACE.entering(SIGNATURE, "archMessageXML");
        
        // The map must exist before the parse starts, because endElement writes into it while
        // parse() is still running.
        this.tagContent = new HashMap<String, String>();
        
        InputSource is = new InputSource(new StringReader(archMessageXML));
        
        // Passing this object as the handler means the callbacks below fill tagContent during the
        // call to parse, so the map is complete when the constructor returns.
        SAXParser saxParser = XMLFactory.getSAXParser();
        try
        {
            saxParser.parse(is, this);
        }
        catch (StopParsingException spex)
        {
            // The abort thrown by startElement lands here. Tags read before ARCHIVED_VERSIONS or
            // MSG_BYTES stay in the map, and the constructor returns normally.
            TRACE.debugT(SIGNATURE, "The parsing was aborted, because archived message versions have been reached.");
        }
        catch (SAXParseException spex)
        {
            // A well-formedness error is absorbed here as well. The constructor returns with
            // whatever tags were stored before the error, and it does not throw.
            TRACE.debugT(SIGNATURE, "The parsing was aborted, because archived message versions have been reached.");
        }
        saxParser = null;
        TRACE.exiting(SIGNATURE);
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    
    /**
     * Retrieves a tag's value from {@link ArchMessageDataSAXParser#tagContent}.
     * 
     * @param tagName the name of the tag whose value is needed.
     * 
     * @return the value of the <code>tagName</code> tag or null, if no such value has been found.
     */
    protected String getTagContent(String tagName)
    {
        // Null means either that the tag never appeared or that its text was empty or the word
        // null in any case, because endElement stores neither.
        return tagContent.get(tagName);
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    
    /**
     * Creates a {@link MessageData} object from parsed archived message snippet. 
     * 
     * @return the parsed {@link MessageData} object.
     * 
     * @throws Exception in case of parsing errors.
     */
    public MessageData getMessageData() throws Exception 
    {
        final String SIGNATURE = "getMessageData()";
        TRACE.entering(SIGNATURE);
        
        // MSG_ID 
        String msgId = getTagContent("MSG_ID");
        // DIRECTION 
        String msgDirection = getTagContent("DIRECTION");
        // REF_TO_MSG_ID
        String refToMsgId = getTagContent("REF_TO_MSG_ID");
        // CORRELATION_ID
        String correlationId = getTagContent("CORRELATION_ID");
        // SEQUENCE_ID
        String sequenceId = getTagContent("SEQUENCE_ID");
        // When both tags are present, CONVERSATION_ID takes precedence and overwrites the
        // SEQUENCE_ID value.
        if (getTagContent("CONVERSATION_ID") != null)
        {
            sequenceId = getTagContent("CONVERSATION_ID");
        }
        // SEQUENCE_NBR
        String sequenceNbr = getTagContent("SEQUENCE_NBR");

        // CONN_NAME
        String connectionName = getTagContent("CONN_NAME");
        // MSG_TYPE
        String msgType = getTagContent("MSG_TYPE");
        // Status
        String status = getTagContent("STATUS");
        // TO_PARTY_NAME
        String toPartyName = getTagContent("TO_PARTY_NAME");
        //TO_PARTY_TYPE
        String toPartyType = getTagContent("TO_PARTY_TYPE");
        if (toPartyType == null)
        {
            // A missing party type first becomes an empty string; the block before the KeyFields
            // are built then turns empty and single-blank types into null. In effect, absent, ""
            // and " " all end up as null.
            toPartyType = "";
        }
        
        //FROM_PARTY_NAME
        String fromPartyName = getTagContent("FROM_PARTY_NAME");
        //FROM_PARTY_TYPE
        String fromPartyType = getTagContent("FROM_PARTY_TYPE");
        if (fromPartyType == null)
        {
            fromPartyType = "";
        }
        
        //TO_SERVICE_NAME
        String toServiceName = getTagContent("TO_SERVICE_NAME");
        //TO_SERVICE_TYPE
        String toServiceType = getTagContent("TO_SERVICE_TYPE");
        if (toServiceType == null)
        {
            toServiceType = "";
        }
        
        //FROM_SERVICE_NAME
        String fromServiceName = getTagContent("FROM_SERVICE_NAME");
        //FROM_SERVICE_TYPE
        String fromServiceType = getTagContent("FROM_SERVICE_TYPE");
        if (fromServiceType == null)
        {
            fromServiceType = "";
        }
        
        //ACTION_NAME
        String actionName = getTagContent("ACTION_NAME");
        //ACTION_TYPE
        String actionType = getTagContent("ACTION_TYPE");
        
        // DELIVERY_SEMANTICS
        String deliverySemantics = getTagContent("DELIVERY_SEMANTICS");
        
        // Received time
        String sendRecvTimeStr = getTagContent("SENT_RECV_TIME");
        // Time when a Message is delivered at Transport level
	    String transDelvTimeStr = getTagContent("TRAN_DELV_TIME");
	    // Time for sending off Message
	    String scheduleTimeStr = getTagContent("SCHEDULE_TIME");
	    // delete after time
	    String persistUntilStr = getTagContent("PERSIST_UNTIL");
  
        // Each timestamp is tried with ARCH_DATE_FORMATTER first. On any failure, the fallback
        // strips everything from the last dot with trimDate and retries with
        // SYSTEM_DATE_FORMATTER. An empty or missing string leaves the value null.
        Timestamp sentRecvTime = null;
        if (sendRecvTimeStr != null && sendRecvTimeStr.length() > 0)
        {
            try
            {
                sentRecvTime = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(sendRecvTimeStr).getTime());
            }
            catch (Exception ex)
            {
                TRACE.debugT(SIGNATURE, "New date formatter parsing failed. Defaulting to system date formatter.");
                // This fallback sits outside the try block below, so if it also fails, its
                // exception leaves getMessageData directly and is not wrapped in JobException.
                sentRecvTime = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(trimDate(sendRecvTimeStr)).getTime());
            }
        }
        
        Timestamp tranDelvTime = null;
        if (transDelvTimeStr != null && transDelvTimeStr.length() > 0)
        {
            try
            {
                tranDelvTime = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(transDelvTimeStr).getTime());
            }
            catch (Exception ex)
            {
                TRACE.debugT(SIGNATURE, "New date formatter parsing failed. Defaulting to system date formatter.");
                // Follows the same two-formatter fallback as the receive time; a value that fails
                // both formatters propagates unwrapped.
                tranDelvTime = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(trimDate(transDelvTimeStr)).getTime());
            }
        }
        
        Timestamp scheduleTime = null;
        if (scheduleTimeStr != null && scheduleTimeStr.length() > 0)
        {
            try
            {
                scheduleTime = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(scheduleTimeStr).getTime());
            }
            catch (Exception ex)
            {
                TRACE.debugT(SIGNATURE, "New date formatter parsing failed. Defaulting to system date formatter.");
                // Follows the same fallback as above; the schedule time stays null when the tag is
                // absent.
                scheduleTime = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(trimDate(scheduleTimeStr)).getTime());
            }
        }
        
        Timestamp persistUntil = null;
        if (persistUntilStr != null && persistUntilStr.length() > 0)
        {
            try
            {
                persistUntil = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(persistUntilStr).getTime());
            }
            catch (Exception ex)
            {
                TRACE.debugT(SIGNATURE, "New date formatter parsing failed. Defaulting to system date formatter.");
                // Follows the same fallback as above; a null result later becomes -1 in
                // msgProps.persistUntil.
                persistUntil = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(trimDate(persistUntilStr)).getTime());
            }
        }
        
        // TIMES_FAILED
        String timesFailed = getTagContent("TIMES_FAILED");
        // RETRIES
        String retries = getTagContent("RETRIES");
        // RETRY_INTERVAL
        String retryInterval = getTagContent("RETRY_INTERVAL");
        // MSG_PROFILE
        String msgProtocol = getTagContent("MSG_PROFILE");
        // old name before introducing Profile and Protocol
        if (msgProtocol == null)
        {
            // Falls back to the older tag name, so archives that carry only MSG_PROTOCOL still
            // supply the protocol string.
            msgProtocol = getTagContent("MSG_PROTOCOL");  
        }
        // TRANSPORT
        String transport = getTagContent("TRANSPORT");
        if (transport == null)
        {
            // The default transport is used both for building the endpoint and for parsing the
            // transport headers further down.
            transport = Transport.Internal.toString();
        }
        // ADDRESS
        String address = getTagContent("ADDRESS");
        if (address == null)
        {
            // Because the address is never null after this line, an endpoint is always created
            // below unless the address text equals "null" ignoring case. A missing ADDRESS
            // therefore yields an endpoint with an empty address.
            address = "";
        }
        // CREDENTIAL
        String credential = getTagContent("CREDENTIAL");
        // TRAN_HEADER
        String tranHeader = getTagContent("TRAN_HEADER");
        // VALID_UNTIL
        String validUntilStr = getTagContent("VALID_UNTIL");
        Timestamp validUntil = null;
        if (validUntilStr != null && validUntilStr.length() > 0)
        {
            try
            {
                validUntil = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(validUntilStr).getTime());
            }
            catch (Exception ex)
            {
                TRACE.debugT(SIGNATURE, "New date formatter parsing failed. Defaulting to system date formatter.");
                // Follows the same fallback as above; a null validity time later becomes -1 in
                // msgProps.validUntil.
                validUntil = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(trimDate(validUntilStr)).getTime());
            }
        }
        // NODE
        String node = getTagContent("NODE");
        // ERROR_CODE
        String errorCode = getTagContent("ERROR_CODE");
        //ERROR_CATEGORY
        String errorCategory = getTagContent("ERROR_CATEGORY");
        // BYTES_COMPRESSED
        String compressed = getTagContent("BYTES_COMPRESSED");
        if (compressed == null)
        {
            // Without the tag, the message counts as uncompressed, so the size chosen below comes
            // from BYTES_LENGTH.
            compressed = "N";
        }
        // UNCOMPRESSED_SIZE
        String uncompressesSizeStr = getTagContent("UNCOMPRESSED_SIZE");
        int uncompressedSize = 0;
        if (uncompressesSizeStr != null)
        {
            // A non-numeric value throws NumberFormatException here, outside the try block, so it
            // reaches the caller unwrapped.
            uncompressedSize = Integer.parseInt(uncompressesSizeStr);
        }
        // BYTES_LENGTH
        int bytesLength = 0;
        String bytesLengthStr = getTagContent("BYTES_LENGTH");
        if (bytesLengthStr != null)
        {
            // Stays 0 when the tag is absent; it is only read when the message is not compressed.
            bytesLength = Integer.parseInt(bytesLengthStr);
        }
		// PRIORITY_TYPE
		String messagePrioType = getTagContent("PRIORITY_TYPE");
		String messagePrio = getTagContent("PRIORITY");
		MessagePriority messagePriority;
		if (messagePrioType != null && messagePrioType.length() > 0 && 
				messagePrio != null && messagePrio.length() > 0)
		{
			// Only the first character of PRIORITY_TYPE is used, together with the integer value
			// of PRIORITY. Both tags must be present and non-empty; otherwise the else branch
			// applies.
			messagePriority = MessagePriority.valueOf(
					messagePrioType.charAt(0), Integer.parseInt(messagePrio));
		}
		else
		{
			// A message that lacks either priority tag, for example one with PRIORITY_TYPE present
			// but no PRIORITY, gets ABSTRACT_NORMAL.
			messagePriority = MessagePriority.ABSTRACT_NORMAL;
			TRACE.debugT(SIGNATURE, "Archived message does not have priority attribute. Assuming \"normal\" priority");
		}
		// STAGE
		String stage = getTagContent("STAGE");
		// PARENT_MSG_ID
		String parentId = getTagContent("PARENT_MSG_ID");
		// ROOT_MSG_ID
		String rootId = getTagContent("ROOT_MSG_ID");
		// SCENARIO_ID
		String scenarioId = getTagContent("SCENARIO_ID");
		// MSG_CLASS
		String msgClass = getTagContent("MSG_CLASS");
		
        MessageData msgData = null;
        // From here on, any exception from enum lookups, number parsing or object construction is
        // caught below and rethrown as JobException with the cause attached.
        try
        {
            MessageProperties msgProps = new MessageProperties();
            msgProps.correlationId = correlationId;
            msgProps.sequenceId = sequenceId;
            // A missing credential, or the literal text null, leaves the message without
            // credentials. Otherwise the stored string is turned back into a credential object.
            if (credential == null || credential.equalsIgnoreCase("null"))
            {
                msgProps.credential = null;
            }
            else
            {
                msgProps.credential = new CredentialAccessImpl().createCredentialFromString(credential);
            }
            // The delivery semantics string must match a DeliverySemantics value; a failed lookup
            // aborts the build through the catch below.
            msgProps.deliverySemantics = DeliverySemantics.valueOf(deliverySemantics);
            if (address == null || address.equalsIgnoreCase("null"))
            {
                msgProps.endpoint = null;
            }
            else
            {
                // The transport string, which defaults to Internal, must name a Transport value
                // for both the endpoint and the headers.
                msgProps.endpoint = new Endpoint(Transport.valueOf(transport), address); 
            }
            if (tranHeader == null || tranHeader.equalsIgnoreCase("null"))
            {
                msgProps.headers = null;
            }
            else
            {
                // The headers are rebuilt from their stored string form for the same transport
                // that the endpoint uses.
                msgProps.headers = TransportHeaders.createTransportHeadersFromString(Transport.valueOf(transport), tranHeader);
            }
            // An empty or single-blank type is normalised to null before the Party, Service and
            // Action objects are created. A type of two blanks is kept as it is.
            if ((fromPartyType != null) && (fromPartyType.length() == 0 || fromPartyType.equals(" ")))
            {
                /* An empty or blank type is passed on as null. */
                fromPartyType = null;
            }
            if ((toPartyType != null) && (toPartyType.length() == 0 || toPartyType.equals(" ")))
            {
                toPartyType = null;
            }
            if ((fromServiceType != null) && (fromServiceType.length() == 0 || fromServiceType.equals(" ")))
            {
                fromServiceType = null;
            }
            if ((toServiceType != null) && (toServiceType.length() == 0 || toServiceType.equals(" ")))
            {
                toServiceType = null;
            }
            if ((actionType != null) && (actionType.length() == 0 || actionType.equals(" ")))
            {
                actionType = null;
            }
            msgProps.keyFields = new KeyFields(new Party(fromPartyName, fromPartyType), new Party(toPartyName, toPartyType),
                                    new Service(fromServiceName, fromServiceType), new Service(toServiceName, toServiceType),
                                    new Action (actionName, actionType));
            // MSG_ID and DIRECTION together form the message key; the direction string must match
            // a MessageDirection value.
            msgProps.messageKey = new MessageKey(msgId, MessageDirection.valueOf(msgDirection));
            
            if (persistUntil != null)
            {
            	msgProps.persistUntil = persistUntil.getTime();
            }
            else
            {
            	// -1 marks "no persist-until time", in the same way that receive and validity
            	// times use -1 below.
            	msgProps.persistUntil = -1;
            }
            msgProps.refToMessageId = refToMsgId;
            if (retries != null && retries.length() > 0)
            {
                // RETRIES, RETRY_INTERVAL and SEQUENCE_NBR are assigned only when present and
                // non-empty; otherwise the fields keep whatever MessageProperties starts them
                // with.
                msgProps.retries = Integer.parseInt(retries);
            }
            if (retryInterval != null && retryInterval.length() > 0)
            {
                msgProps.retryInterval = Long.parseLong(retryInterval);
            }
            if (sequenceNbr != null && sequenceNbr.length() > 0)
            {
                msgProps.sequenceNumber = Integer.parseInt(sequenceNbr);
            }
            if (sentRecvTime != null)
            {
                msgProps.timeReceived = sentRecvTime.getTime();
                // The archive holds a single time, SENT_RECV_TIME, so the sent and received times
                // are set to the same value.
                msgProps.timeSent= msgProps.timeReceived;
            }
            else
            {
            	// Without a stored time, both the received and sent times become -1.
            	msgProps.timeReceived = -1;
                msgProps.timeSent= msgProps.timeReceived;
            }
            if (validUntil != null)
            {
                msgProps.validUntil = validUntil.getTime();
            }
            else
            {
            	msgProps.validUntil = -1;
            }
            
            // MSG_TYPE must be present and must match a MessageType value, or the build fails
            // through the catch below.
            MessageType type = MessageType.valueOf(msgType);
            MessageStatus msgStatus = null;
            if (status != null)
            {
                // A missing status gives a null MessageStatus instead of failing.
                msgStatus = MessageStatus.valueOf(status);
            }
            // A missing or empty NODE gives node 0; a missing TIMES_FAILED gives a failure count
            // of 0.
            int nodeId = 0;
            if (node != null && node.length() > 0)
            {
                nodeId = Integer.parseInt(node);
            }
            int failed = 0;
            if (timesFailed != null && timesFailed.length() > 0)
            {
                failed = Integer.parseInt(timesFailed);
            }
            
            // The delivery and schedule times are passed as nullable Long values, so an absent
            // time stays null here and does not become -1.
            Long transDelv = null;
            if (tranDelvTime != null)
            {
            	transDelv = Long.valueOf(tranDelvTime.getTime());
            }
            Long scheduled = null;
            if (scheduleTime != null)
            {
            	scheduled = Long.valueOf(scheduleTime.getTime());
            }
            
            msgProps.stage = stage;
            msgProps.parentId = parentId;
            msgProps.rootId = rootId;
            // The size recorded for the message depends on the compression flag. For example, with
            // BYTES_COMPRESSED "Y", UNCOMPRESSED_SIZE 5000 and BYTES_LENGTH 1200 the size is 5000.
            // With "N", or with no flag at all, the size is 1200.
            int messageSize = "Y".equals(compressed)? uncompressedSize : bytesLength;
            
            msgProps.scenarioIdentifier = scenarioId;
            // A missing MSG_CLASS is allowed and gives a null class; a present value must match a
            // MessageClass value.
            MessageClass messageClass = msgClass != null ? MessageClass.valueOf(msgClass) : null;
            
            // The message is always rebuilt as a text message, whatever the archive contains.
            msgData = new MessageDataImpl(msgProps, type, msgStatus, msgProtocol, connectionName, nodeId, 
                            true/*textMessage*/, failed, transDelv, scheduled, errorCategory, errorCode, 
                            messagePriority, messageSize, messageClass);
            
            /* loading the transient elements of serialization context of the message */
            ((MessageDataImpl)msgData).initSerializationContext();
        }
        catch (Exception ex)
        {
            // The cause's text is included in the message, and the original exception is chained
            // to the JobException.
            final String error = "Could not create MessageData from archived message. Reason: " + ex;
            TRACE.catching(SIGNATURE, ex);
            TRACE.errorT(SIGNATURE, error);
            throw new JobException(error, ex);
        }
        
        TRACE.exiting(SIGNATURE, msgData);
        return msgData;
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
     * Stops the parsing at the ARCHIVED_VERSIONS or MSG_BYTES tag, otherwise sets
     * {@link #tagOpen} field to true.
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException 
    {
        // Matching ignores case. The thrown exception unwinds out of parse() and is caught in the
        // constructor, so every element from this point on is never seen.
        if (qName.equalsIgnoreCase("ARCHIVED_VERSIONS") ||
                qName.equalsIgnoreCase("MSG_BYTES"))
        {
            throw new StopParsingException();
        }
        
        // Opening any element, including a container, discards text collected so far. Whitespace
        // between a parent's start tag and its first child is therefore never stored as the
        // parent's value.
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
        
        // The buffer is null when the element had no character data, or when a child element reset
        // it. Such elements, including most containers, get no map entry.
        if (currentSAXString != null)
        {
            String tagContentStr = currentSAXString.toString();
            // A value of null in any letter case is treated as absent; the tag is simply not
            // stored.
            if (!tagContentStr.equalsIgnoreCase("null"))
            {
                // Tag names are the map keys, so a repeated tag name keeps only the last value
                // read.
                tagContent.put(qName, tagContentStr);
            }
        }
        // Closing the tag stops accumulation, so text that follows a child's end tag inside its
        // parent is ignored.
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
        // SAX may deliver one element's text in several chunks, so the chunks are appended until
        // endElement. Text seen while no element is open is dropped.
        if (tagOpen)
        {
            if (currentSAXString == null)
            {
                currentSAXString = new StringBuffer();
            }
            currentSAXString.append(buf, offset, len);
        }
    }
    
    /**
     * Exception used to stop parsing, when the ARCHIVED_VERSIONS or MSG_BYTES tag is found.
     *
     */
    private class StopParsingException extends SAXException
    {
        private static final long serialVersionUID = 42L;

        /**
         * The constructor catches this exception by type, which keeps a deliberate stop apart from
         * real parse errors.
         */
        public StopParsingException()
        {
            super("Stop parsing.");
        }
    }
    
    /* Cuts off everything from the last '.' on, e.g. fractional seconds. */
    private String trimDate(String dateStr)
    {
        String ret = dateStr;
        // The check requires a dot after the first character. For example, "12:30:45.678" becomes
        // "12:30:45", while a string without a dot, or with a dot only at the very start, is
        // returned unchanged.
        if (ret != null && ret.lastIndexOf('.') > 0)
        {
            ret = ret.substring(0, ret.lastIndexOf('.'));
        }
        return ret;
    }
}
