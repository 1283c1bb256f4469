package com.sap.engine.services.rmi_p4;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Server side of one remote call: the skeleton reads the arguments from the request and writes
 * the result into the reply.
 *
 * <p>A call that arrives as a Message (the dispatcher design: from a dispatcher node, another server
 * node or an HTTP tunnel) is run by a subclass that knows where its reply goes: run() answers the
 * message and hands the reply to sendReply.
 */
public class DispatchImpl implements Dispatch, Runnable {

  /** The message this dispatch answers (null for a call of the broker's own port). */
  protected Message message;
  protected P4ObjectBroker broker;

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

  /** A dispatch that answers the message with the objects of the broker. */
  protected DispatchImpl(Message message, P4ObjectBroker broker) {
    this(Call.BODY_NONE, new byte[0], null);
    this.message = message;
    this.broker = broker;
  }

  /**
   * Answers the message: a call runs on the exported object and its result or exception is sent
   * back (a message of type REPLY), a request for an initial object gets its reference, a ping is
   * answered with a ping of the same call id, a reply goes to the call that waits for it (P4Call).
   */
  public void run() {
    if (message == null) {
      return;
    }
    byte[] reply;
    try {
      message.parse();
      if (message.type == Message.PING) {
        reply = message.replyBody(Message.PING, new byte[0]);
      } else if (message.type == Message.REPLY || message.type == Message.EXCEPTION_REPLY) {
        P4Call.replyArrived(message);
        return;
      } else if (message.type == Message.CALL || message.type == Message.APP_CALL || message.type == Message.RESOLVE) {
        byte[][] r = message.type == Message.RESOLVE ? broker.resolve(message.operation)
            : broker.invoke(message.clientHost(), message.key, message.operation, message.kind, message.body);
        reply = message.replyBody(r[0][0] == P4ObjectBroker.REPLY_OK ? Message.REPLY : Message.EXCEPTION_REPLY, Message.callResult(r[1][0], r[2]));
      } else {
        broker.log("P4: a message of unknown type is dropped: " + message, P4ObjectBroker.debug);
        return;
      }
    } catch (IOException e) {
      broker.log(e, P4ObjectBroker.debug);
      return;
    }
    try {
      sendReply(reply);
    } catch (IOException e) {
      broker.log(e, P4ObjectBroker.debug);
    }
  }

  /**
   * Sends the body of the reply (call id, type and what follows, no header) to the sender of the
   * message.
   */
  protected void sendReply(byte[] reply) throws IOException {
    throw new P4IOException("No way back to the sender of " + message);
  }

  /** The arguments written as objects; null when the stub wrote them as plain data. */
  public P4ObjectInput getInputStream() {
    if (objectIn == null) {
      if (requestKind == Call.BODY_DATA) {
        return null;
      }
      objectIn = P4ObjectBroker.newInput(requestKind == Call.BODY_OBJECT ? request : P4ObjectBroker.EMPTY_OBJECT_BODY);
      objectIn.setClassLoader(loader);
      objectIn.resolveReferences();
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
