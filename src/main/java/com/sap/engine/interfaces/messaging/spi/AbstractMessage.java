package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.AckType;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.ErrorInfo;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.TextPayload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.PayloadFormatException;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * An abstract implementation for TransportableMessage.
 */
public abstract class AbstractMessage implements TransportableMessage, RestartableEntity, ScenarioAware,SubSequenceHandler,RootAware,Serializable {

    private static final long serialVersionUID = 42L;

    /**
     * The corresponding transport body.
     */
    protected TransportBody body;

    /**
     * The main payload.
     */
    protected Payload mainPayload;

    /**
     * The list of payload attachments (excluding the main payload).
     * Elements of type com.sap.engine.interfaces.messaging.api.Payload;
     */
    protected LinkedList<Payload> attachments;

    /**
     * The description of the message.
     */
    protected String description;

    /**
     * This flag indicates whether the message body is parsed.
     * If it is not, the body fields are not set yet and the parse() method is called
     * before getting any of them.
     */
    protected boolean isParsed;

    /**
     * This flag indicates whether the message body is rendered.
     * Instead of rendering the message body each time a body field is changed,
     * a flag is used to indicate that the body needs to be rendered when getTransportBody() is called.
     */
    protected boolean isRendered;

    /**
     * The message properties.
     */
    protected MessageProperties properties;

    /**
     * The container for error information associated with this message.
     * It will be <null> by default. It may contain any information associated with
     * the errors that occurred during processing this message.
     */
    protected ErrorInfo errorInfo = null;
    
    /**
     * The container for processing features such as duplicate detection and/or validation and/or archiving . 
     * It will be <null> by default. It may contain any needed information for the message processing.
     */
    protected MessageProcessingFeatures mpfs;


    /**
     * The priority you can assign for messages. By default the priority of the message is NORMAL.
     */    
    protected MessagePriority messagePriority;

    /** Marks message for MessageInfrastructure that with this message you should not create entry */
    protected boolean invisible;
    /**
     * Default constructor.
     */
    public AbstractMessage() {
        properties = new MessageProperties();
        attachments = new LinkedList<Payload>();

        // set the isParsed and isRendered flags
        isParsed = true;
        isRendered = true;
        messagePriority = MessagePriority.ABSTRACT_NORMAL;// Setting Initial priority NORMAL
    }


    /**
     * Constructs a message with the specified parameters.
     * 
     * @param  fromParty    the sender of the created message
     * @param  toParty      the receiver of the created message
     * @param  fromService  the service that sends the created message
     * @param  toService    the service that will process the created message
     * @param  action       the name of the action in the service that will process the created message
     * @exception  InvalidParamException  if any of the arguments is <code>null</code>
     */
    public AbstractMessage(Party fromParty, Party toParty, Service fromService, Service toService, Action action) throws InvalidParamException {
        if (fromParty == null) {
            InvalidParamException e = new InvalidParamException("fromParty is <null>");
            throw e;
        }

        if (toParty == null) {
            InvalidParamException e = new InvalidParamException("toParty is <null>");
            throw e;
        }

        if (fromService == null) {
            InvalidParamException e = new InvalidParamException("fromService is <null>");
            throw e;
        }

        if (toService == null) {
            InvalidParamException e = new InvalidParamException("toService is <null>");
            throw e;
        }

        if (action == null) {
            InvalidParamException e = new InvalidParamException("action is <null>");
            throw e;
        }

        properties = new MessageProperties();
        properties.keyFields = new KeyFields(fromParty, toParty, fromService, toService, action);
        attachments = new LinkedList<Payload>();

        isParsed = true;
        isRendered = false;
        messagePriority = MessagePriority.ABSTRACT_NORMAL;// Setting Initial priority NORMAL
    }

