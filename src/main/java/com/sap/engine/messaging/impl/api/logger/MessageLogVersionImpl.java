/*
 * Represents one logged message version through its raw transport headers and body, and rebuilds
 * the full message only when the header, properties or payloads are requested. The rebuild looks
 * up the event handler for the stored protocol and has it create a TransportableMessage from the
 * headers and body. That message is kept in tMsg and shared by all later getters. If the rebuild
 * fails, those getters return null, and the next such call tries again.
 */
package com.sap.engine.messaging.impl.api.logger;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageHeader;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.api.version.MessageHeaderImpl;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MessageLogVersionImpl implements MessageLogVersion
{
  private MessageKey messageKey;
  private String location;
  private long time;
  private int number;
  private String messageProtocol;
  private MessageHeader messageHeader;
  private Map<MessagePropertyKey, String> messageProperties;
  private Payload mainPayload;
  private Payload[] attachments;
  private TransportBody transportBody;
  private TransportHeaders transportHeaders;
  /**
   * Built lazily by initTMsg; stays null while no rebuild has succeeded.
   */
  private TransportableMessage tMsg = null;

  public MessageLogVersionImpl(MessageKey messageKey, String location, long time, int number,
      String protocol, TransportHeaders headers, TransportBody body)
  {
    this.messageKey = messageKey;
    this.location = location;
    this.time = time;
    this.number = number;
    this.transportBody = body;
    this.transportHeaders = headers;
    this.messageProtocol = protocol;
  }

  /**
   * Wraps the stored headers and body into a TransportPackage for the protocol's event handler;
   * both other arguments to onCreateMessage are passed as null.
   */
  private void initTMsg()
  {
    try
    {
      EventHandler eventHandler = MessagingSystem.lookupEventHandler(messageProtocol);
      TransportPackage tPkg = new TransportPackage(transportHeaders, transportBody);
      tMsg = eventHandler.onCreateMessage(tPkg, null, null);
    }
    catch (Exception e)
    {
      // tMsg stays null; the callers then return null
    }
  }

  /**
   * Copies the iterator into an array. A message without attachments gives an empty array, not
   * null, so null from getAttachments only means the rebuild failed.
   */
  private Payload[] getAttachmentsFromTransportableMessage(TransportableMessage tMsg)
  {
    Iterator iter = tMsg.getAttachmentIterator();
    List<Payload> atts = new LinkedList<Payload>();
    while (iter.hasNext())
    {
      Payload att = (Payload) iter.next();
      atts.add(att);
    }
    return atts.size() > 0 ? atts.toArray(new Payload[atts.size()]) : new Payload[0];
  }

  public String getLocation()
  {
    return location;
  }

  public int getLogNumber()
  {
    return number;
  }

  public long getLogTime()
  {
    return time;
  }

  public MessageKey getMessageKey()
  {
    return messageKey;
  }

  public String getMessageProtocol()
  {
    return messageProtocol;
  }

  /**
   * The header wrapper is cached after the first success, so later calls return the same
   * MessageHeaderImpl.
   */
  public MessageHeader getMessageHeader()
  {
    if (messageHeader != null)
    {
      return messageHeader;
    }
    if (tMsg == null)
    {
      initTMsg();
    }
    if (tMsg == null)
    {    	
      return null;
    }
    messageHeader = new MessageHeaderImpl(tMsg);
    return messageHeader;
  }

  public Map<MessagePropertyKey, String> getMessageProperties()
  {
    if (messageProperties != null)
    {
      return messageProperties;
    }
    if (tMsg == null)
    {
      initTMsg();
    }
    if (tMsg == null)
    {
      return null;
    }
    // The map from the rebuilt message is cached and handed out directly.
    messageProperties = tMsg.getMessagePropertyMap();
    return messageProperties;
  }

  /**
   * Not cached itself; each call asks the shared rebuilt message again.
   */
  public Payload getMainPayload()
  {
    if (tMsg == null)
    {
      initTMsg();
    }
    if (tMsg == null)
    {
      return null;
    }
    return tMsg.getMainPayload();
  }

  /**
   * A new array is built on every call.
   */
  public Payload[] getAttachments()
  {
    if (tMsg == null)
    {
      initTMsg();
    }
    if (tMsg == null)
    {
      return null;
    }
    return getAttachmentsFromTransportableMessage(tMsg);
  }

  public TransportHeaders getTransportHeaders()
  {
    return transportHeaders;
  }

  public TransportBody getTransportBody()
  {
    return transportBody;
  }

@Override
public String toString() {
	// Header and properties appear only as cached so far, so they print as null until a getter has
	// built them; toString never triggers a rebuild.
	return "MessageLogVersionImpl [location=" + location + ", messageHeader="
			+ messageHeader + ", messageKey=" + messageKey
			+ ", messageProperties=" + messageProperties
			+ ", messageProtocol=" + messageProtocol + ", number=" + number
			+ ", time=" + time + "]";
}

}
