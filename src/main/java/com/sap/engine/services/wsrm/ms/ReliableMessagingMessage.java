package com.sap.engine.services.wsrm.ms;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.PayloadFormatException;
import com.sap.engine.interfaces.messaging.spi.AbstractMessage;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import javax.naming.NamingException;

/**
 * This class represents MS message storage.  All of the MS Message attributes
 * reside in the super class.
 * @see AbstractMessage
 */
public class ReliableMessagingMessage extends AbstractMessage implements Serializable {
	
	/* ***************************************************************************
	 * Constants
	 * ***************************************************************************/
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/ms/ReliableMessagingMessage.java#1 $"; //$NON-NLS-1$
	/**
	 * Trace is keyed by the VERSION_ID string.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	/**
	 * Changing this value makes existing serialized instances unreadable.
	 */
	static final long serialVersionUID = -1892392877837414814L;

	/** MS Compatibility Version ID */
	public static final byte[] MESSAGE_HEADER_V1 = {'r','m','0','1'};
	/**
	 * V2 adds named attachments. V1 carries only the main payload and three fixed blocks.
	 */
	public static final byte[] MESSAGE_HEADER_V2 = {'r','m','0','2'};

	/** MS Message Protocol Name */
	public static final String PROTOCOL = "WS-RM";
	
	/** Message Location */
	private static final Location LOC = Location.getLocation(ReliableMessagingMessage.class);
	
	/* ***************************************************************************
	 * Methods
	 * ***************************************************************************/
	
 	/**
	 * @return	Constant that represents the Message Protocol Name
	 */
	public String getProtocol() {
		// All messages of this class report "WS-RM" as their protocol, whatever their headers say.
		return PROTOCOL;
	}
	
 	/**
	 * Construcs a newly allocated ReliableMessagingMessage object 
	 */
	public ReliableMessagingMessage(final Party fromPary, final Party toParty, final Service fromService, 
			                        final Service toService, final Action action, String messageID) 
		throws com.sap.engine.interfaces.messaging.api.exception.MessagingException {

		super(fromPary, toParty, fromService, toService, action);
		
		// Both null and "" count as missing, and an internal ID is generated instead.
		if (messageID == null || messageID.equals("")) {
			/* no message ID given, an internal one is created */
			messageID = RMU.createInternalMessageID();
		}
		
		// Messages built from parties and services are keyed as OUTBOUND. The transport-package
		// constructor keys them as INBOUND.
		this.properties.messageKey = new com.sap.engine.interfaces.messaging.api.MessageKey
			(messageID, com.sap.engine.interfaces.messaging.api.MessageDirection.OUTBOUND);
		
		/* initialize default value for MS Retry Count */
		this.properties.retries = 5;
	}	//end of constructor
	
	public ReliableMessagingMessage(final MessageProperties properties, final TransportBody body){
		// Properties and body are passed on unchanged. No defaults such as retries are applied
		// here.
		super(properties, body);
	}
		
