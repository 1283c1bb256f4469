/*
 * Exposes a map-style JMS message through the connector's message wrapper. Every typed getter,
 * every setter, the name enumeration and itemExists cast the message held by the MessageImpl
 * superclass to MapMessage and forward the call unchanged. Values, type conversions and exceptions
 * therefore all come from the vendor's message, and the wrapper adds no checks of its own.
 * MessageConsumerImpl.createMessageProxy builds this class only for messages that are MapMessage
 * instances, so the cast succeeds for those.
 */
package com.sap.engine.services.jmsconnector.cci;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;

public class MapMessageImpl extends MessageImpl implements MapMessage {

  /**
   * Both listeners go to MessageImpl untouched, and this class keeps no state of its own.
   */
  public MapMessageImpl(Message message, SessionCloseEventListener transactionHandler, ResourceCloseEventListener resourceHandler) {
    super(message, transactionHandler, resourceHandler);
  }

	/**
	 * Reads go straight to the vendor message. A missing name or an unconvertible value is handled
	 * by the vendor's rules, not checked here.
	 */
	public boolean getBoolean(String name) throws JMSException {
    return ((MapMessage)message).getBoolean(name);
  }

	public byte getByte(String name) throws JMSException {
		return ((MapMessage)message).getByte(name);
  }

	public short getShort(String name) throws JMSException {
		return ((MapMessage)message).getShort(name);
  }

	public char getChar(String name) throws JMSException {
		return ((MapMessage)message).getChar(name);
  }

	public int getInt(String name) throws JMSException {
		return ((MapMessage)message).getInt(name);
  }

	public long getLong(String name) throws JMSException {
		return ((MapMessage)message).getLong(name);
  }

	public float getFloat(String name) throws JMSException {
		return ((MapMessage)message).getFloat(name);
  }

	public double getDouble(String name) throws JMSException {
		return ((MapMessage)message).getDouble(name);
  }

	public String getString(String name) throws JMSException {
		return ((MapMessage)message).getString(name);
  }

	public byte[] getBytes(String name) throws JMSException {
		return ((MapMessage)message).getBytes(name);
  }

	public Object getObject(String name) throws JMSException {
		return ((MapMessage)message).getObject(name);
  }

	/**
	 * The vendor's own enumeration is returned without wrapping.
	 */
	public Enumeration getMapNames() throws JMSException {
		return ((MapMessage)message).getMapNames();
  }

	/**
	 * Writes are forwarded without any read-only or name check here, so such errors arrive from
	 * the vendor as a JMSException.
	 */
	public void setBoolean(String name, boolean value) throws JMSException {
		((MapMessage)message).setBoolean(name, value);
  }

	public void setByte(String name, byte value) throws JMSException {
		((MapMessage)message).setByte(name, value);
  }

	public void setShort(String name, short value) throws JMSException {
		((MapMessage)message).setShort(name, value);
  }

	public void setChar(String name, char value) throws JMSException {
		((MapMessage)message).setChar(name, value);
  }

	public void setInt(String name, int value) throws JMSException {
		((MapMessage)message).setInt(name, value);
  }

	public void setLong(String name, long value) throws JMSException {
		((MapMessage)message).setLong(name, value);
  }

	public void setFloat(String name, float value) throws JMSException {
		((MapMessage)message).setFloat(name, value);
  }

	public void setDouble(String name, double value) throws JMSException {
		((MapMessage)message).setDouble(name, value);
  }

	public void setString(String name, String value) throws JMSException {
		((MapMessage)message).setString(name, value);
  }

	public void setBytes(String name, byte[] value) throws JMSException {
		((MapMessage)message).setBytes(name, value);
  }

	/**
	 * Offset and length are passed through as given, and range checking is left to the vendor
	 * call.
	 */
	public void setBytes(String name, byte[] value, int offset, int length) throws JMSException {
		((MapMessage)message).setBytes(name, value, offset, length);
  }

	public void setObject(String name, Object value) throws JMSException {
		((MapMessage)message).setObject(name, value);
  }

	public boolean itemExists(String name) throws JMSException {
    return ((MapMessage)message).itemExists(name);
  }
}
