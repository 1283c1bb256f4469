package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxEOFException;
import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;
import com.sap.engine.services.jmx.exception.JmxStreamCorruptedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The base class for all JMX messages.
 */
public class Message implements Externalizable {

  /* Protocol version information. If a Message with a higher major protocol version
     is read then a JmxConnectorException will be thrown. */
  public static final byte MAJOR_VERSION = 1;
  public static final short MINOR_VERSION = 0;

  /* Message type (bits 0-3 of the flag byte at offset 12) */
  private static final byte MESSAGE_TYPE_UNKNOWN = 0x00;
  private static final byte MESSAGE_TYPE_MIN = 0x01;
  public static final byte MESSAGE_TYPE_REQUEST = 0x01;
  public static final byte MESSAGE_TYPE_RESPONSE = 0x02;
  public static final byte MESSAGE_TYPE_NOTIFICATION = 0x03;
	/** Exception messages are responses. */
  public static final byte MESSAGE_TYPE_EXCEPTION = 0x04;
  private static final byte MESSAGE_TYPE_MAX = MESSAGE_TYPE_EXCEPTION;


  private static final String[] TYPE_MAP = { /* index 0 */ "unknown",
                                             /* index 1 */ "request",
                                             /* index 2 */ "response",
                                             /* index 3 */ "notification",
                                             /* index 4 */ "exception"
  };

  /* Serialization method (bits 4-5 of the flag byte at offset 12) */
  private static final byte SERIALIZATION_METHOD_UNKNOWN = 0x00;
  private static final byte SERIALIZATION_METHOD_MIN = 0x01;
  private static final byte SERIALIZATION_METHOD_JAVA = SERIALIZATION_METHOD_MIN;
  private static final byte SERIALIZATION_METHOD_MAX = SERIALIZATION_METHOD_JAVA;
  private static final String[] SERIALIZATION_MAP = { "unknown", "java" };

  /* Flag definitions */
  private static final byte MESSAGE_TYPE_MASK = (byte)0x0F;
  private static final byte MESSAGE_TYPE_SHIFT = (byte)0;
  private static final int SERIAL_METHOD_MASK = (byte)0x30;
  private static final int SERIAL_METHOD_SHIFT = (byte)4;

	/** The type of message source. Messages could be sent from cluster node or P4 client. */
  public static final byte SOURCE_TYPE_UNKNOWN = 0x00;
  private static final byte SOURCE_TYPE_MIN = 0x01;
	/** Message is sent from JMX in the cluster. */
  public static final byte SOURCE_TYPE_CLUSTER = SOURCE_TYPE_MIN;
	/** Message is sent from the P4 client. */
  public static final byte SOURCE_TYPE_P4 = 0x02;
  private static final byte SOURCE_TYPE_MAX = SOURCE_TYPE_P4;
  /** The default source type is <CODE>SOURCE_TYPE_CLUSTER</CODE>. */
  public static final byte SOURCE_TYPE_DEFAULT = SOURCE_TYPE_CLUSTER;
  
  
  
  private static final String[] SOURCE_TYPE_MAP = { "unknown", "cluster", "p4" };


  /** Magic cookie written at the start of every message. */
  private static final int MAGIC_COOCKIE = -87102289;


  /* Common header fields - those are immutable for each message. */
  private transient int headerLengthOff;  // offset of the 'header length' field
  private transient int headerLength;     // length of the complete header (common+variable)

  private transient int bodyLengthOff;    // offset of the 'body length' field
  private transient int bodyLength;        // length of the message body
  
  // message type - on 13th byte bit 0-3
  private transient byte messageType;
  // serialization method used in body - on 13th byte bit 4-5
  private transient byte serializationMethod;
  private static final int FLAG_OFF = 12;

  private transient byte majorProtocolVersion;
  private transient short minorProtocolVersion; 


  /* Private variables to facilitate serialization. */
  private transient JmxServiceByteArrayOutputStream outputStream;
	private transient DataOutputStream dataOutput;

    
  /**
   * Constructs a new message that uses Java serialization.
   */
  public Message() {
     this(SERIALIZATION_METHOD_JAVA);
  }