    /**
     * Constructor used to create arbitrary TransportableMessage implementations.
     * All needed component fields are specified.
     * isParsed is set to false.
     * isRendered is set to true.
     * @param properties the message properties
     * @param body the transport body of the message
     */
    public AbstractMessage(MessageProperties properties, TransportBody body) {
        this.properties = properties;
        this.body = body;
        attachments = new LinkedList<Payload>();

        isParsed = false;
        isRendered = true;
        messagePriority = MessagePriority.ABSTRACT_NORMAL;// Setting Initial priority NORMAL
    }

    /**
     * Constructor used to create a message from a transport package.
     * The headers and the body are taken from the package.
     * isParsed is set to false.
     * isRendered is set to true.
     * 
     * @param pkg
     *            the transport package of the message
     * @param endpoint
     *            the endpoint
     * @param credential
     *            the credentials
     */
    public AbstractMessage(TransportPackage pkg, Endpoint endpoint, Credential credential) {
        properties = new MessageProperties();

        properties.headers = pkg.getHeaders();

        properties.endpoint   = endpoint;
        properties.credential = credential;
        body = pkg.getBody();
        attachments = new LinkedList<Payload>();

        isParsed = false;
        isRendered = true;
        messagePriority = MessagePriority.ABSTRACT_NORMAL;// Setting Initial priority NORMAL
    }

    /**
     * Creates and returns a copy of this message.
     * The transport body, the message properties and the message processing
     * features are copied.
     * @return A copy of this message.
     * @exception CloneNotSupportedException if a component cannot be cloned
     */ 
    @Override
    public Object clone() throws CloneNotSupportedException {
        AbstractMessage clone;

        clone = (AbstractMessage) super.clone();

        // copy the attachment list
        clone.attachments = new LinkedList<Payload>(attachments);

        // clone the transport body
        if (body != null) {
            clone.body = (TransportBody) body.clone();
        }

        // clone the MessageProperties
        if (properties != null) {
            clone.properties = new MessageProperties(properties);

        }

        // clone the message processing features
        if (mpfs != null) {
            clone.mpfs = (MessageProcessingFeatures) mpfs.clone();
        }
        return clone;
    }

    /**
     * Extracts the non-basic message fields (main payload, attachments and
     * description) from the transport body.
     * It is called the first time any of these fields is used by the getter methods.
     */
    protected abstract void parse() throws MessageFormatException;

    
    /**
     * Renders the message body. Converts the non-basic message fields
     * into the transport body and the transport headers.
     */
    protected abstract void render() throws MessageFormatException ;

    /**
     * Adds the specified payload as last attachement to this message.
     * @param attachment The payload to add
     * @exception PayloadFormatException if there is another payload with the 
     *                                   same payload name.
     */ 
    @Override
    public void addAttachment(Payload attachment) throws PayloadFormatException {

        Iterator attachmentIterator;
        Payload payload;

        isRendered = false;

        String attachmentName = attachment.getName();
        if (attachmentName != null) {
            attachmentIterator = attachments.listIterator();

            while (attachmentIterator.hasNext()) {
                payload = (Payload) attachmentIterator.next();
                if (attachmentName.equals(payload.getName())) {
                    PayloadFormatException e = new PayloadFormatException("Payload with name " + attachment.getName() + " aready exists.");
                    throw e;
                }
            }
        }

        attachments.add(attachment);
    }

    /**
     * Returns the number of attachments.
     */
    @Override
    public int countAttachments() {
        if (!isParsed) {
            try {
                parse();
                isParsed = true;

            } catch (MessageFormatException e) {
                throw new IllegalStateException("Message body could not be parsed", e);
            }
        }

        return attachments.size();
    }

    /**
     * Creates and returns a new Payload instance.
     * The created instance is not added to the list of payload attachments.
     * @return new payload instance
     */ 
    @Override
    public Payload createPayload() {
        Payload payload;

        payload = new PayloadImpl();

        return payload;
    }

    /**
     * Creates and returns a new TextPayload instance.
     * The created instance is not added to the list of payload attachments.
     * @return new text payload instance
     */
    @Override
    public TextPayload createTextPayload() {
        TextPayload payload;

        payload = new TextPayloadImpl();

        return payload;
    }

