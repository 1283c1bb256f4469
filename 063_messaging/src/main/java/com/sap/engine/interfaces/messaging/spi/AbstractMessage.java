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
 * The abstract message class encapsulates an abstract message and assembles methods
 * to access the generic data. Message implementations that are more
 * protocol dependent can extend this class and add protocol specific methods.
 * Message implementers must implement the <code>parse</code> and <code>render</code>
 * methods.
 *
 */
public abstract class AbstractMessage implements TransportableMessage,
  RestartableEntity, ScenarioAware, SubSequenceHandler, Serializable
{
  /**
   * The state is held in two flags. isParsed says whether the body has been parsed into payloads
   * and description. isRendered says whether the body and headers reflect the in-memory content.
   * Accessors parse lazily, and the transport getters render lazily.
   */
  private static final long serialVersionUID = 42L;
  /**
   * Container for the transport body
   */
  protected TransportBody body;
  /**
   * The main payload contains the processed data
   */
  protected Payload mainPayload;
  /**
   * List containing the attachments
   */
  protected LinkedList<Payload> attachments;
  /**
   * Description of the message
   */
  protected String description;
  /**
   * Whether the message has already been parsed
   */
  protected boolean isParsed;
  /**
   * Whether the message has already been rendered for transport
   */
  protected boolean isRendered;
  /**
   * The message properties
   */
  protected MessageProperties properties;
  /**
   * The error information
   */
  protected ErrorInfo errorInfo = null;
  /**
   * Additional non persistent properties for the current processing of the
   * message
   */
  protected MessageProcessingFeatures mpfs = null;
  /**
   * The <code>MessagePriority</code>.
   */
  protected MessagePriority messagePriority;

  /**
   * Message is invisible
   */
  protected boolean invisible;

  /**
   * Constructor.
   *
   */
  public AbstractMessage()
  {
    // Nothing comes from a body here, so there is nothing to parse, and the empty message counts
    // as already rendered.
    properties = new MessageProperties();
    attachments = new LinkedList();
    isParsed = true;
    isRendered = true;
    messagePriority = MessagePriority.ABSTRACT_NORMAL;
  }

  /**
   * Constructor.
   * The message header will only be rendered if the message is explicitly
   * rendered, hence error handling for invalid headers during constructor
   * is necessary.
   *
   * @param fromParty sender party
   * @param toParty receiver party
   * @param fromService sending service
   * @param toService receiving service
   * @param action action of the message
   * @throws InvalidParamException at least one parameter was not set, i.e. null
   *
   * @see MessageProperties
   */
  public AbstractMessage(Party fromParty, Party toParty, Service fromService,
      Service toService, Action action)
    throws InvalidParamException
  {
    // The five key fields are checked before anything is allocated, so a rejected call leaves no
    // partly built message.
    if (fromParty==null)
    {
      throw new InvalidParamException("fromParty is <null>");
    }
    if (toParty==null)
    {
      throw new InvalidParamException("toParty is <null>");
    }
    if (fromService==null)
    {
      throw new InvalidParamException("fromService is <null>");
    }
    if (toService==null)
    {
      throw new InvalidParamException("toService is <null>");
    }
    if (action==null)
    {
      throw new InvalidParamException("action is <null>");
    }
    properties = new MessageProperties();
    properties.keyFields = new KeyFields(fromParty, toParty, fromService,
        toService, action);
    attachments = new LinkedList();
    isParsed = true;
    // Headers exist only once render runs, so the first getTransportBody or getTransportHeaders
    // call must render.
    isRendered = false;
    messagePriority = MessagePriority.ABSTRACT_NORMAL;
  }

  /**
   * Constructor.
   *
   * @param properties message properties
   * @param body message body, parsed on first access
   */
  public AbstractMessage(MessageProperties properties, TransportBody body)
  {
    this.properties = properties;
    this.body = body;
    attachments = new LinkedList();
    // The body arrived from outside and is already in transport form. Payloads are filled in on
    // the first accessor call through parse.
    isParsed = false;
    isRendered = true;
    messagePriority = MessagePriority.ABSTRACT_NORMAL;
  }
    /**
     * Constructor. Used when sending an existent message.
     *
     * @param pkg TransportPackage containing the message contents
     * @param endpoint The receiver's endpoint or null
     * @param credential The sender's credentials or null
     */
    public AbstractMessage(TransportPackage pkg, Endpoint endpoint, Credential credential)
    {
      properties = new MessageProperties();
      // Headers and body are taken from the package as given. The payload content is parsed lazily
      // on first access, like in the constructor above.
      properties.headers = pkg.getHeaders();
      properties.endpoint = endpoint;
      properties.credential = credential;
      body = pkg.getBody();
      attachments = new LinkedList();
      isParsed = false;
      isRendered = true;
      messagePriority = MessagePriority.ABSTRACT_NORMAL;
    }

  /**
   * Create a clone of a message. The clone gets copies of the transport body,
   * the message properties and the message processing features of the
   * original message.
   *
   * @return clone of the object
   * @throws CloneNotSupportedException object could not be cloned
   *
   */
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone is shallow. The attachments list, mainPayload, errorInfo and messagePriority
    // stay shared with the original, so changing an attachment list on one is visible on the
    // other.
    AbstractMessage clone = (AbstractMessage) super.clone();
    if (this.body != null)
    {
      // Body, properties and processing features are copied below, so transport-level changes to
      // the clone do not reach the original.
      clone.body = (TransportBody)this.body.clone();
    }
    if (this.properties != null)
    {
      clone.properties = new MessageProperties(this.properties);
    }
    if (this.mpfs != null)
    {
      clone.mpfs = (MessageProcessingFeatures)this.mpfs.clone();
    }
    return clone;
  }

  /**
  * Parse the transport body. This method is called at the first method access
  * to parsed data. If an
  * error occurs during execution it is the responsibility of the implementer
  * to set the error information.
  *
  * @throws MessageFormatException the message contained an invalid format
  */
  protected abstract void parse()
    throws MessageFormatException;

  /**
  * Render the transport body. This method is called at the first method access
  * to messagevalues that require a rendered message.
  *
  * @throws MessageFormatException the message contained an invalid format
  */
  protected abstract void render()
    throws MessageFormatException;

  /**
  * Add an additional attachment to the message. If an attachment with the same
  * name already exists the method must fail.
  *
  * @param attachment the additional attachment to be added
  * @throws PayloadFormatException the attachment already exists or the payload
  *  could not be parsed
  */
  public void addAttachment(Payload attachment)
    throws PayloadFormatException
  {
    // Marked dirty before the duplicate check, so even a rejected add forces a later re-render.
    isRendered = false;
    String attachmentName = attachment.getName();
    //check whether attachment name is unique
    if (attachmentName!=null)
    {
      Iterator attachmentIterator = attachments.listIterator();
      while (attachmentIterator.hasNext())
      {
        Payload payload = (Payload)attachmentIterator.next();
        // Names are compared exactly, with case mattering, and the first clash aborts the add. For
        // example, adding a second "a.xml" throws, while "A.xml" is accepted.
        if (attachmentName.equals(payload.getName()))
        {
          throw new PayloadFormatException("Payload with name "
              + attachment.getName() + " aready exists.");
        }
      }
    }
    attachments.add(attachment);
  }

  /**
  * Count the number of attachments.
  *
  * @return the number of attachments
  */
  public int countAttachments()
  {
    // A parse failure is swallowed and isParsed stays false, so the next accessor retries the
    // parse. Meanwhile the count reflects whatever parse had added so far, possibly zero.
    if (!isParsed)
    {
      try
      {
        parse();
        isParsed = true;
      }
      catch (MessageFormatException e)
      {
        //message stays unparsed
      }
    }
    int count = attachments.size();
    return count;
  }

  /**
   * Create a Payload object to be added as an attachment.
   *
   * @return created the Payload object
   */
  public Payload createPayload()
  {
    Payload payload = new PayloadImpl();
    return payload;
  }

  /**
   * Create a TextPayload object to be set as the main payload.
   *
   * @return created the TextPayload object
   */
  public TextPayload createTextPayload()
  {
    TextPayload payload = new TextPayloadImpl();
    return payload;
  }

  /**
   * Create a XMLPayload object to be set as the main payload.
   *
   * @return created the XMLPayload object
   */
  public XMLPayload createXMLPayload()
  {
    XMLPayload payload = new XMLPayloadImpl();
    return payload;
  }
  /**
   * Get the action, which describes the runtime interface.
   *
   * @return action which initiated the message
   */
  public Action getAction()
  {
    // Goes through keyFields, which only the key-field constructor sets here. It is null for the
    // other constructors unless the passed properties carry it.
    return properties.keyFields.getAction();
  }

  public void setAction(Action action)
  {
    properties.keyFields.setAction(action);
  }
  /**
   * Access an attachment by name. If no attachment exists with that name the
   * method will return null.
   *
   * @param name name of the attachment requested
   * @return attachment requested
   */
  public Payload getAttachment(String name)
  {
    // Same lazy parse as in countAttachments: a failure is retried on the next call.
    if (!isParsed)
    {
      try
      {
        parse();
        isParsed = true;
      }
      catch (MessageFormatException e)
      {
        //message stays unparsed
      }
    }
    Iterator attachmentIterator = attachments.listIterator();
    while (attachmentIterator.hasNext())
    {
      Payload payload = (Payload)attachmentIterator.next();
      // A null name throws NullPointerException here, after the lazy parse. Attachments with null
      // names are never matched.
      if (name.equals(payload.getName()))
      {
        return payload;
      }
    }
    return null;
  }


  /**
   * Removes the attachments with the given name
   * <p>
   * if there is no attachment with this name, the method does nothing
   */
  public void removeAttachment(String name)
  {
    // Removes only the first attachment with this name. The remove uses the Payload's equals, so
    // it can hit an equal earlier entry. isRendered is reset when an attachment is removed.
    Payload attachment = getAttachment(name);
    if (attachment != null)
    {
      attachments.remove(attachment);
      isRendered = false;
    }
  }

  /**
  * Access iterator over all attachments of the message to retrieve them one by one.
  * If no attachments exist an empty iterator is returned.
  *
  * @return iterator over all attachments
  */
  public Iterator getAttachmentIterator()
  {
    if (!isParsed)
    {
      try
      {
        parse();
        isParsed = true;
      }
      catch (MessageFormatException e)
      {
        //message stays unparsed
      }
    }
    // The iterator runs over the live list. Removing through it changes the message, and adding to
    // the message while iterating invalidates it.
    Iterator attachmentIterator = attachments.listIterator();
    return attachmentIterator;
  }

  /**
   * Get the sequence ID of a message that belongs to an ordered sequence of
   * messages.
   *
   * @return sequence ID of this sequence
   */
  public String getSequenceId()
  {
    return properties.sequenceId;
  }
  /**
   * Get the correlation ID.
   *
   * @return correlation ID of the message
   */
  public String getCorrelationId()
  {
    return properties.correlationId;
  }

  /**
   * Returns credentials to be used by message client for authentication
   *
   * @return credential descriptor
   */
  public Credential getCredential()
  {
    return properties.credential;
  }

  /**
   * Get the delivery semantics required to deliver the message.
   *
   * @return delivery semantics of the message
   */
  public DeliverySemantics getDeliverySemantics()
  {
    return properties.deliverySemantics;
  }
  /**
   * Get a description of the message's content.
   *
   * @return description of the message
   */
  public String getDescription()
  {
    // Triggers the lazy parse, because the description may come from the body.
    if (!isParsed)
    {
      try
      {
        parse();
        isParsed = true;
      }
      catch (MessageFormatException e)
      {
        //message stays unparsed
      }
    }
    return description;
  }

  /**
   * Access the XML document payload, i.e. the main payload. This is equivalent to
   * getMainPayload().
   *
   * @return the XML document contained in the message
   */
  public XMLPayload getDocument()
  {
    // Throws ClassCastException when the main payload is not an XMLPayload. getMainPayload has no
    // such restriction.
    Payload document = getMainPayload();
    return (XMLPayload)document;
  }

  /**
   * Access the main payload of the message.
   * This is equivalent to getDocument().
   *
   * @return the main payload contained in the message
   */
  public Payload getMainPayload()
  {
    // Same lazy parse as in countAttachments. The payload stays null while parsing keeps failing.
    if (!isParsed)
    {
      try
      {
        parse();
        isParsed = true;
      }
      catch (MessageFormatException e)
      {
        //message stays unparsed
      }
    }
    return mainPayload;
  }

  public Endpoint getEndpoint()
  {
    return properties.endpoint;
  }
  /**
  * Get the message's optional parent ID. A message 'parent' can contain a set of
  * sub messages which terminate processing of this super message in the case it
  * <i>fails</i>.
  * @return the super ID
  */
  public String getParentId()
  {
     return properties.parentId;
  }
  /**
   * Get the sender party.
   *
   * @return sender party of the message
   */
  public Party getFromParty()
  {
    return properties.keyFields.getFromParty();
  }

  /**
   * Get the sending service.
   *
   * @return sending service of the message
   */
  public Service getFromService()
  {
    return properties.keyFields.getFromService();
  }
  /**
   * Set the fromParty value.
   * Used for conversion routines.
   *
   * @param fromParty party to be set
   */
  public void setFromParty(Party fromParty)
  {
    properties.keyFields.setFromParty(fromParty);
  }

  /**
   * Set the fromService value.
   * Used for conversion routines.
   *
   * @param fromService service to be set
   */
  public void setFromService(Service fromService)
  {
    properties.keyFields.setFromService(fromService);
  }
  /**
   * Access the message direction (inbound or outbound).
   *
   * @return messageDirection direction of the message
   */
  public MessageDirection getMessageDirection()
  {
    // Reads through messageKey. The constructors shown never set it, so it must be supplied with
    // the properties before this call.
    return properties.messageKey.getDirection();
  }
  /**
   * Access the message's ID.
   *
   * @return message id
   */
  public String getMessageId()
  {
    return properties.messageKey.getMessageId();
  }

  /**
   * Access the message key of the message.
   *
   * @return message key with direction and message id
   */
  public MessageKey getMessageKey()
  {
    return properties.messageKey;
  }

  /**
   * Access the message properties of the message.
   *
   * @return message properties
   *
   * @see MessageProperties
   */
  public MessageProperties getMessageProperties()
  {
    return properties;
  }

  /**
   * Get the expiration time when the message will be automatically discarded,
   * i.e. deleted.
   *
   * @return expiration time of the message
   */
  public long getPersistUntil()
  {
    return properties.persistUntil;
  }

  /**
   * Get the reference to a previous message id. This reference should
   * be used if, for example, a response refers to a message with that
   * message id.
   *
   * @return reference to a previous message id
   */
  public String getRefToMessageId()
  {
    return properties.refToMessageId;
  }
  /**
   * Get the number of retries after which the message resend mechanism
   * will stop trying to resend the message.
   *
   * @return number of retries the send mechanism should perform
   */
  public int getRetries()
  {
    return properties.retries;
  }
  /**
   * Get the retry interval for multistep messages. The value describes the
   * time in milliseconds the messaging system will wait before retrying to send
   * the message once it has failed.
   *
   * @return time in milliseconds to wait for retries
   */
  public long getRetryInterval()
  {
    return properties.retryInterval;
  }
  /**
   * Get the sequence number of a message that belongs to an ordered sequence of
   * messages.
   *
   * @return sequence number of the message in the sequence
   */
  public long getSequenceNumber()
  {
    return properties.sequenceNumber;
  }
  /**
   * Get receipt time.
   *
   * @return message receive timestamp
   */
  public long getTimeReceived()
  {
    return properties.timeReceived;
  }
  /**
   * Get send time.
   *
   * @return message send timestamp
   */
  public long getTimeSent()
  {
    return properties.timeSent;
  }
  /**
   * Get the receiver party.
   *
   * @return receiver party of the message
   */
  public Party getToParty()
  {
    return properties.keyFields.getToParty();
  }

  /**
   * Get the receiving service.
   *
   * @return receiving service of the message
   */
  public Service getToService()
  {
    return properties.keyFields.getToService();
  }
  /**
   * Set the toParty value.
   * Used for conversion routines.
   *
   * @param toParty party to be set
   */
  public void setToParty(Party toParty)
  {
    properties.keyFields.setToParty(toParty);
  }
  /**
   * Set the toService value.
   * Used for conversion routines.
   *
   * @param toService service to be set
   */
  public void setToService(Service toService)
  {
    properties.keyFields.setToService(toService);
  }
  /**
   * Get the transport body for using the message in a multi step processing.
   * The body will only be rendered if the message has been explicitly changed.
   *
   * @return body representing the current message
   * @throws MessageFormatException the body could not be rendered
   *
   * @see MessageProperties
   */
  public TransportBody getTransportBody()
    throws MessageFormatException
  {
    // Only the setters for description, main payload and attachments reset isRendered. Changing
    // properties through their setters does not trigger a re-render.
    if (!isRendered)
    {
      render();
      // Set only after render returns, so a render failure leaves the flag false and the next call
      // tries again.
      isRendered = true;
    }
    return body;
  }

  public TransportHeaders getTransportHeaders()
    throws MessageFormatException
  {
    // Rendering also produces the headers, so the headers go stale after content changes until
    // this or getTransportBody runs.
    if (isRendered == false) {
      render();
      isRendered = true;
    }
    return properties.headers;
  }

  /**
   * Get the message's expiration time.
   *
   * @return timestamp when the message expires
   */
  public long getValidUntil()
  {
    return properties.validUntil;
  }
  /**
   * Set the message's sequence ID. The ID should be part of an ordered sequence of
   * messages among each other and their sender party.
   *
   * @param sequenceId the sequence ID to be set
   * @exception InvalidParamException invalid URI parameters were assigned
   */
  public void setSequenceId(String sequenceId)
    throws InvalidParamException
  {
    properties.sequenceId = sequenceId;
  }
  /**
   * Set the correlation ID.
   *
   * @param correlationId correlation id
   * @exception InvalidParamException invalid URI parameters were assigned
   */
  public void setCorrelationId(String correlationId) throws InvalidParamException
  {
    properties.correlationId = correlationId;
  }
  /**
   * Set the delivery semantics required to deliver the message.
   *
   * @param deliverySemantics delivery semantics of the message
   */
  public void setDeliverySemantics(DeliverySemantics deliverySemantics)
    throws InvalidParamException
  {
    properties.deliverySemantics = deliverySemantics;
  }
  /**
   * Set a description of the message's content. The description is also used as
   * a return value for the getDescription() method.
   *
   * @param description description of the message to be set
   * @throws InvalidParamException a parameter was not set, i.e. null
   */
  public void setDescription(String description)
    throws InvalidParamException
  {
    // Invalidates the rendered body, because the description is part of the rendered content.
    isRendered = false;
    this.description = description;
  }
  /**
   * Set the main payload to the XML document. This is equivalent to
   * setMainPayload(Payload).
   *
   * @param document the XML document to be set as the document representing the message
   * @throws PayloadFormatException the payload could not be parsed
   */
  public void setDocument(XMLPayload document) throws PayloadFormatException
  {
    setMainPayload(document);
  }
  /**
   * Set the payload of the message. This is equivalent to setDocument(XMLPayload).
   *
   * @param payload the payload to be set as the message content
   * @throws PayloadFormatException the payload could not be parsed
   */
  public void setMainPayload(Payload payload) throws PayloadFormatException
  {
    // Invalidates the rendered body. No parse is forced first, so an unparsed body can later
    // overwrite this payload if a getter triggers parse.
    isRendered = false;
    this.mainPayload = payload;
  }
  /**
   * Set the time until which the message is persisted.
   *
   * @param persistUntil time until which the message should persist before it is deleted
   */
  public void setPersistUntil(long persistUntil)
  {
    properties.persistUntil = persistUntil;
  }
  /**
   * Set the message's reference to another message. This can be for
   * correlating synchronous response messages.
   *
   * @param refToMessageId reference to a previous message id
   * @exception InvalidParamException invalid URI parameters were assigned
   *
   */
  public void setRefToMessageId(String refToMessageId)
    throws InvalidParamException
  {
    properties.refToMessageId = refToMessageId;
  }
  /**
   * Set this message's parent (super ID).
   *
   * @param parentId ID of the parent
   */
  public void setParentId(String parentId)
    throws InvalidParamException
  {
    properties.parentId = parentId;
  }

  /**
   * Set the sequence number of a message that belongs to an ordered sequence of
   * messages.
   *
   * @param sequenceNumber sequence number of the message in the sequence
   */
  public void setSequenceNumber(long sequenceNumber)
  {
    properties.sequenceNumber = sequenceNumber;
  }
  /**
   * Set the receipt time.
   *
   * @param timeReceived timestamp when the message is received
   */
  public void setTimeReceived(long timeReceived)
  {
    properties.timeReceived = timeReceived;
  }
  /**
   * Set the send time.
   *
   * @param timeSent timestamp when the message is sent
   */
  public void setTimeSent(long timeSent)
  {
    properties.timeSent = timeSent;
  }
  /**
   * Set the transport headers.
   *
   * @param headers transport headers to be set
   */
  public void setTransportHeaders(TransportHeaders headers)
  {
    // Replaces the headers without touching isRendered. A later render may still overwrite them.
    properties.headers = headers;
  }
  /**
   * Set the message's expiration time.
   *
   * @param validUntil timestamp when the message will expire
   */
  public void setValidUntil(long validUntil)
  {
    properties.validUntil = validUntil;
  }
  /**
   * Set the number of retries after which the message resend mechanism
   * will abort.
   *
   * @param retries number of retries the send mechanism should perform
   */
  public void setRetries(int retries)
  {
    properties.retries = retries;
  }
  /**
   * Set the retry interval for multistep messages. The value describes the
   * time in milliseconds the messaging system will wait before retrying to send
   * the message once it has failed.
   *
   * @param retryInterval time in milliseconds to wait for retries
   */
  public void setRetryInterval(long retryInterval)
  {
    properties.retryInterval = retryInterval;
  }

  /**
  * Returns the <code>MessageClass</code> of the message. This implementation
  * always returns <code>MessageClass.APPLICATION_MESSAGE</code>.
  *
  * @return the <code>MessageClass</code> of the message.
  *
  */
  public MessageClass getMessageClass()
  {
    MessageClass messageClass = MessageClass.APPLICATION_MESSAGE;
    return messageClass;
  }

  /**
  * Set the value of a specific message property. Not supported by this class.
  *
  * @param namespace The message property namespace.
  * @param name The message property name.
  * @param value The message property value.
  * @throws InvalidParamException If a parameter is not valid or the property can not be set.
  * @throws UnsupportedOperationException always
  */
  public void setMessageProperty(String namespace, String name, String value)
    throws InvalidParamException
  {
    // Unsupported in this base class. Subclasses that carry dynamic properties override this
    // method and its overloads.
    final String SIGNATURE = "setMessageProperty(String, String, String)";
    throw new UnsupportedOperationException(SIGNATURE);
  }

  /**
  * Return the value of a specific message property. Not supported by this class.
  *
  * @param namespace The message property namespace.
  * @param name The message property name.
  * @return The message property value.
  * @throws UnsupportedOperationException always
  */
  public String getMessageProperty(String namespace, String name)
  {
    final String SIGNATURE = "getMessageProperty(String, String)";
    throw new UnsupportedOperationException(SIGNATURE);
  }

  /**
  * Set the value of a specific message property. Not supported by this class.
  *
  * @param key the key to the message property
  * @param value the value to the message property
  * @throws InvalidParamException If a parameter is not valid or the property can not be set.
  * @throws UnsupportedOperationException always
  *
  * @see MessagePropertyKey
  */
  public void setMessageProperty(MessagePropertyKey key, String value)
    throws InvalidParamException
  {
    final String SIGNATURE = "setMessageProperty(MessagePropertyKey, String)";
    throw new UnsupportedOperationException(SIGNATURE);
  }

  /**
  * Return the value of a specific message property. Not supported by this class.
  *
  * @param key the key to the message property
  * @return The message property value.
  * @throws UnsupportedOperationException always
  *
  * @see MessagePropertyKey
  */
  public String getMessageProperty(MessagePropertyKey key)
  {
    final String SIGNATURE = "getMessageProperty(MessagePropertyKey)";
    throw new UnsupportedOperationException(SIGNATURE);
  }

  /**
  * Remove a specific message property. Not supported by this class.
  *
  * @param key the key to the message property
  * @throws UnsupportedOperationException always
  *
  */
  public void removeMessageProperty(MessagePropertyKey key)
  {
    final String SIGNATURE = "removeMessageProperty(MessagePropertyKey)";
    throw new UnsupportedOperationException(SIGNATURE);
  }

  /**
  * Return a <code>Set</code> with the <code>MessagePropertyKey</code>s of the
  * message. This implementation always returns an empty set.
  *
  * @return the <code>Set</code> with all <code>MessagePropertyKey</code>s
  *
  */
  public Set<MessagePropertyKey> getMessagePropertyKeys()
  {
    // A new empty set on every call, consistent with the unsupported property accessors above.
    return new HashSet<MessagePropertyKey>();
  }

  /**
  * Clears the bytes of the transport body.
  *
  */
  public void clearBytes() throws MessageFormatException
  {
    // Calling getTransportBody may render first, so pending changes are rendered before the bytes
    // are cleared. A render failure propagates as MessageFormatException.
    if (getTransportBody() != null)
    {
      getTransportBody().clearBytes();
    }
  }

  /**
  * Returns whether or not the message is an acknowledgement message of type
  * AckType. This implementation always returns false.
  *
  * @param ackType the <code>AckType</code> to check for
  * @see AckType
  *
  */
  public boolean isAck(AckType ackType)
  {
    final boolean isAck = false;
    return isAck;
  }

  /**
  * Returns whether or not the message is an acknowledgement of any
  * <code>AckType</code>.
  *
  */
  public boolean isAck()
  {
    // Derived from isAck(AckType), so a subclass needs to override only the single-type check.
    boolean isAck = isAck(AckType.APPLICATION)
                      || isAck(AckType.APPLICATION_ERROR)
                        || isAck(AckType.SYSTEM)
                          || isAck(AckType.SYSTEM_ERROR);
    return isAck;
  }

  /**
  * Returns whether or not an acknowledgement was requested for the message
  * of type AckType. This implementation always returns false.
  *
  * @param ackType the <code>AckType</code> to check for
  *
  * @see AckType
  */
  public boolean isAckRequested(AckType ackType)
  {
    final boolean isRequested = false;
    return isRequested;
  }

  /**
  * Returns whether or not an acknowledgement of any <code>AckType</code>
  * was requested for the message.
  *
  */
  public boolean isAckRequested()
  {
    // Derived from isAckRequested(AckType) over all four types, like isAck().
    boolean isRequested = isAckRequested(AckType.APPLICATION)
                            || isAckRequested(AckType.APPLICATION_ERROR)
                              || isAckRequested(AckType.SYSTEM)
                                || isAckRequested(AckType.SYSTEM_ERROR);
    return isRequested;
  }

  /**
  * Returns the destination for asynchronous acknowledgements of the
  * message. This implementation always returns <code>null</code>.
  *
  */
  public String getAckDestination()
  {
    return null;
  }

  /**
  * Create an object <code>ErrorInfo</code> which keeps the information whether
  * the message has an error and the error details.
  *
  * @see ErrorInfo
  */
  public ErrorInfo createErrorInfo()
  {
    ErrorInfo errorInfoImpl = new ErrorInfoImpl();
    return errorInfoImpl;
  }

  /**
  * Set the <code>ErrorInfo</code> object to the message. An
  * <code>ErrorInfo</code> that was already set is replaced by the one
  * passed as parameter.
  *
  * @param errorInfo the error information container to be set to
  * the message
  * @throws InvalidParamException the parameter <code>errorInfo</code>
  * was <code>null</code>.
  *
  * @see ErrorInfo
  */
  public void setErrorInfo(ErrorInfo errorInfo)
    throws InvalidParamException
  {
    // Null is rejected, so the field can be replaced but never cleared through this setter. It is
    // null only until the first set.
    if (errorInfo==null)
    {
      String error = "The ErrorInfo container must not be null.";
      InvalidParamException ipe = new InvalidParamException(error);
      throw ipe;
    }
    this.errorInfo = errorInfo;
  }

  /**
  * Get the error information of the message.
  *
  * @return the <code>ErrorInfo</code> object which may be used for the error
  *         details of the message.
  *
  * @see ErrorInfo
  */
  public ErrorInfo getErrorInfo()
  {
    return errorInfo;
  }

  /**
  * Returns the message's serialization context definition.
  *
  * @see SerializationContext
  *
  */
  public SerializationContext getSerializationContextDefinition()
  {
    // A new context object wrapping this message is built on every call, so it reflects the
    // current message state.
    SerializationContext context = new SerializationContextImpl(this);
    return context;
  }

  /**
  * Returns the message's serialization context value, i.e. the context value
  * of the serialization context definition.
  *
  * @see SerializationContext
  * @see SerializationContextImpl
  *
  */
  public String getSerializationContext()
  {
    String serializationContext = getSerializationContextDefinition().getContextValue();
    return serializationContext;
  }

  /**
  * Gets the principal propagation user name.
  *
  */
  public String getPrincipalPropagationUserName()
  {
    return properties.ppUserName;
  }

  /**
  * Sets the principal propagation user name.
  *
  */
  public void setPrincipalPropagationUserName(String userName)
  {
    properties.ppUserName = userName;
  }

  /**
  * Gets the principal propagation hash.
  *
  */
  public byte[] getPrincipalPropagationHash()
  {
    // The array is stored and returned as is, so changes made by the caller show up in the
    // properties.
    return properties.ppHash;
  }

  /**
  * Sets the principal propagation hash.
  *
  */
  public void setPrincipalPropagationHash(byte[] hash)
  {
    properties.ppHash = hash;
  }

  /**
   * Returns the MessageProperties of the message. This implementation
   * always returns an empty map.
   *
   * @return the <code>Map</code> with all <code>MessageProperty</code>s
   */
  public Map<MessagePropertyKey, String> getMessagePropertyMap()
  {
    // A new empty map on every call. setMessagePropertyMap ignores its input, so nothing is kept.
    Map<MessagePropertyKey, String> emptyMessagePropertyMap = new HashMap<MessagePropertyKey, String>();
    return emptyMessagePropertyMap;
  }

  /**
   * Sets all MessageProperties of the message. This implementation ignores
   * the passed <code>Map</code>.
   *
   * @param messagePropertyMap the <code>Map</code> with all MessageProperties to be set
   *
   * @see MessagePropertyKey
   */
  public void setMessagePropertyMap(Map<MessagePropertyKey, String> messagePropertyMap)
  {
  }

  public String getSenderAgreementObjectId()
  {
    return null;
  }

  public String getInterfaceDeterminationObjectId()
  {
    return null;
  }

  public void setInterfaceDeterminationObjectId(String interfaceDeterminationObjectId)
  {
  }

  /**
   * Sets the version number used for versioning
   */
  public void setVersionNumber(int number)
  {
    properties.versionNumber = number;
  }

  /**
   * Gets the version number used for versioning
   */
  public int getVersionNumber()
  {
    return properties.versionNumber;
  }

  /**
   * Gets the stage used for versioning
   */
  public String getStage()
  {
    return properties.stage;
  }

  /**
   * Sets the stage used for versions
   */
  public void setStage(String stage)
  {
    properties.stage = stage;
  }

  /**
   * Indicates whether the message is sticky
   */
   public boolean isSticky()
   {
    return properties.isSticky;
   }

  /**
   * Sets the indicator whether the message is sticky
   */
   public void setSticky(boolean isSticky)
   {
    properties.isSticky = isSticky;
   }

  /**
   * Sets the additional non persistent properties for the current processing of
   * the message.
   *
   * @param mpfs the message processing features
   */
  public void setMessageProcessingFeatures(MessageProcessingFeatures mpfs) {
    // Processing features are not persisted, but clone does copy them.
    this.mpfs = mpfs;
  }

  /**
   * Gets the additional non persistent properties for the current processing of
   * the message.
   *
   * @return the message processing features
   */
  public MessageProcessingFeatures getMessageProcessingFeatures() {
    return mpfs;
  }


  /**
   * Returns the {@link MessagePriority} of the message.
   *
   * @return the <code>MessagePriority</code> that was set to this message.
   * @see #setMessagePriority
   */
  public MessagePriority getMessagePriority()
  {
    return messagePriority;
  }

  /**
   * Sets the {@link MessagePriority} for the message. If this value was not
   * set to the message then the message has
   * <code>MessagePriority.ABSTRACT_NORMAL</code>.
   *
   * @param messagePriority the <code>MessagePriority</code> to set to the message.
   * @see #getMessagePriority
   */
  public void setMessagePriority(MessagePriority messagePriority)
  {
    // Null is accepted and replaces the ABSTRACT_NORMAL default set by every constructor.
    this.messagePriority = messagePriority;
  }

  /**
   * The scenario identifier identifies a logical context.
   *
   * @return scenario identifier
   * @see ScenarioAware
   */
  public String getScenarioIdentifier()
  {
    return properties.scenarioIdentifier;
  }

  /**
   * Set the scenario identifier (ID) for the message
   * This property defines if and to which context a message belongs to.
   *
   * @param scenarioIdentifier ID of the scenario the message belongs to
   * @see ScenarioAware
   */
  public void setScenarioIdentifier(String scenarioIdentifier)
  {
    properties.scenarioIdentifier = scenarioIdentifier;
  }

  /**
   * Get the sub sequence handling for this message.
   *
   * @return sub sequence handling of the message
   * @see SubSequenceHandler
   */
  public SubSequenceHandling getSubSequenceHandling()
  {
    return properties.subSequenceHandling;
  }
  /**
   * Set sub sequence handling.
   *
   * @param subSequenceHandling indicates how message processor should process sub sequence
   * @see SubSequenceHandler
   */
  public void setSubSequenceHandling(SubSequenceHandling subSequenceHandling)
  {
    properties.subSequenceHandling = subSequenceHandling;
  }
}