	/**
	 * Construcs a newly allocated ReliableMessagingMessage object 
	 */
	public ReliableMessagingMessage(final TransportPackage pkg, final Endpoint endpoint, final Credential credential)
		throws InvalidParamException, MessageFormatException {
		
		super(pkg, endpoint, credential);
		
		// The receive time is taken before any header is read, so it is the time of construction
		// rather than of parsing.
		this.setTimeReceived(System.currentTimeMillis());
		String messageId = null;
		
        Object header = null;
        
        // An empty ms:MessageId is treated like a missing one.
        if ((header = pkg.getHeaders().getHeader("ms:MessageId")) != null && !header.toString().equals("")) 
        	messageId  = (String) header;
        
        // The WS-Addressing ID is stored only as a header, apart from the message key.
        if ((header = pkg.getHeaders().getHeader("ms:WSAMessageId")) != null) 
        	this.setWSAMessageID((String)header);
      
        // Service and action names left out of the headers fall back to "WS-RM". Both parties are
        // always "WS-RM".
        String fromService = "WS-RM";
        String toService   = "WS-RM";
        String action      = "WS-RM";
        
        if ((header = pkg.getHeaders().getHeader("ms:ServiceFrom")) != null)
            fromService = (String) header;
        
        if ((header = pkg.getHeaders().getHeader("ms:ServiceTo")) != null) 
            toService = (String) header;
        
        if ((header = pkg.getHeaders().getHeader("ms:Action")) != null) 
            action = (String) header;
        
        // The key fields are built from the header values above, so those values must be read
        // before this step.
        this.properties.keyFields = new com.sap.engine.interfaces.messaging.spi.KeyFields(
            new Party("WS-RM"), new Party("WS-RM"), 
            new Service(fromService), new Service(toService), 
            new Action(action));
        
        // The message ID is resolved after keyFields, and an internal ID is created when the
        // header supplied none.
        if (messageId == null || messageId.equals("")) 
        	messageId = RMU.createInternalMessageID();
        
		this.properties.messageKey = new com.sap.engine.interfaces.messaging.api.MessageKey
			(messageId, com.sap.engine.interfaces.messaging.api.MessageDirection.INBOUND);
		
		// Optional headers below are copied only when present, leaving absent ones unset.
		if ((header = pkg.getHeaders().getHeader("ms:MessageTypeDescription")) != null)
			this.setTypeDescription((String)header);
		
		if ((header = pkg.getHeaders().getHeader("ms:SequenceId")) != null)
			this.setSequenceId((String)header);
		
		// Numeric headers are expected as Long objects and are cast, not parsed from text.
		if ((header = pkg.getHeaders().getHeader("ms:SequenceNumber")) != null)
			this.setSequenceNumber(((Long)header).intValue());
		
		// Only the exact string "true" marks the last message. Any other value leaves the flag
		// unset.
		if ((header = pkg.getHeaders().getHeader("ms:LastMessage")) != null && 
			header.equals("true"))
			this.setAsLastMessage();
		
		if ((header = pkg.getHeaders().getHeader("ms:PersistUntil")) != null)
			this.setPersistUntil(((Long)header).longValue());
		
		// ExactlyOnce and AtMostOnce both map to ExactlyOnce, and AtLeastOnce maps to BestEffort.
		// Any other value leaves the inherited semantics unchanged.
		if ((header = pkg.getHeaders().getHeader("ms:DeliverySemantics")) != null){
			String dAssurance = (String)header;
			if (dAssurance.equals("ExactlyOnce") || dAssurance.equals("AtMostOnce"))
				this.setDeliverySemantics(DeliverySemantics.ExactlyOnce);
			else if (dAssurance.equals("AtLeastOnce")){
				this.setDeliverySemantics(DeliverySemantics.BestEffort);
			}
			else if (dAssurance.equals("ExactlyOnceInOrder"))
				this.setDeliverySemantics(DeliverySemantics.ExactlyOnceInOrder);
		}
		
		// When ms:RetryCount is missing, the count is reset to 5 instead of keeping the inherited
		// value.
		if ((header = pkg.getHeaders().getHeader("ms:RetryCount")) != null)
			this.setRetries(((Long)header).intValue());
		else
			this.setRetries(5);
		
		//log the retry count value
		LOC.debugT("Retry Count: [" + this.getRetries() + "]");
		
		// The default retry interval of 180000 ms is three minutes, the same value prepareToSend
		// uses for an interval of zero or less.
		if ((header = pkg.getHeaders().getHeader("ms:RetryInterval")) != null)
			this.setRetryInterval(((Long)header).intValue());
		else
			this.setRetryInterval(180000L);
		
		//log the retry interval value
		LOC.debugT("Retry Interval: [" + this.getRetryInterval() + "]");
		
		// Each header value is cast to String, so a value of another type fails with
		// ClassCastException.
		if ((header = pkg.getHeaders().getHeader("ms:User")) != null)
			this.setUser((String)header);
		
		if ((header = pkg.getHeaders().getHeader("ms:AcknowledgementInterval")) != null)
			this.setAckInterval(Long.parseLong(header.toString()));
		
		if ((header = pkg.getHeaders().getHeader("ms:AcknowledgementEndpoint")) != null)
			this.setAckEndpoint((String)header);
		
		if ((header = pkg.getHeaders().getHeader("ms:EndpointUrl")) != null)
			this.setEndpointURL((String)header);
		
		if ((header = pkg.getHeaders().getHeader("ms:SoapVersionNS")) != null)
			this.setSoapVersionNS((String)header);
		
		if ((header = pkg.getHeaders().getHeader("ms:ReliableMessagingVersionNS")) != null)
			this.setReliableVersionNS((String)header);
		
		if ((header = pkg.getHeaders().getHeader("ms:RefToMsgId")) != null) {
			String regMsgID = (String)header;
			this.setRefToMessageId(regMsgID);
		}
		
		if ((header = pkg.getHeaders().getHeader("ms:ReplyTo")) != null) {
			String replyTo = (String)header;
			this.setReplyTo(replyTo);
		}
		
		// As with ms:LastMessage, only the exact value "true" sets the flag.
		if ((header = pkg.getHeaders().getHeader("ms:CallbackMessage")) != null &&  
			header.equals("true"))
			this.setAsCallbackMessage();
		
		if ((header = pkg.getHeaders().getHeader("ms:ServiceDefinition")) != null) {
			String svcDefinition = (String)header;
			this.setServiceDefinition(svcDefinition);
		}
		
		if ((header = pkg.getHeaders().getHeader("ms:ApplicationComponent")) != null) {
			String appComponent = (String)header;
			this.setApplicationComponent(appComponent);
		}
		
		if ((header = pkg.getHeaders().getHeader("ms:SoftwareComponent")) != null) {
			String softComponent = (String)header;
			this.setSoftwareComponent(softComponent);
		}
	}
	