  protected Message(byte serializationMethod)  {
    if (this instanceof RequestMessage) {
      messageType = MESSAGE_TYPE_REQUEST;
    } else if (this instanceof ExceptionMessage) {
      messageType = MESSAGE_TYPE_EXCEPTION;
    } else if (this instanceof ResponseMessage) {
      messageType = MESSAGE_TYPE_RESPONSE;
    } else if (this instanceof Message) {
      messageType = MESSAGE_TYPE_UNKNOWN;
    } else {
      throw new JmxIllegalArgumentException("jmx_1315", new Object[]{this.getClass().getName() });
    }

    if (serializationMethod < SERIALIZATION_METHOD_MIN || serializationMethod > SERIALIZATION_METHOD_MAX) {
      throw new JmxIllegalArgumentException("jmx_1316", new Object[]{ String.valueOf(serializationMethod) });
    }

    this.serializationMethod = serializationMethod; 
    
    majorProtocolVersion = MAJOR_VERSION;
    minorProtocolVersion = MINOR_VERSION;

    headerLength = -1;

  }



  /* Parses the header of a message held in a byte array. */
  private final void initFromByteArray(final byte[] message, final int off, final int len) 
    throws JmxConnectorException
  {
    try {
      outputStream = new JmxServiceByteArrayOutputStream(message, off, len, true);

      final DataInput din = new DataInputStream(getInputStream(0));
      readCommonHeader(din);
      if(len < this.headerLength + this.bodyLength) throw new JmxEOFException();
      readVariableHeader(din);
     // message body is read lazily
    } catch (final IOException e) {
      throw new JmxConnectorException("jmx_2202", new Object[]{this.toString()}, e);
    } catch (final RuntimeException e) {
      throw new JmxConnectorException("jmx_2202", new Object[]{this.toString()}, e);
    }
  }
  
  

  
  /**
   * Gets message from byte array - parses only header information
   * @param message byte array of message (should contain full message)
   * @param offset offset in array where message starts
   * @param length length of message
   * @throws JmxConnectorException if message is null, if
   * 			- offset < 0 || offset > message.length 
   * 			- length < 0 || offset + length > message.length || offset + length < 0
   *      or if the message is too short or of an unknown type
   * @return The brand new message created from the input parameters.
   */
  public static final Message getMessageFromBytes(final byte[] message, final int offset, final int length) throws JmxConnectorException {
    if(message == null) {
      throw new JmxConnectorException("jmx_2227", new JmxIllegalArgumentException("jmx_1317"));
    }
    if(offset < 0 || offset > message.length ||
        length < 0 || offset + length > message.length || offset + length < 0) {
      throw new JmxConnectorException("jmx_2227", new IndexOutOfBoundsException());
    }

    if(length <= FLAG_OFF) {
      throw new JmxConnectorException("jmx_2227", new JmxEOFException());
    }


    Message msg = null;

    /* determine message type */
    final byte msgType = (byte)((message[offset + FLAG_OFF] & MESSAGE_TYPE_MASK) >>> MESSAGE_TYPE_SHIFT);
    
    switch(msgType) {
      case MESSAGE_TYPE_REQUEST:
          msg = new RequestMessage();
          break;
      case MESSAGE_TYPE_RESPONSE:
          msg = new ResponseMessage();
          break;
      case MESSAGE_TYPE_EXCEPTION:
          msg = new ExceptionMessage();
          break;
      default:
          msg = new Message();
          msg.initFromByteArray(message, offset, length);
          throw new JmxConnectorException("jmx_2202", new Object[]{msg});
    }
    
    msg.initFromByteArray(message, offset, length);
    return msg;     
  } 
  
  
  
  /**
   * Writes the message into the byte stream using the required serialization method.
   */
  private void writeMsg() throws JmxConnectorException {

    if(outputStream != null) return;
    
    try {
      outputStream = new JmxServiceByteArrayOutputStream();
      int commonHeaderLength = writeCommonHeader();
      headerLength = commonHeaderLength + writeVariableHeader(commonHeaderLength);
      bodyLength = writeBody(headerLength);

      final DataOutput dout = getDataOutput(this.headerLengthOff);
      dout.writeInt(this.headerLength);
      dout.writeInt(this.bodyLength);
    } catch (final IOException e) {
      throw new JmxConnectorException("jmx_2201", new Object[]{this.toString()}, e);
    } catch (final RuntimeException e) {
      throw new JmxConnectorException("jmx_2201", new Object[]{this.toString()}, e);
    }
  }
  
