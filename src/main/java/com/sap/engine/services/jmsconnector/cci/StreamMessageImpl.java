/*
 * Adapts a vendor StreamMessage to the connector's MessageImpl wrapper. Every read and write casts
 * the inherited message field to StreamMessage and delegates to it. The wrapper keeps no stream
 * state of its own, so read position, body mode and value conversions all come from the vendor
 * message. A message that is not a StreamMessage fails with ClassCastException on the first body
 * call, not at construction.
 */
package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.StreamMessage;

public class StreamMessageImpl extends MessageImpl implements StreamMessage {

	/**
	 * The two listeners are handed unchanged to MessageImpl; this class never uses them directly.
	 */
	public StreamMessageImpl(Message message, SessionCloseEventListener transactionHandler, 
			ResourceCloseEventListener resourceHandler) {
		super(message, transactionHandler, resourceHandler);
	}

	/**
	 * @see javax.jms.StreamMessage#readBoolean()
	 */
	public boolean readBoolean() throws JMSException {
		// Values must be read in the order they were written. A message still in write mode throws
		// MessageNotReadableException until reset is called.
		return ((StreamMessage) message).readBoolean();
	}

	/**
	 * @see javax.jms.StreamMessage#readByte()
	 */
	public byte readByte() throws JMSException {
		// A stored string is parsed by the vendor. A value that cannot be converted to byte raises
		// MessageFormatException.
		return ((StreamMessage) message).readByte();
	}

	/**
	 * @see javax.jms.StreamMessage#readShort()
	 */
	public short readShort() throws JMSException {
		return ((StreamMessage) message).readShort();
	}

	/**
	 * @see javax.jms.StreamMessage#readChar()
	 */
	public char readChar() throws JMSException {
		// Unlike the other numeric reads, only a char value can be read as char.
		return ((StreamMessage) message).readChar();
	}

	/**
	 * @see javax.jms.StreamMessage#readInt()
	 */
	public int readInt() throws JMSException {
		return ((StreamMessage) message).readInt();
	}

	/**
	 * @see javax.jms.StreamMessage#readLong()
	 */
	public long readLong() throws JMSException {
		// Smaller stored integers widen to long, so a written short 7 reads back as 7L.
		return ((StreamMessage) message).readLong();
	}

	/**
	 * @see javax.jms.StreamMessage#readFloat()
	 */
	public float readFloat() throws JMSException {
		return ((StreamMessage) message).readFloat();
	}

	/**
	 * @see javax.jms.StreamMessage#readDouble()
	 */
	public double readDouble() throws JMSException {
		// A stored float widens to double, and a string is parsed.
		return ((StreamMessage) message).readDouble();
	}

	/**
	 * @see javax.jms.StreamMessage#readString()
	 */
	public String readString() throws JMSException {
		// Most stored types convert to their string form. A byte array does not convert.
		return ((StreamMessage) message).readString();
	}

	/**
	 * @see javax.jms.StreamMessage#readBytes(byte[])
	 */
	public int readBytes(byte[] bytes) throws JMSException {
		// Returns the count of bytes copied into the array, or -1 when the byte field is used up.
		// A field longer than the array needs repeated calls.
		return ((StreamMessage) message).readBytes(bytes);
	}

	/**
	 * @see javax.jms.StreamMessage#readObject()
	 */
	public Object readObject() throws JMSException {
		// Primitives come back boxed, for example a written int as Integer.
		return ((StreamMessage) message).readObject();
	}

	/**
	 * @see javax.jms.StreamMessage#writeBoolean(boolean)
	 */
	public void writeBoolean(boolean value) throws JMSException {
		((StreamMessage) message).writeBoolean(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeByte(byte)
	 */
	public void writeByte(byte value) throws JMSException {
		((StreamMessage) message).writeByte(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeShort(short)
	 */
	public void writeShort(short value) throws JMSException {
		((StreamMessage) message).writeShort(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeChar(char)
	 */
	public void writeChar(char value) throws JMSException {
		((StreamMessage) message).writeChar(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeInt(int)
	 */
	public void writeInt(int value) throws JMSException {
		((StreamMessage) message).writeInt(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeLong(long)
	 */
	public void writeLong(long value) throws JMSException {
		((StreamMessage) message).writeLong(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeFloat(float)
	 */
	public void writeFloat(float value) throws JMSException {
		((StreamMessage) message).writeFloat(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeDouble(double)
	 */
	public void writeDouble(double value) throws JMSException {
		((StreamMessage) message).writeDouble(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeString(java.lang.String)
	 */
	public void writeString(String value) throws JMSException {
		((StreamMessage) message).writeString(value);
	}

	/**
	 * @see javax.jms.StreamMessage#writeBytes(byte[])
	 */
	public void writeBytes(byte[] bytes) throws JMSException {
		((StreamMessage) message).writeBytes(bytes);
	}

	/**
	 * @see javax.jms.StreamMessage#writeBytes(byte[], int, int)
	 */
	public void writeBytes(byte[] bytes, int offset, int length) throws JMSException {
		((StreamMessage) message).writeBytes(bytes, offset, length);

	}

	/**
	 * @see javax.jms.StreamMessage#writeObject(java.lang.Object)
	 */
	public void writeObject(Object value) throws JMSException {
		((StreamMessage) message).writeObject(value);
	}

	/**
	 * @see javax.jms.StreamMessage#reset()
	 */
	public void reset() throws JMSException {
		((StreamMessage) message).reset();
	}
}
