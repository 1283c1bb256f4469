package com.sap.engine.services.jmsconnector.cci;

import java.util.Enumeration;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

/**
 * A message that a consumer of the connector received, as the application sees it: every call is
 * passed to the wrapped vendor message, except {@link #acknowledge()}, which goes through the
 * connector. The connector consumes in its own transaction on the vendor session, so a message is
 * acknowledged by the session's managed connection ({@link
 * SessionCloseEventListener#userAcknowledge(SessionImpl)}), and is refused once its session
 * says acknowledging is illegal ({@link ResourceCloseEventListener#isAcknowledgeIllegal()}).
 *
 * @see MessageConsumerImpl#createMessageProxy(Message, SessionCloseEventListener, ResourceCloseEventListener)
 */
public class MessageImpl implements Message {

  /** The vendor message. */
  protected Message message;

  /** The managed connection of the consuming session, which acknowledges. */
  protected SessionCloseEventListener transactionHandler;

  /** The consuming session. */
  protected ResourceCloseEventListener resourceCloseListener;

  public MessageImpl(Message message, SessionCloseEventListener transactionHandler,
      ResourceCloseEventListener resourceCloseListener) {
    this.message = message;
    this.transactionHandler = transactionHandler;
    this.resourceCloseListener = resourceCloseListener;
  }

  /**
   * Acknowledges the messages the consuming session has received: in client acknowledge mode its
   * managed connection commits its receipt.
   *
   * @throws javax.jms.IllegalStateException if the session is closed, not transacted and in
   *         client acknowledge mode
   */
  public void acknowledge() throws JMSException {
    if (resourceCloseListener.isAcknowledgeIllegal()) {
      throw new javax.jms.IllegalStateException("The session of the message is closed.");
    }
    transactionHandler.userAcknowledge((SessionImpl) resourceCloseListener);
  }

  public String getJMSMessageID() throws JMSException {
    return message.getJMSMessageID();
  }

  public void setJMSMessageID(String id) throws JMSException {
    message.setJMSMessageID(id);
  }

  public long getJMSTimestamp() throws JMSException {
    return message.getJMSTimestamp();
  }

  public void setJMSTimestamp(long timestamp) throws JMSException {
    message.setJMSTimestamp(timestamp);
  }

  public byte[] getJMSCorrelationIDAsBytes() throws JMSException {
    return message.getJMSCorrelationIDAsBytes();
  }

  public void setJMSCorrelationIDAsBytes(byte[] correlationID) throws JMSException {
    message.setJMSCorrelationIDAsBytes(correlationID);
  }

  public void setJMSCorrelationID(String correlationID) throws JMSException {
    message.setJMSCorrelationID(correlationID);
  }

  public String getJMSCorrelationID() throws JMSException {
    return message.getJMSCorrelationID();
  }

  public Destination getJMSReplyTo() throws JMSException {
    return message.getJMSReplyTo();
  }

  public void setJMSReplyTo(Destination replyTo) throws JMSException {
    message.setJMSReplyTo(replyTo);
  }

  public Destination getJMSDestination() throws JMSException {
    return message.getJMSDestination();
  }

  public void setJMSDestination(Destination destination) throws JMSException {
    message.setJMSDestination(destination);
  }

  public int getJMSDeliveryMode() throws JMSException {
    return message.getJMSDeliveryMode();
  }

  public void setJMSDeliveryMode(int deliveryMode) throws JMSException {
    message.setJMSDeliveryMode(deliveryMode);
  }

  public boolean getJMSRedelivered() throws JMSException {
    return message.getJMSRedelivered();
  }

  public void setJMSRedelivered(boolean redelivered) throws JMSException {
    message.setJMSRedelivered(redelivered);
  }

  public String getJMSType() throws JMSException {
    return message.getJMSType();
  }

  public void setJMSType(String type) throws JMSException {
    message.setJMSType(type);
  }

  public long getJMSExpiration() throws JMSException {
    return message.getJMSExpiration();
  }

  public void setJMSExpiration(long expiration) throws JMSException {
    message.setJMSExpiration(expiration);
  }

  public int getJMSPriority() throws JMSException {
    return message.getJMSPriority();
  }

  public void setJMSPriority(int priority) throws JMSException {
    message.setJMSPriority(priority);
  }

  public void clearProperties() throws JMSException {
    message.clearProperties();
  }

  public boolean propertyExists(String name) throws JMSException {
    return message.propertyExists(name);
  }

  public boolean getBooleanProperty(String name) throws JMSException {
    return message.getBooleanProperty(name);
  }

  public byte getByteProperty(String name) throws JMSException {
    return message.getByteProperty(name);
  }

  public short getShortProperty(String name) throws JMSException {
    return message.getShortProperty(name);
  }

  public int getIntProperty(String name) throws JMSException {
    return message.getIntProperty(name);
  }

  public long getLongProperty(String name) throws JMSException {
    return message.getLongProperty(name);
  }

  public float getFloatProperty(String name) throws JMSException {
    return message.getFloatProperty(name);
  }

  public double getDoubleProperty(String name) throws JMSException {
    return message.getDoubleProperty(name);
  }

  public String getStringProperty(String name) throws JMSException {
    return message.getStringProperty(name);
  }

  public Object getObjectProperty(String name) throws JMSException {
    return message.getObjectProperty(name);
  }

  public Enumeration getPropertyNames() throws JMSException {
    return message.getPropertyNames();
  }

  public void setBooleanProperty(String name, boolean value) throws JMSException {
    message.setBooleanProperty(name, value);
  }

  public void setByteProperty(String name, byte value) throws JMSException {
    message.setByteProperty(name, value);
  }

  public void setShortProperty(String name, short value) throws JMSException {
    message.setShortProperty(name, value);
  }

  public void setIntProperty(String name, int value) throws JMSException {
    message.setIntProperty(name, value);
  }

  public void setLongProperty(String name, long value) throws JMSException {
    message.setLongProperty(name, value);
  }

  public void setFloatProperty(String name, float value) throws JMSException {
    message.setFloatProperty(name, value);
  }

  public void setDoubleProperty(String name, double value) throws JMSException {
    message.setDoubleProperty(name, value);
  }

  public void setStringProperty(String name, String value) throws JMSException {
    message.setStringProperty(name, value);
  }

  public void setObjectProperty(String name, Object value) throws JMSException {
    message.setObjectProperty(name, value);
  }

  public void clearBody() throws JMSException {
    message.clearBody();
  }

  public String toString() {
    return message.toString();
  }
}