  private int writeCommonHeader() throws IOException {
    final DataOutput dout = getDataOutput(0);
    // magic cookie
    dout.writeInt(MAGIC_COOCKIE);

    // header length - save the pos to fill in the slot later
    this.headerLengthOff = outputStream.getCurrentPos();
    dout.writeInt(this.headerLength);

    // body length - save the pos to fill in the slot later
    this.bodyLengthOff = outputStream.getCurrentPos(); 
    dout.writeInt(this.bodyLength);

    // message type byte
    dout.writeByte((this.serializationMethod << SERIAL_METHOD_SHIFT & SERIAL_METHOD_MASK) 
              | (this.messageType << MESSAGE_TYPE_SHIFT & MESSAGE_TYPE_MASK));  // 13th byte
    
    // major protocol version
    dout.writeByte(this.majorProtocolVersion); // 14th byte
    // minor protocol version
    dout.writeShort(this.minorProtocolVersion); // 15-16th byte
    
    // return current write position
    return getCurrentWritePos();
  }

  /**
   * The actual writing of the variable part of the header - to be implemented in the derived classes. 
   * 
   * @param startPos the position where the common header ends. */
  protected int writeVariableHeader(final int startPos) throws IOException {
    // nothing to write
    return 0;
  }
    
  /**
   * The actual writing of the message body - to be implemented in the derived classes. 
   * 
   * @param startPos the position where the header ends (after the variable part of the header). */
  protected int writeBody(final int startPos) throws IOException {
      // nothing to write
      return 0;
  }

  /** Get the data output set at specific position. */
  protected final DataOutput getDataOutput(final int pos) {  
    if(dataOutput == null) dataOutput = new DataOutputStream(outputStream);
      
    outputStream.setCurrentPos(pos);
    return dataOutput;
  }

  /** Get the underlying outstream - a consequentive call to this will give you the same
   * output stream but with different write position.
   * @param pos the new position if the stream. */
  protected final ByteArrayOutputStream getOutputStream(final int pos) {
    outputStream.setCurrentPos(pos);
    return outputStream;
  }

  /** Get inputstream positioned at specific position. */
  protected final ByteArrayInputStream getInputStream(final int pos) {
    return new ByteArrayInputStream(outputStream.getBuf(), 
                                    outputStream.getBufOff() + pos, 
                                    outputStream.size() - pos);
  }
  
  protected final int getCurrentWritePos() {
    return outputStream.getCurrentPos();
  }

  protected final int getHeaderLength() {
    return headerLength;
  }
  
  protected final int getBodyLength() {
    return bodyLength;
  }
  
  protected final void setBodyLength(final int len) throws IOException {
    outputStream.ensureCapacity(len);
    this.bodyLength = len;
    getDataOutput(this.bodyLengthOff).writeInt(this.bodyLength);
  }
  
  
  

  private void readCommonHeader(final DataInput din) throws IOException {
    if(MAGIC_COOCKIE != din.readInt()) {
      throw new JmxConnectorException("jmx_2202", new Object[]{this.toString()}, new JmxStreamCorruptedException());
    }
    
    headerLength = din.readInt();
    bodyLength = din.readInt();
    if(headerLength < 0 || bodyLength < 0 || headerLength > Integer.MAX_VALUE - bodyLength) {
      throw new JmxConnectorException("jmx_2202", new Object[]{this.toString()}, new JmxStreamCorruptedException());
    }
    final byte flag = din.readByte();

    messageType =  (byte)((flag & MESSAGE_TYPE_MASK) >>> MESSAGE_TYPE_SHIFT); 

    serializationMethod  = (byte)((flag & SERIAL_METHOD_MASK) >>> SERIAL_METHOD_SHIFT);
    majorProtocolVersion = din.readByte();
    minorProtocolVersion = din.readShort();
    
    if(majorProtocolVersion > MAJOR_VERSION) {
      throw new JmxConnectorException("jmx_2216", new Object[]{majorProtocolVersion + "." + minorProtocolVersion,
                                                    MAJOR_VERSION + "." + MINOR_VERSION});
    }
  }

  protected void readVariableHeader(final DataInput din) throws IOException {
    // nothing to read 
  }
  
  /**
   * Returns the major version of the protocol. Two different major versions are never compatible between
   * themselves.
   * 
   * @return the major version number for this type of message.
   */
  public final byte getMajorProtocolVersion() {
    return majorProtocolVersion;
  }
  
  /**
   * Returns the minor version of the protocol.
   * Minor versions of a protocol starting from 1 indicate optional extensions of the functionality
   * of original major version.
   * 
   * @return the minor version number for this type of message.
   */
  public final short getMinorProtocolVersion() {
    return minorProtocolVersion;
  }



  /**
   * The <CODE>Message</CODE>'s serialization method.
   * 
   * @return the serialization method used for (re)serialization process.
   */
  public final byte getSerializationMethod() {
    return serializationMethod;
  }


  /**
   * Method for fast retrieval of the whole wrapped message.
   * 
   * @return the whole message as byte array.
   */
  public final byte[] getMsg() throws JmxConnectorException
  {
    writeMsg();
    return outputStream.getBuf();
  }

