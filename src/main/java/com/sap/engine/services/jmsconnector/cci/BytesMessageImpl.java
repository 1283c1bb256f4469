package com.sap.engine.services.jmsconnector.cci;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Bytes message wrapper. Every call is passed to the wrapped vendor message, which must be a
 * BytesMessage (createMessageProxy checks it before building this wrapper).
 */
public class BytesMessageImpl extends MessageImpl implements BytesMessage {

  public BytesMessageImpl(Message message, SessionCloseEventListener transactionHandler,
      ResourceCloseEventListener resourceHandler) {
    super(message, transactionHandler, resourceHandler);
  }

  public long getBodyLength() throws JMSException {
    return ((BytesMessage) message).getBodyLength();
  }

  public boolean readBoolean() throws JMSException {
    return ((BytesMessage) message).readBoolean();
  }

  public byte readByte() throws JMSException {
    return ((BytesMessage) message).readByte();
  }

  public int readUnsignedByte() throws JMSException {
    return ((BytesMessage) message).readUnsignedByte();
  }

  public short readShort() throws JMSException {
    return ((BytesMessage) message).readShort();
  }

  public int readUnsignedShort() throws JMSException {
    return ((BytesMessage) message).readUnsignedShort();
  }

  public char readChar() throws JMSException {
    return ((BytesMessage) message).readChar();
  }

  public int readInt() throws JMSException {
    return ((BytesMessage) message).readInt();
  }

  public long readLong() throws JMSException {
    return ((BytesMessage) message).readLong();
  }

  public float readFloat() throws JMSException {
    return ((BytesMessage) message).readFloat();
  }

  public double readDouble() throws JMSException {
    return ((BytesMessage) message).readDouble();
  }

  public String readUTF() throws JMSException {
    return ((BytesMessage) message).readUTF();
  }

  public int readBytes(byte[] value) throws JMSException {
    return ((BytesMessage) message).readBytes(value);
  }

  public int readBytes(byte[] value, int length) throws JMSException {
    return ((BytesMessage) message).readBytes(value, length);
  }

  public void writeBoolean(boolean value) throws JMSException {
    ((BytesMessage) message).writeBoolean(value);
  }

  public void writeByte(byte value) throws JMSException {
    ((BytesMessage) message).writeByte(value);
  }

  public void writeShort(short value) throws JMSException {
    ((BytesMessage) message).writeShort(value);
  }

  public void writeChar(char value) throws JMSException {
    ((BytesMessage) message).writeChar(value);
  }

  public void writeInt(int value) throws JMSException {
    ((BytesMessage) message).writeInt(value);
  }

  public void writeLong(long value) throws JMSException {
    ((BytesMessage) message).writeLong(value);
  }

  public void writeFloat(float value) throws JMSException {
    ((BytesMessage) message).writeFloat(value);
  }

  public void writeDouble(double value) throws JMSException {
    ((BytesMessage) message).writeDouble(value);
  }

  public void writeUTF(String value) throws JMSException {
    ((BytesMessage) message).writeUTF(value);
  }

  public void writeBytes(byte[] value) throws JMSException {
    ((BytesMessage) message).writeBytes(value);
  }

  public void writeBytes(byte[] value, int offset, int length) throws JMSException {
    ((BytesMessage) message).writeBytes(value, offset, length);
  }

  public void writeObject(Object value) throws JMSException {
    ((BytesMessage) message).writeObject(value);
  }

  public void reset() throws JMSException {
    ((BytesMessage) message).reset();
  }
}