    /**
     * Creates and returns a new XMLPayload instance.
     * The created instance is not added to the list of payload attachments.
     * @return new XML payload instance
     */
    @Override
    public XMLPayload createXMLPayload() {
        XMLPayload payload;

        payload = new XMLPayloadImpl();

        return payload;
    }

    /**
     * Returns the action in the receiver's service that will process this
     * message.
     * 
     * @return The action in the receiver's service that will process this
     *         message.
     */
    @Override
    public Action getAction() {
        return properties.keyFields.getAction();
    }

    /**
     * Sets the action in the receiver's service that will process this
     * message.
     * 
     * @param action  the action in the receiver's service that will process
     *                this message
     */
    @Override
    public void setAction(Action action) {
        properties.keyFields.setAction(action);
    }

    /**
     * Returns the payload with specified name from the list of payload
     * attachments associated with this message.
     * 
     * @param name the payload name
     * @return  the payload with the specified name.
     *          <code>null</code> if none of the attachments matches
     *          the name, equality is done by name equals.
     */ 
    @Override
    public Payload getAttachment(String name) {
        if (!isParsed) {
            try {
                parse();
                isParsed = true;

            } catch (MessageFormatException e) {
                throw new IllegalStateException("Message body could not be parsed", e);
            }
        }

        Iterator attachmentIterator;
        Payload payload;


        attachmentIterator = attachments.listIterator();

        while (attachmentIterator.hasNext()) {
            payload = (Payload) attachmentIterator.next();
            if (name.equals(payload.getName())) {
                return payload;
            }
        }

        return null;
    }

    /**
     * Removes a payload with the specified name from the list of payload
     * attachments associated with this message.
     * 
     * @param name the payload name
     */
    @Override
    public void removeAttachment(String name) {
        Payload attachment;

        attachment = getAttachment(name);
        if (attachment != null) {
            isRendered = false;
            attachments.remove(attachment);
        }
    }

    /**
     * Returns an iterator over the list of payload attachments associated
     * with the message. The list could be empty, but not null.
     * 
     * @return iterator over a LinkedList of payload attachments
     *         (elements of type com.sap.engine.interfaces.messaging.api.Payload).
     *         The list could be empty, but not null.
     */ 
    @Override
    public Iterator getAttachmentIterator() {
        if (!isParsed) {
            try {
                parse();
                isParsed = true;

            } catch (MessageFormatException e) {
            }
        }

        Iterator attachmentIterator;

        attachmentIterator = attachments.listIterator();

        return attachmentIterator;
    }

 
    /**
     * Returns the sequence identifier of this message.
     * 
     * @return the sequence ID attribute of this message
     */
    @Override
    public String getSequenceId() {
        return properties.sequenceId;
    }

    /**
     * Returns the correlation identifier of this message.
     * 
     * @return the correlation ID attribute of this message
     */
    @Override
    public String getCorrelationId() {
        return properties.correlationId;
    }

    /**
     * Returns the credential attribute of this message.
     * 
     * @return the credential attribute of this message
     */ 
    @Override
    public Credential getCredential() {
        return properties.credential;
    }

    /**
     * Returns the delivery semantics for messages.
     * 
     * @return the deliver semantics for this message
     */ 
    @Override
    public DeliverySemantics getDeliverySemantics() {
        return properties.deliverySemantics;
    }

    /**
     * Returns the description of this message or NULL if no description
     * is available.
     * 
     * @return the description of this message or NULL if no description
     *         is available
     */ 
    @Override
    public String getDescription() {
        if (!isParsed) {
            try {
                parse();
                isParsed = true;

            } catch (MessageFormatException e) {
            }
        }

        return description;
    }

    /**
     * Returns the main payload of the message document.
     * 
     * @return  the main payload of the message document. The document is valid if
     *          this is an XMLPayload. <null> if none is specified, e.g. for ack messages.
     */
    @Override
    public XMLPayload getDocument() {
        Payload document = getMainPayload();
        return (XMLPayload) document;
    }