  /**
   * Method for getting the size (in bytes) of the message within the placeholder byte array.
   * 
   * @return the length in bytes of message as a portion of the byte array
   * returned by the <CODE>getMsg()</CODE> method.
   */
  public final int getMsgLen() throws JmxConnectorException
  {
    writeMsg();
    return headerLength + bodyLength;
  }

	/**
   * Method for getting the offset (in bytes) of wrapped message in the byte array. Values must be in the
   * range: 0 &lt;= off &lt;= (wrapped_byte_array.len - msg_len).
   * 
   * @return the offset of placeholder message in the byte array.
   */
  public final int getMsgOff() throws JmxConnectorException
  {
    writeMsg();
    return outputStream.getBufOff();
  }
  
  

 
  public final void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
    
    try {
      readCommonHeader(in);
      final int msgLen = headerLength + bodyLength;
      outputStream = new JmxServiceByteArrayOutputStream(new byte[msgLen], true);

      final int commonHeaderLen = writeCommonHeader();
      
      in.readFully(outputStream.getBuf(), outputStream.getBufOff() + commonHeaderLen, msgLen - commonHeaderLen);
      readVariableHeader(new DataInputStream(getInputStream(commonHeaderLen)));
      //body is read lazily

    } catch(final RuntimeException e) {
      throw new JmxConnectorException("jmx_2202", new Object[]{this.toString()}, e);
    }
  }

  
  public final void writeExternal(final ObjectOutput out) throws IOException {

    try {
      out.write(getMsg(), getMsgOff(), getMsgLen());
      
    } catch(final RuntimeException e) {
      throw new JmxConnectorException("jmx_2201", new Object[]{this.toString()}, e);
    }
  }

  
  /**
   * Prints out the wrapped message in human readable format. For each kind of message
   * this format could be different. In all cases <CODE>Message.toString()</CODE> will retrieve a string
   * describing the message.
   * 
   * @return the string describing the message.
   */
  @Override
  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[ JMX ").append(getMessageTypeAsString());
    sb.append(" (").append(getSerializationMethodAsString()).append(") ");
    
    sb.append("v").append(majorProtocolVersion).append('.').append(minorProtocolVersion);
    
    if(outputStream != null) { 
      sb.append(" len: ");
      sb.append((headerLength + bodyLength)); 
    }

    sb.append(" | ");
    appendVariableHeader(sb);
    sb.append(" | ");
    appendBody(sb);
    
    // append last 
    sb.append(" ]");
    return sb.toString();
  }

  
  /**
   * Returns <CODE>Message.messageType</CODE>'s string representation.
   * 
   * @return the string representation of the message type, e.g. <CODE>"request"</CODE>.
   */
  public final String getMessageTypeAsString() {
    if(MESSAGE_TYPE_MIN <= messageType && messageType <= MESSAGE_TYPE_MAX) {
      return TYPE_MAP[messageType];
    }
    
    return String.valueOf(messageType);
  }

  /**
   * Returns <CODE>Message.serializationMethod</CODE>'s string representation.
   * 
   * @return the string representation of the message serialization method, e.g. <CODE>"java"</CODE>.
   */
  public final String getSerializationMethodAsString() {
     if(SERIALIZATION_METHOD_MIN <= serializationMethod 
                       && serializationMethod <= SERIALIZATION_METHOD_MAX) { 
        return SERIALIZATION_MAP[serializationMethod];
     }

     return String.valueOf(serializationMethod);
  }
  
  
  
  
  
  /** Check whether the source type is a valid one. */
  protected final void checkSourceType(final byte sourceType) {
    if(SOURCE_TYPE_MIN <= sourceType  && sourceType <= SOURCE_TYPE_MAX) return;

    throw new JmxIllegalArgumentException("jmx_1314", new Object[]{ String.valueOf(sourceType) });
  }

  /** Return the source type's string representation. */
  public final String getSourceTypeAsString(final byte sourceType) {
    if(SOURCE_TYPE_MIN <= sourceType  && sourceType <= SOURCE_TYPE_MAX) {
      return SOURCE_TYPE_MAP[sourceType];
    }
    
    return String.valueOf(sourceType);
  }
  
  
  /** For derived classes to append needed textual info. */
  protected StringBuffer appendVariableHeader(final StringBuffer sb) {
    return sb;
  }

  /** For derived classes to append needed textual info. */
  protected StringBuffer appendBody(final StringBuffer sb) {
    return sb;
  }
}
