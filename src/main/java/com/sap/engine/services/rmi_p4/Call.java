package com.sap.engine.services.rmi_p4;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * One remote call made by a stub: the stub writes the arguments to getOutputStream (or, for an
 * optimized operation, getDataOutputStream), StubImpl.p4_invoke sends the call to the broker of
 * the object and waits for the reply, and the stub reads the result from getResultStream (or
 * getDataResultStream). An exception of the remote method is thrown by p4_invoke.
 */
public class Call {

  /** Kinds of a message body: nothing written, an object stream, a data stream. */
  static final byte BODY_NONE = 0;
  static final byte BODY_OBJECT = 1;
  static final byte BODY_DATA = 2;

  final StubImpl stub;
  final String operation;
  final boolean optimized;

  private ByteArrayOutput request;
  private byte requestKind = BODY_NONE;
  private MarshalOutputStream objectOut;
  private DataOptOutputStream dataOut;

  private byte[] reply;
  private byte replyKind = BODY_NONE;
  private MarshalInputStream objectIn;
  private DataOptInputStream dataIn;

  Call(StubImpl stub, String operation, boolean optimized) {
    this.stub = stub;
    this.operation = operation;
    this.optimized = optimized;
  }

  public String getOperation() {
    return operation;
  }

  /** Stream for the arguments. */
  public P4ObjectOutput getOutputStream() {
    if (objectOut == null) {
      if (request == null) {
        request = new ByteArrayOutput(256);
        requestKind = BODY_OBJECT;
      }
      objectOut = P4ObjectBroker.newOutput(request);
    }
    return objectOut;
  }

  /** Stream for the arguments of an optimized operation. */
  public DataOptOutputStream getDataOutputStream() {
    if (dataOut == null) {
      if (request == null) {
        request = new ByteArrayOutput(256);
        requestKind = BODY_DATA;
      }
      dataOut = new DataOptOutputStream(request);
    }
    return dataOut;
  }

  /** Stream of the result, after p4_invoke. */
  public P4ObjectInput getResultStream() {
    if (objectIn == null) {
      objectIn = P4ObjectBroker.newInput(replyKind == BODY_OBJECT ? reply : P4ObjectBroker.EMPTY_OBJECT_BODY);
      objectIn.setClassLoader(stub.p4_getClassLoader());
      objectIn.setConnectionType(stub.p4_getConnectionType());
      objectIn.resolveReferences();
    }
    return objectIn;
  }

  /** Stream of the result of an optimized operation, after p4_invoke. */
  public DataOptInputStream getDataResultStream() {
    if (dataIn == null) {
      dataIn = new DataOptInputStream(new ByteArrayInputStream(reply == null ? new byte[0] : reply));
    }
    return dataIn;
  }

  /** Drops the result once the stub has read it. */
  public void releaseInputStream() {
    reply = null;
    objectIn = null;
    dataIn = null;
  }

  byte[] requestBody() {
    try {
      if (objectOut != null) {
        objectOut.flush();
      }
      if (dataOut != null) {
        dataOut.flush();
      }
    } catch (IOException e) {
      throw new P4RuntimeException("Cannot write the arguments of " + operation, e);
    }
    return (request == null) ? new byte[0] : request.getBuffer();
  }

  byte requestKind() {
    return requestKind;
  }

  void setReply(byte kind, byte[] body) {
    replyKind = kind;
    reply = body;
  }

}