    /**
     * Returns the main payload, parsing the message body first if needed.
     */
    @Override
    public Payload getMainPayload() {
        if (!isParsed) {
            try {
                parse();
                isParsed = true;

            } catch (MessageFormatException e) {
            }
        }

        return mainPayload;
    }

    /**
     * Returns the endpoint attribute of this message.
     * 
     * @return the endpoint attribute of this message
     */ 
    @Override
    public Endpoint getEndpoint() {
        return properties.endpoint;
    }

    /**
     * Returns the party that issued this message.
     * 
     * @return the party that issued this message
     */ 
    @Override
    public Party getFromParty() {
        return properties.keyFields.getFromParty();
    }

    /**
     * Returns the service that issued this message.
     * 
     * @return the service that issued this message
     */ 
    @Override
    public Service getFromService() {
        return properties.keyFields.getFromService();
    }

    @Override
    public void setFromParty(Party party){
        properties.keyFields.setFromParty(party);
    }
    
    @Override
    public void setFromService(Service service){
        properties.keyFields.setFromService(service);
    }
    
    /**
     * Returns the message direction of this message. The direction could be
     * INBOUND or OUTBOUND.
     * 
     * @return the message direction of this message
     */ 
    @Override
    public com.sap.engine.interfaces.messaging.api.MessageDirection getMessageDirection() {
        return properties.messageKey.getDirection();
    }

    /**
     * Returns the message API identifier of this message.
     * 
     * @return the message API identifier of this message
     */ 
    @Override
    public String getMessageId() {
        return properties.messageKey.getMessageId();
    }

    /**
     * Returns the unique key of this message.
     * 
     * @return the unique key of this message
     */ 
    @Override
    public MessageKey getMessageKey() {
        return properties.messageKey;
    }

    /**
     * Returns the Message Properties container.
     * 
     * @return A Message Properties container
     */ 
    @Override
    public MessageProperties getMessageProperties() {
        return properties;
    }

    /**
     * Returns the persitance interval of a PersistentMessage.
     * 
     * @return  the time in milleseconds until this persistent message
     *          should be persisted.
     */ 
    @Override
    public long getPersistUntil() {
        return properties.persistUntil;
    }


    @Override
    public String getRefToMessageId() {
        return properties.refToMessageId;
    }

   
    @Override
    public String getParentId(){
        return properties.parentId;
    } 
    /**
     * Returns the current retries attribute of a TransportableMessage.
     * 
     * @return  the current retries attribute of this TransportableMessage
     */ 
    @Override
    public int getRetries() {
        return properties.retries;
    }

    /**
     * Returns the retry interval of a TransportableMessage.
     * 
     * @return  the time in milleseconds after which this TransportableMessage
     *          should be retried
     */ 
    @Override
    public long getRetryInterval() {
        return properties.retryInterval;
    }

    /**
     * Returns the sequence number of this AbstractMessage.
     * 
     * @return the sequence number attribute of this AbstractMessage
     */ 
    @Override
    public long getSequenceNumber() {
        return properties.sequenceNumber;
    }

    /**
     * Returns the time in milleseconds when this message was received by the
     * receiver.
     * 
     * @return  the time in milleseconds when this message was received by the
     *          receiver
     */ 
    @Override
    public long getTimeReceived() {
        return properties.timeReceived;
    }

    /**
     * Returns the time in milleseconds when this message was sent by the
     * sender.
     * 
     * @return  the time in milleseconds when this message was sent by the
     *          sender
     */ 
    @Override
    public long getTimeSent() {
        return properties.timeSent;
    }

    /**
     * Returns the party this message is sent to.
     * 
     * @return the party this message is sent to
     */ 
    @Override
    public Party getToParty() {
        return properties.keyFields.getToParty();
    }

    /**
     * Returns the service this message is sent to.
     * 
     * @return the service this message is sent to
     */ 
    @Override
    public Service getToService() {
        return properties.keyFields.getToService();
    }

