/*
 * Carries the result of a remote operation, either as a local object given to a constructor or as
 * received message bytes that are decoded only when first asked for. When sending,
 * writeVariableHeader writes one flag byte for the exception bit and writeBody then serializes the
 * result. When receiving, readVariableHeader restores the flag, and getResult deserializes the
 * body with the caller's stream parameters and caches the object.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class ResponseMessage extends Message {

  static final long serialVersionUID = 2865506468898620148L;

  private static final byte IS_EXCEPTION_MASK = 1;

  private static final byte IS_EXCEPTION_SHIFT = 0;


  /**
   * The result of a remote operation
   */
  private transient Object result;

  private transient boolean deserialized;

  private transient byte srcType;

  private transient boolean isException;

  public ResponseMessage() {
    this.deserialized = false;
    this.srcType = 0;
  }

  protected ResponseMessage(Object result, byte srcType, boolean isException) {
    this.deserialized = true;
    this.result = result;
    this.srcType = srcType;
    this.isException = isException;
  }

  public ResponseMessage(Object result, byte srcType) {
    this(result, srcType, false);
  }

  public boolean isNull() {
    if (deserialized) {
      return result == null;
    }
    // A body of one byte or less counts as no result, the same test readResult uses before it
    // tries to deserialize.
    if (getBodyLength() <= 1) {
      return true;
    }
    return false;
  }

  /**
   * @return the result
   */
  public final Object getResult(Map streamParams) throws JmxConnectorException {
    readResult(streamParams);
    return result;
  }

  private final void readResult(Map streamParams) throws JmxConnectorException {
    if (deserialized) {
      return;
    }
    if (getBodyLength() <= 1) {
      this.result = null;
      return;
    }
    ObjectInputStream ois = null;
    try {
      // The stream is cast to ParameterizedStream and given the parameters before readObject, so
      // they are in place while the object graph is read.
      ois = ObjectStreamFactory.getInputStream(getInputStream(getHeaderLength()));
      ( ( ParameterizedStream ) ois ).setParameters(streamParams);
      this.result = ois.readObject();
      // The flag is set only after a successful read, so a failed read is tried again on the next
      // getResult call.
      this.deserialized = true;
    } catch (Exception e) {
      throw new JmxConnectorException( "jmx_2217", new Object[] { this.toString() }, e);
    } catch (LinkageError e) {
      throw new JmxConnectorException( "jmx_2217", new Object[] { this.toString() }, e);
    } finally {
      if (ois != null) {
        try {
          ois.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
  }

  protected int writeVariableHeader(int startPos) throws IOException {
    DataOutput dout = getDataOutput(startPos);
    // Bit 0 holds the exception flag: true gives (1 << 0) & 1 = 1, false gives 0.
    dout.writeByte(((isException ? 1 : 0 ) << IS_EXCEPTION_SHIFT) & IS_EXCEPTION_MASK);
    return 1;
  }

  protected int writeBody(int startPos) throws IOException {
    if (result != null) {
      ObjectOutputStream oos = null;
      try {
        oos = ObjectStreamFactory.getOutputStream(getOutputStream(startPos));
        oos.writeObject(result);
        oos.flush();
      } catch (IOException e) {
        throw new JmxConnectorException( "jmx_2215", new Object[] { this.toString() }, e);
      } finally {
        if (oos != null) {
          try {
            oos.close();
          } catch (IOException e) {
          }
        }
      }
    }
    // Returns the bytes written since startPos; with a null result nothing is written here.
    return getCurrentWritePos() - startPos;
  }

  protected void readVariableHeader(DataInput din) throws IOException {
    byte flag = din.readByte();
    this.isException = ((flag & IS_EXCEPTION_MASK) >>> IS_EXCEPTION_SHIFT) == 1;

  }

  public boolean isException() {
    return isException;
  }

  protected StringBuffer appendBody(StringBuffer sb) {
    // Undecoded bytes are left out, so toString, also used in readResult's error message, never
    // starts deserialization.
    if (deserialized) {
      sb.append(result);
    }
    return sb;
  }
}