	/**
	 * Writes the main payload and the attachments into the transport body.
	 * @throws MessageFormatException
	 */
	protected void render() throws MessageFormatException {

		// Without main payload content the body is left as it was rather than cleared.
		if (this.mainPayload != null && this.mainPayload.getContent() != null){
			// The zero-length array lets toArray return a Payload[] of the right size, and it is
			// used as is when there are no attachments.
			Payload[] attachmentsArray = new Payload[0];
			if (this.attachments != null) {
				attachmentsArray = this.attachments.toArray(attachmentsArray);
			}

			try {
				// renderTransportBody is also public static, so bytes built outside a message use
				// the same layout.
				this.body = new TransportBody(new ByteArrayInputStream
				     (ReliableMessagingMessage.renderTransportBody
					    (this.mainPayload, attachmentsArray))
					);
			} catch (MessagingException ex) {
				throw new com.sap.engine.interfaces.messaging.api.exception.MessageFormatException("Unable to render message data", ex);
			} catch (IOException ex) {
				throw new com.sap.engine.interfaces.messaging.api.exception.MessageFormatException("Unable to render message data", ex);
			}
		}
	}
	
	/**
	 * Reads the main payload and the attachments from the transport body.
	 */
	protected void parse() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		String SIGNATURE = "parse()";
		DataInputStream dataIn = null;