    @Override
    public void setToParty(Party party){
        properties.keyFields.setToParty(party);
    }
    @Override
    public void setToService(Service service){
        properties.keyFields.setToService(service);
    }
    
    /**
     * Returns the body of this message, rendering it first if needed.
     * 
     * @return The transport body of this message.
     */ 
    @Override
    public TransportBody getTransportBody() throws MessageFormatException {
        if (!isRendered) {
            render();
            isRendered = true;
        }
        return body;
    }

    /**
     * Returns the transport headers describing this message, rendering the
     * message first if needed.
     * 
     * @return  the headers describing this message
     */
    @Override
    public TransportHeaders getTransportHeaders() throws MessageFormatException {
        if (!isRendered) {
            render();
            isRendered = true;
        }
        return properties.headers;
    }

    /**
     * Returns the time in milleseconds until this message is valid.
     * 
     * @return  the time in milleseconds until this message is valid.
     */ 
    @Override
    public long getValidUntil() {
        return properties.validUntil;
    }

    /**
     * Sets the sequence identifier of this message.
     * 
     * @param sequenceId  the sequence ID attribute of this message
     */ 
    @Override
    public void setSequenceId(String sequenceId) throws InvalidParamException {

        properties.sequenceId = sequenceId;
    }

    /**
     * Sets the correlation identifier of this message.
     * 
     * @param correlationId  the correlation ID attribute of this message
     */ 
    @Override
    public void setCorrelationId(String correlationId) throws InvalidParamException {

        properties.correlationId = correlationId;
    }

    /**
     * Sets the delivery semantics for messages.
     * 
     * @param deliverySemantics the deliver semantics
     */ 
    @Override
    public void setDeliverySemantics(DeliverySemantics deliverySemantics) throws InvalidParamException {

        properties.deliverySemantics = deliverySemantics;
    }

    /**
     * Sets the description of this message.
     * 
     * @param description  the description of this message
     */ 
    @Override
    public void setDescription(String description) throws InvalidParamException {

        isRendered = false;

        this.description = description;
    }

    /**
     * Sets the main payload of the message document.
     * @param document The main payload of the message document.
     * @exception PayloadFormatException  if thrown by setMainPayload()
     */ 
    @Override
    public void setDocument(XMLPayload document) throws PayloadFormatException {
        setMainPayload(document);
    }

    /**
     * Sets the main payload for this message.
     * @param payload  the main payload of this message
     */ 
    @Override
    public void setMainPayload(Payload payload) throws PayloadFormatException {

        isRendered = false;

        mainPayload = payload;
    }

    /**
     * Sets the persitance interval of a PersistentMessage.
     * 
     * @param persistUntil  the time in milleseconds until this message
     *                      should be persisted.
     */ 
    public void setPersistUntil(long persistUntil) {

        properties.persistUntil = persistUntil;
    }

    @Override
    public void setRefToMessageId(String refToMessageId) throws InvalidParamException {
        properties.refToMessageId = refToMessageId;
    }
    @Override
    public void setParentId(String parentId)throws InvalidParamException{
        properties.parentId = parentId;

    }
    /**
     * Sets the sequence number of this message.
     * 
     * @param sequenceNumber the sequence number of this message
     */ 
    @Override
    public void setSequenceNumber(long sequenceNumber) {

        properties.sequenceNumber = sequenceNumber;
    }

    /**
     * Sets the time in milleseconds when this message was received by the
     * receiver.
     * 
     * @param timeReceived  the time in milleseconds when this message was
     *                      received by the receiver
     */ 
    @Override
    public void setTimeReceived(long timeReceived) {

        properties.timeReceived = timeReceived;
    }

    /**
     * Sets the time in milleseconds when this message was sent by the sender.
     * 
     * @param timeSent  the time in milleseconds when this message was sent by the
     *                  sender
     */ 
    @Override
    public void setTimeSent(long timeSent) {

        properties.timeSent = timeSent;
    }

