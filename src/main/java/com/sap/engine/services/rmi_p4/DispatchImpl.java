package com.sap.engine.services.rmi_p4;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Server side of one remote call: the skeleton reads the arguments from the request and writes
 * the result into the reply.
 */
public class DispatchImpl implements Dispatch {

  private final byte[] request;
  private final byte requestKind;
  private final ClassLoader loader;
  private MarshalInputStream objectIn;
  private DataOptInputStream dataIn;

  private ByteArrayOutput reply;
  private byte replyKind = Call.BODY_NONE;
  private MarshalOutputStream objectOut;
  private DataOptOutputStream dataOut;

  DispatchImpl(byte requestKind, byte[] request, ClassLoader loader) {
    this.requestKind = requestKind;
    this.request = request;
    this.loader = loader;
  }

  /** The arguments written as objects; null when the stub wrote them as plain data. */
  public P4ObjectInput getInputStream() {
    if (objectIn == null) {
      if (requestKind == Call.BODY_DATA) {
        return null;
      }
      objectIn = P4ObjectBroker.newInput(requestKind == Call.BODY_OBJECT ? request : P4ObjectBroker.EMPTY_OBJECT_BODY);
      objectIn.setClassLoader(loader);
    }
    return objectIn;
  }

  public DataOptInputStream getDataInputStream() {
    if (dataIn == null) {
      dataIn = new DataOptInputStream(new ByteArrayInputStream(request));
    }
    return dataIn;
  }

  public P4ObjectOutput getOutputStream() {
    if (objectOut == null) {
      if (reply == null) {
        reply = new ByteArrayOutput(256);
        replyKind = Call.BODY_OBJECT;
      }
      objectOut = P4ObjectBroker.newOutput(reply);
    }
    return objectOut;
  }

  public DataOptOutputStream getDataOutputStream() {
    if (dataOut == null) {
      if (reply == null) {
        reply = new ByteArrayOutput(256);
        replyKind = Call.BODY_DATA;
      }
      dataOut = new DataOptOutputStream(reply);
    }
    return dataOut;
  }

  public void releaseInputStream() {
    objectIn = null;
    dataIn = null;
  }

  byte replyKind() {
    return replyKind;
  }

  byte[] replyBody() throws IOException {
    if (objectOut != null) {
      objectOut.flush();
    }
    if (dataOut != null) {
      dataOut.flush();
    }
    return (reply == null) ? new byte[0] : reply.getBuffer();
  }

}