		try {
			// A fresh main payload is created even for an empty body, so after parse() the main
			// payload is never null.
			this.mainPayload = this.createPayload();

			// An empty or missing body leaves the main payload without content and adds no
			// attachments.
			if (this.body != null && this.body.getSize() > 0){
				dataIn = new DataInputStream(this.body.getInputStream());
				byte[] msgHeader = this.parseMessageHeader(dataIn);
				// Headers other than V1 and V2 fail here. The else branch below can therefore
				// treat anything that is not V1 as V2.
				this.validateMessageHeader(msgHeader);
				
				if (Arrays.equals(MESSAGE_HEADER_V1, msgHeader))
				    this.parseV1Message(dataIn);
				else
					this.parseV2Message(dataIn);
			}
		} catch (InvalidParamException ex) {
			throw new com.sap.engine.interfaces.messaging.api.exception.MessageFormatException("Unable to parse message data", ex);
		} catch (IOException ex) {
			throw new com.sap.engine.interfaces.messaging.api.exception.MessageFormatException("Unable to parse message data", ex);
		} finally{
			// The stream is closed on every path. A close failure is traced and not rethrown, so
			// it never replaces a parse error.
			if (dataIn != null){
				try {
					dataIn.close();
				} catch (IOException ex) {
					TRACE.catching(SIGNATURE, ex);
				}
			}
		}
	}
	
	/**
	 * Reads a V2 message: the main payload followed by named attachments.
	 */
	private void parseV2Message(DataInputStream dataIn) throws IOException, InvalidParamException, PayloadFormatException{
		
		this.parseMainPayload(dataIn);
		while (dataIn.available() > 0){
			// The length is read before the name, matching renderTransportBody. The loop ends when
			// the stream reports no more available bytes.
			byte[] content = new byte[this.readLength(dataIn)];
			Payload attachment = this.createPayload();
			attachment.setName(dataIn.readUTF());
			// The content array already has the size checked by readLength against the bytes
			// available.
			dataIn.read(content);
			attachment.setContent(content);
			this.addAttachment(attachment);
		}
	}
	
	/**
	 * Reads the length-prefixed main payload content.
	 */
	private void parseMainPayload(DataInputStream dataIn) throws IOException, InvalidParamException{
		// The main payload always comes first after the header, in both V1 and V2 bodies.
		byte[] docContent = new byte[this.readLength(dataIn)];
		dataIn.read(docContent);
		this.mainPayload.setContent(docContent);
	}
	
	/**
	 * Reads a length prefix and checks it against the data left in the stream.
	 */
	private int readLength(DataInputStream dataIn) throws IOException{
		// A negative length, or one larger than what the stream reports as still available, is
		// rejected before any array is allocated. This keeps a damaged prefix from causing a huge
		// allocation.
		int length = dataIn.readInt();
		if (length < 0 || length > dataIn.available()){
			throw new IOException("Invalid content length: " + length);
		}
		return length;
	}
	
	/**
	 * Reads a V1 message: the main payload followed by the optional user identity
	 * hash, user identity message and session passport.
	 */
	private void parseV1Message(DataInputStream dataIn) throws InvalidParamException, IOException, PayloadFormatException{
		
		this.parseMainPayload(dataIn);
		Payload attachment;
		// In a V1 body the three trailing blocks are either all present or all absent. Once any
		// byte follows the main payload, all three length prefixes are read.
		if (dataIn.available() > 0){
			
			byte[] uIdHash = new byte[this.readLength(dataIn)];
			dataIn.read(uIdHash);
			attachment = this.createPayload();
			attachment.setContent(uIdHash);
			// V1 blocks carry no names on the wire, so fixed attachment names are assigned here in
			// read order.
			attachment.setName("ms:UserIdentityHash");
			this.addAttachment(attachment);
			
			byte[] uIdMsg = new byte[this.readLength(dataIn)];
			dataIn.read(uIdMsg);
			attachment = this.createPayload();
			attachment.setContent(uIdMsg);
			attachment.setName("ms:UserIdentityMessage");
			this.addAttachment(attachment);
			
			byte[] uSessPass = new byte[this.readLength(dataIn)];
			dataIn.read(uSessPass);
			attachment = this.createPayload();
			attachment.setContent(uSessPass);
			attachment.setName("ms:SessionPassport");
			this.addAttachment(attachment);
		}
	}
	
	/**
	 * Accepts only the V1 and V2 message headers.
	 * @throws MessageFormatException
	 */
	private void validateMessageHeader(byte[] msgHeader) throws IOException, MessageFormatException{
		
		// Header bytes are compared by content, because the arrays are different instances.
		boolean validMessage = Arrays.equals(MESSAGE_HEADER_V1, msgHeader) || Arrays.equals(MESSAGE_HEADER_V2, msgHeader);
		if (!validMessage){
			throw new MessageFormatException("Incompatible version of the MS message payload content");
		}
	}
	
	/**
	 * Reads the 4-byte message header.
	 */
	private byte[] parseMessageHeader(DataInputStream dataIn) throws IOException{
		// Always four bytes, matching the length of MESSAGE_HEADER_V1 and MESSAGE_HEADER_V2.
		byte[] msgHeader = new byte[4];
		dataIn.read(msgHeader);
		return msgHeader;
	}
	
	/**
	 * Serializes the main payload and the attachments in the V2 format.
	 * @return The serialized data, or null if the main payload has no content
	 * @throws MessageFormatException
	 */
	public static byte[] renderTransportBody(final Payload mainPayload, final Payload ... attachments)
			throws MessageFormatException {

		final String SIGNATURE = "renderTransportBody(Payload, Payload, Payload, Payload)";
		byte[] result = null;
		// Without main payload content nothing is written and null is returned, not an empty
		// array.
		if (mainPayload != null && mainPayload.getContent() != null){
	        final ByteArrayOutputStream output = new ByteArrayOutputStream();
	        final DataOutputStream dataOut = new DataOutputStream(output);

	        try
	        {
	            // The four header bytes come first, so parse() can choose the reader. Only the V2
	            // layout is ever written here; V1 bodies are only read.
	            dataOut.write(ReliableMessagingMessage.MESSAGE_HEADER_V2);
	            
	            // V2 layout: header, int length and bytes of the main payload, then for each
	            // attachment an int length, a writeUTF name and the bytes. Example: a 3-byte main
	            // payload gives 4 + 4 + 3 = 11 bytes. One attachment named "a" with 2 bytes adds 4
	            // + (2 + 1) + 2 = 9 more, for 20 in all.
	            dataOut.writeInt(mainPayload.getContent().length);
	            dataOut.write(mainPayload.getContent());
	            
	            if (attachments != null){
	                for (Payload attachment : attachments) {
	                	// Null attachments, or ones without content, are skipped and leave no
	                	// trace in the output.
	                	if (attachment != null && attachment.getContent() != null){
				            // The length is written before the name, and parseV2Message reads them
				            // in the same order. Swapping either side breaks every stored V2 body.
				            dataOut.writeInt(attachment.getContent().length);
				            dataOut.writeUTF(attachment.getName());
				            dataOut.write(attachment.getContent());
	                	}
				    }
	            }
	            // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
	            // still returns all written bytes.
	            output.close();
	            result = output.toByteArray();
	            
	        } catch (IOException ex) {
				throw new com.sap.engine.interfaces.messaging.api.exception.MessageFormatException("Unable to render message data", ex);
			}  finally {
	            // Close failures are only traced, so they never hide the result or an exception
	            // already thrown.
	            try { output.close(); } catch (IOException ex) { TRACE.catching(SIGNATURE, ex); }
	        }
		}
        
        return result;
	}
	
	/**
	 * Fills in default values for properties that are not set yet.
	 */
	public void prepareToSend()
		throws MessagingException, NamingException, ReliableMessagingException {
				
		// Each default below applies only when the value is missing, so values set by the caller
		// are kept.
		if (this.getEndpoint() == null)
			this.setEndpoint(new Endpoint(Transport.HTTP, "N/A"));
		
		// An empty header map is created so that later header setters and getters have a map to
		// work on.
		if (this.properties.headers == null)
			this.properties.headers = new TransportHeaders(new HashMap<String, Object>());
		
		// A placeholder password credential "N/A"/"N/A" is created through RMU.MS_SPI. This needs
		// naming lookups and may throw NamingException.
		if (this.properties.credential == null)
            this.properties.credential = RMU.MS_SPI.getCredentialAccess().createPasswordCredential("N/A","N/A");
		
		// Zero and negative intervals are both replaced with the three-minute default.
		if (this.properties.retryInterval <= 0) 
			this.properties.retryInterval = 180000L;
		
		// An expiry already in the past or unset (zero) is replaced with now plus 259200000 ms,
		// which is three days.
		if (this.properties.persistUntil <= System.currentTimeMillis())
			this.properties.persistUntil = System.currentTimeMillis() + 259200000L;
	}

	/* ***************************************************************************
	 * Methods used for setting or retrieving message related properties
	 * ***************************************************************************/
	
	/**
	 * Returns the value of endpoint
	 * @return The endpoint
	 * @see Endpoint
	 */
	public Endpoint getEndpoint() {
		return this.properties.endpoint;
	}
	
	/**
	 * Sets the value of endpoint
	 * @param endpoint Endpoint to set
	 * @see Endpoint
	 */
	public void setEndpoint(final Endpoint endpoint) {
		this.properties.endpoint = endpoint;
		// Every setter clears isRendered so that the body is rebuilt from the changed state.
		this.isRendered = false;
	}
	
	/**
	 * Returns the value of credentials
	 * @return	The credentials
	 * @see Credential
	 */
	public Credential getCredentials() {
		return this.properties.credential;
	}
	
	/**
	 * Sets the value of credentials
	 * @param	credentials Credentials to set
	 * @see Credential
	 */
	public void setCredentials(final Credential credentials) {
		this.properties.credential = credentials;
		this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Ack Interval
	 * @return interval value
	 * @throws MessageFormatException
	 */
	public long getAckInterval() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
        String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:AcknowledgementInterval");
        // Stored as text by setAckInterval. Long.parseLong throws NumberFormatException when the
        // header or the headers object is missing.
        return Long.parseLong(result);
	}
	
	/**
	 * Sets the value of the Ack Interval
	 * @param value interval value
	 * @throws MessageFormatException
	 */
	public void setAckInterval(final long value) throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
	    TransportHeaders headers = this.getTransportHeaders();
        // Each setter creates an empty header map on first use, so setting a value never fails for
        // lack of headers.
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        // Kept as a decimal string and parsed back by getAckInterval.
        headers.setHeader("ms:AcknowledgementInterval", String.valueOf(value));
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Ack Endpoint
	 * @return The value of the Ack Endpoint
	 * @throws MessageFormatException
	 */
	public String getAckEndpoint() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:AcknowledgementEndpoint");
        return result;        
	}
	
	/**
	 * Sets the value of the Ack Endpoint
	 * @param value The value of the Ack Endpoint
	 * @throws MessageFormatException
	 */
	public void setAckEndpoint(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
	    TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        
        headers.setHeader("ms:AcknowledgementEndpoint", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Endpoint URL
	 * @return The value of the Endpoint URL
	 * @throws MessageFormatException
	 */
	public String getEndpointURL() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
        	result = (String)headers.getHeader("ms:EndpointUrl");
        return result;
	}
	
	/**
	 * Sets the value of the Endpoint URL
	 * @param value The value of the Endpoint URL
	 * @throws MessageFormatException
	 */
	public void setEndpointURL(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:EndpointUrl", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Reply To
	 * @return The value of the Reply To 
	 * @throws MessageFormatException
	 */
	public String getReplyTo() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
	    String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
        	result = (String)headers.getHeader("ms:ReplyTo");
        return result;
	}
	
	/**
	 * Sets the value of the Reply To
	 * @param value The value of the Reply To
	 * @throws MessageFormatException
	 */
	public void setReplyTo(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
        
	    TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:ReplyTo", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Relates To
	 * @return The value of the Relates To
	 * @throws MessageFormatException
	 */
	public String getRelatesTo() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		    
		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:RelatesTo");
        return result;
	}
	
	/**
	 * Sets the value of the Relates To
	 * @param value The value of the Relates To
	 * @throws MessageFormatException
	 */
	public void setRelatesTo(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:RelatesTo", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Exp Backoff
	 * @return The value of the Exp Backoff
	 * @throws MessageFormatException
	 */
	public boolean getExpBackoff() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		boolean result = false;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null) {
        	final String expBackoff = (String)headers.getHeader("ms:ExponentialBackoff");
        	// The check here ignores case, unlike ms:LastMessage, ms:CallbackMessage and
        	// ms:StandaloneMessage, which need an exact "true".
        	if (expBackoff != null && expBackoff.equalsIgnoreCase("true"))
        		result = true;
        }
        return result;
	}
	
	/**
	 * Sets the value of the Exp Backoff
	 * @param value The value of the Exp Backoff
	 * @throws MessageFormatException
	 */
	public void setExpBackoff(final boolean value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:ExponentialBackoff", String.valueOf(value));
        this.isRendered = false;
	}
	    
	/**
	 * Returns the value of the Soap Action
	 * @return The value of the Soap Action
	 * @throws MessageFormatException
	 */
	public String getSoapAction() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:SoapAction");
        return result;
	}
	
	/**
	 * Sets the value of the Soap Action
	 * @param value The value of the Soap Action
	 * @throws MessageFormatException
	 */
	public void setSoapAction(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:SoapAction", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Soap Version NS
	 * @return The value of the Soap Version NS
	 * @throws MessageFormatException
	 */
	public String getSoapVersionNS() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:SoapVersionNS");
        return result;
	}
	
	/**
	 * Sets the value of the Soap Version NS
	 * @param value The value of the Soap Version NS
	 * @throws MessageFormatException
	 */
	public void setSoapVersionNS(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:SoapVersionNS", value);
        this.isRendered = false;
	}
	    
	/**
	 * Returns the value of the Type Description
	 * @return The value of the Type Description
	 * @throws MessageFormatException
	 */
	public String getTypeDescription() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:MessageTypeDescription");
        return result;
	}
	
	/**
	 * Sets the value of the Type Description
	 * @param value The value of the Type Description
	 * @throws MessageFormatException
	 */
	public void setTypeDescription(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
        
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:MessageTypeDescription", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Reliable Messaging Version NS
	 * @return The value of the Reliable Messaging Version NS
	 * @throws MessageFormatException
	 */
	public String getReliableVersionNS() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:ReliableMessagingVersionNS");
        return result;
	}
	
	/**
	 * Sets the value of the Reliable Messaging Version NS
	 * @param value The value of the Reliable Messaging Version NS
	 * @throws MessageFormatException
	 */
	public void setReliableVersionNS(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
	    
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:ReliableMessagingVersionNS", value);
        this.isRendered = false;
	}
	    
	/**
	 * Indicates whether the message is the last message in the sequence
	 * @return True/False
	 * @throws MessageFormatException
	 */
	public boolean isLastMessage() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {	    
	    
		boolean result = false;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null) {
            final String header = (String)headers.getHeader("ms:LastMessage");
            // Absent headers, or any value other than "true", read as false.
            result = (header != null && header.equals("true")); 
        }
        return result;
	}
	
	/**
	 * Marks the message as the last message in the sequence
	 * @throws MessageFormatException
	 */
	public void setAsLastMessage()  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		    
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        // There is no setter to clear the flag. Once set, it stays "true".
        headers.setHeader("ms:LastMessage", "true");
        this.isRendered = false;
	}
	
	/**
	 * Indicates whether the message is an RM callback message
	 * @return True/False
	 * @throws MessageFormatException
	 */
	public boolean isCallbackMessage() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		    
		boolean result = false;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null) {
            final String header =  (String)headers.getHeader("ms:CallbackMessage");
            result = (header != null && header.equals("true")); 
        }
        return result;
	}
	
	/**
	 * Marks the message as an RM callback message
	 * @throws MessageFormatException
	 */
	public void setAsCallbackMessage()  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
   
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:CallbackMessage", "true");
        this.isRendered = false;
	}
	
	/**
	 * Indicates whether the message is an OneWay standalone message
	 * @return True/False
	 * @throws MessageFormatException
	 */
	public boolean isStandaloneMessage() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
	    
		boolean result = false;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null) {
            final String header =  (String)headers.getHeader("ms:StandaloneMessage");
            result = (header != null && header.equals("true")); 
        }
        return result;
	}
	
	/**
	 * Marks the message as an OneWay standalone message
	 * @throws MessageFormatException
	 */
	public void setAsStandaloneMessage()  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:StandaloneMessage", "true");
        this.isRendered = false;
	}
	    
	/**
	 * Returns the value of the User
	 * @return The value of the User
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public String getUser() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:User");
        return result;
	}
    
	/**
	 * Sets the value of the User
	 * @param value The value of the User
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public void setUser(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		    
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:User", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Service Definition
	 * @return The value of the Service Definition
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public String getServiceDefinition() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
        	result = (String)headers.getHeader("ms:ServiceDefinition");
        return result;
	}
	
	/**
	 * Sets the value of the Service Definition
	 * @param value The value of the Service Definition
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public void setServiceDefinition(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:ServiceDefinition", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Application Component
	 * @return The value of the Application Component
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public String getApplicationComponent() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
        	result = (String)headers.getHeader("ms:ApplicationComponent");
        return result;
	}
	
	/**
	 * Sets the value of the Application Component
	 * @param value The value of the Application Component
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public void setApplicationComponent(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {    

		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:ApplicationComponent", value);
        this.isRendered = false;
	}
	
	/**
	 * Returns the value of the Software Component
	 * @return The value of the Software Component
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public String getSoftwareComponent() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {   

		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
        	result = (String)headers.getHeader("ms:SoftwareComponent");
        return result;
	}
	
	/**
	 * Sets the value of the Software Component
	 * @param value The value of the Software Component
	 * @throws MessageFormatException
	 * @see TransportHeaders
	 */
	public void setSoftwareComponent(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {

		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        headers.setHeader("ms:SoftwareComponent", value);
        this.isRendered = false;
    }
    
    /*
     * Returns the web services addressing message ID.
     */
	public String getWSAMessageID() throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		String result = null;
        final TransportHeaders headers = this.getTransportHeaders();
        if (headers != null)
            result = (String)headers.getHeader("ms:WSAMessageId");
        return result;
	}
	
	/**
	 * Sets the web services addressing message ID
	 * @param value The web services addressing message ID
	 * @throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException
	 */
	public void setWSAMessageID(final String value)  throws com.sap.engine.interfaces.messaging.api.exception.MessageFormatException {
		
		TransportHeaders headers = this.getTransportHeaders();
        if (headers == null)
            this.setTransportHeaders(headers = new TransportHeaders(new HashMap<String, Object>()));
        
        headers.setHeader("ms:WSAMessageId", value);
        this.isRendered = false;
	}
	
	/* ***************************************************************************
	 * Some other utility methods
	 * ***************************************************************************/
	    
    /**
     * Rebuilds the message key from the sequence ID and the sequence number,
     * keeping the current direction.
     */
    public void updateMessageKey() {
    	  // The key becomes "<sequenceId>/<sequenceNumber>", for example sequence "S" number 7
    	  // gives "S/7". The direction is kept, so a message key must already exist.
    	  this.properties.messageKey = new com.sap.engine.interfaces.messaging.api.MessageKey(
    			  this.getSequenceId() + "/" + this.getSequenceNumber(),
    			  this.properties.messageKey.getDirection());
    }
}