    /**
     * Sets the transport headers describing this message.
     * 
     * @param headers  the headers describing this message.
     */
    public void setTransportHeaders(TransportHeaders headers) {

        properties.headers = headers;
    }

    /**
     * Sets the time in milleseconds until this message is valid.
     * 
     * @param validUntil  the time in milleseconds until this message is valid.
     */ 
    @Override
    public void setValidUntil(long validUntil) {

        properties.validUntil = validUntil;
    }

    /**
     * Sets the current retries attribute of a TransportableMessage.
     *
     * @param retries the number of retries attributd of this TransportableMessage.
     */ 
    public void setRetries(int retries) {

        properties.retries = retries;
    }

    /**
     * Sets the retry interval of a TransportableMessage.
     * 
     * @param retryInterval  the time in milleseconds after which this TransportableMessage
     *                       should be retried
     */ 
    @Override
    public void setRetryInterval(long retryInterval) {

        properties.retryInterval = retryInterval;
    }

    @Override
    public MessageClass getMessageClass() {
        // AbstractMessage represents a message of class APPLICATION MESSAGE
        com.sap.engine.interfaces.messaging.api.MessageClass messageClass = MessageClass.APPLICATION_MESSAGE;

        return messageClass;
    }

    @Override
    public void setMessageProperty(String namespace, String name, String value) throws InvalidParamException {
        final String SIGNATURE = "setMessageProperty(String, String, String)";

        UnsupportedOperationException ue = new UnsupportedOperationException(SIGNATURE);

        throw ue;
    }

    @Override
    public String getMessageProperty(String namespace, String name) {
        final String SIGNATURE = "getMessageProperty(String, String)";

        UnsupportedOperationException ue = new UnsupportedOperationException(SIGNATURE);

        throw ue;
    }

    @Override
    public void setMessageProperty(MessagePropertyKey key, String value) throws InvalidParamException {
        final String SIGNATURE = "setMessageProperty(MessagePropertyKey, String)";

        UnsupportedOperationException ue = new UnsupportedOperationException(SIGNATURE);

        throw ue;
    }

    @Override
    public String getMessageProperty(MessagePropertyKey key) {
        final String SIGNATURE = "getMessageProperty(MessagePropertyKey)";

        UnsupportedOperationException ue = new UnsupportedOperationException(SIGNATURE);

        throw ue;
    }

    @Override
    public void removeMessageProperty(MessagePropertyKey key) {
        final String SIGNATURE = "removeMessageProperty(MessagePropertyKey)";

        UnsupportedOperationException ue = new UnsupportedOperationException(SIGNATURE);

        throw ue;
    }

    @Override
    public Set<MessagePropertyKey> getMessagePropertyKeys() {
        return new HashSet<MessagePropertyKey>();
    }

    @Override
    public void clearBytes() throws MessageFormatException {
        if(this.getTransportBody() != null) this.getTransportBody().clearBytes();
    }

    /**
     * Set whether this message should be traced in MessageInfrastructure or not 
     * @param invisible
     * @return old value of invisible flag
     */
    public boolean setInvisible(boolean invisible){
        boolean old = this.invisible;
        this.invisible = invisible;
        return old;
    } 
    @Override
    public boolean isAck() {
        boolean isAck = this.isAck(AckType.APPLICATION) || this.isAck(AckType.APPLICATION_ERROR) ||
                        this.isAck(AckType.SYSTEM)      || this.isAck(AckType.SYSTEM_ERROR) ; 
        
        return isAck;
    }

    @Override
    public boolean isAck(AckType ackType) {
        boolean isAck = false;

        return isAck;
    }

    @Override
    public boolean isAckRequested() {
        boolean isRequested = this.isAckRequested(AckType.APPLICATION) || this.isAckRequested(AckType.APPLICATION_ERROR) ||
                              this.isAckRequested(AckType.SYSTEM)      || this.isAckRequested(AckType.SYSTEM_ERROR);
        
        return isRequested;
    }
    
    @Override
    public boolean isAckRequested(AckType ackType) {
        boolean isRequested = false;

        return isRequested;
    }

    /**
     * This method returns the ack desination
     * @return the ack destination; <code>null</code> by default
     */
    public String getAckDestination(){
        return null;
    }
    
    @Override
    public ErrorInfo createErrorInfo() {
        ErrorInfo errorInfoImpl = new ErrorInfoImpl();

        return errorInfoImpl;
    }

    @Override
    public void setErrorInfo(ErrorInfo errorInfo) throws InvalidParamException {
        if (errorInfo == null) {
            String error = "The ErrorInfo container must not be null.";

            InvalidParamException ipe =  new InvalidParamException(error);

            throw ipe;
        }

        this.errorInfo = errorInfo;
    }

    @Override
    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /**
     * Describes the component structure of Serialization Context.
     * @return the description of the SC structure
     */
    @Override
    public SerializationContext getSerializationContextDefinition() {
        return new SerializationContextImpl(this);
    }

    /**
     * Returns the value of the serialization context of this message.
     */
    @Override
    public String getSerializationContext() {
        return this.getSerializationContextDefinition().getContextValue();
    }

    @Override
    public String getPrincipalPropagationUserName() {
        return properties.ppUserName;
    }

    @Override
    public void setPrincipalPropagationUserName(String userName) {
        properties.ppUserName = userName;
    }
    
    @Override
    public byte[] getPrincipalPropagationHash() {
        return properties.ppHash;
    }

    @Override
    public void setPrincipalPropagationHash(byte[] hash) {
        properties.ppHash = hash;
    }
    
    @Override
    public Map<MessagePropertyKey,String> getMessagePropertyMap() {
        return new HashMap<MessagePropertyKey,String>();
    }

    @Override
    public void setMessagePropertyMap(Map<MessagePropertyKey, String> props) {
    }
    
    public String getSenderAgreementObjectId(){
        return null;
    }
    public String getInterfaceDeterminationObjectId(){
        return null;
    }
    public void setInterfaceDeterminationObjectId(String objectId){
    }

    @Override
    public void setVersionNumber(int versionNumber) {
        properties.versionNumber = versionNumber;
    }
    
    @Override
    public int getVersionNumber() {
        return properties.versionNumber;
    }
    
    @Override
    public String getStage() {
        return properties.stage;
    }
    
    @Override
    public void setStage(String stage) {
        properties.stage = stage;
    }
    
    @Override
    public boolean isSticky() {
        return properties.isSticky;
    }
    
    @Override
    public void setSticky(boolean isSticky) {
        properties.isSticky = isSticky;
    }

    @Override
    public void setMessageProcessingFeatures(MessageProcessingFeatures mpfs){
        this.mpfs = mpfs;
    }
    
    @Override
    public MessageProcessingFeatures getMessageProcessingFeatures(){
        return mpfs;
    }

    @Override
    public MessagePriority getMessagePriority() {
        return messagePriority;
    }

    @Override
    public void setMessagePriority(MessagePriority messagePriority) {
        this.messagePriority = messagePriority;
    }
    
    // ScenarioAware interface methods
    @Override
    public String getScenarioIdentifier(){
        return properties.scenarioIdentifier;
    }
    
    @Override
    public void setScenarioIdentifier(String scenarioId){
        properties.scenarioIdentifier = scenarioId;
    }

    // SubSequenceHandler interface methods
    @Override
    public SubSequenceHandling getSubSequenceHandling() {
        return properties.subSequenceHandling;
    }

    @Override
    public void setSubSequenceHandling(SubSequenceHandling subSequenceHandling) {
        properties.subSequenceHandling=subSequenceHandling;
    }

    // RootAware interface methods
    @Override
    public String getRootId(){
        return properties.rootId;
    }
    
    @Override
    public void setRootId(String rootId){
        properties.rootId = rootId;
    }

}
