package com.sap.engine.services.rmi_p4;

import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.rmi_p4.exception.P4BaseIOException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.rmi_p4.monitor.PingCall;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Reads the messages of the P4 connections of the dispatcher design (Connection, and the
 * ClientConnection of a client): a connection reads its request buffer full and hands it over
 * (newRequest); the parser takes a header (Message.HEADER_SIZE bytes), sets the buffer to the size
 * of the body it announces, then takes the body and sets the buffer to a header again. A whole
 * message is run: a call in a thread of its own (its reply goes back over the connection), a reply
 * goes to the call that waits for it (P4Call); a ping that comes in is answered with a ping of its
 * call id over the connection, unless it is the answer to a ping sent here (PingCall).
 */
public class Parser {

  private static final Parser parser = new Parser();

  /** The header of each connection whose body is read now. */
  private static final Map headers = new IdentityHashMap();

  public static Parser getParser() {
    return parser;
  }

  /** Makes the connection read a header first. */
  public static void init(Connection connection) {
    connection.request = new byte[Message.HEADER_SIZE];
  }

  public static void init(ClientConnection connection) {
    connection.request = new byte[Message.HEADER_SIZE];
  }

  public static void newRequest(Connection connection) throws IOException {
    byte[] message = next(connection, connection.request);
    if (message != null) {
      connection.request = new byte[Message.HEADER_SIZE];
      run(new P4Message(connection, message));
    } else {
      connection.request = new byte[bodySize(connection)];
    }
  }

  public static void newRequest(final ClientConnection connection) throws IOException {
    byte[] message = next(connection, connection.request);
    if (message != null) {
      connection.request = new byte[Message.HEADER_SIZE];
      run(new P4Message(new Repliable() {
        public Object getConnectionProfile() {
          return connection.connectionId;
        }

        public void reply(Message msg, byte[] reply) throws P4IOException {
          byte[] all = Message.withHeader(reply, msg.sender_id, msg.own_id);
          try {
            connection.sendReply(all, all.length, msg.call_id);
          } catch (P4IOException e) {
            throw e;
          } catch (IOException e) {
            throw new P4IOException("Cannot send the reply to " + msg, e);
          }
        }
      }, message));
    } else {
      connection.request = new byte[bodySize(connection)];
    }
  }

  /** Forgets the connection, which is closed because of the exception; the calls that wait on it fail with it. */
  public static void disposeConnection(Connection connection, Exception ex) {
    synchronized (headers) {
      headers.remove(connection);
    }
    if (connection.connectionManager != null && connection.destinationId != null) {
      connection.connectionManager.getConnections().remove(connection.destinationId, connection);
    }
    Object[] calls = P4Call.getAllCalls();
    for (int i = 0; i < calls.length; i++) {
      if (((P4Call) calls[i]).isToConnection(connection.hashCode())) {
        synchronized (calls[i]) {
          ((P4Call) calls[i]).setException(P4ObjectBroker.init().getException(0, P4BaseIOException.Connection_lost, ex));
          calls[i].notifyAll();
        }
      }
    }
    if (P4Logger.getLocation().bePath()) {
      P4Logger.getLocation().pathT("Parser.disposeConnection", connection + " is closed: " + ex);
    }
  }

  /**
   * The whole message when read is a body (its header is kept), else null: read is a header, kept
   * until its body comes.
   */
  private static byte[] next(Object connection, byte[] read) throws IOException {
    synchronized (headers) {
      byte[] header = (byte[]) headers.remove(connection);
      if (header == null) {
        int size = Convert.byteArrToInt(read, 2);
        if (read.length != Message.HEADER_SIZE || size <= 0) {
          throw new IOException("Not a P4 message header: " + Message.toString(read, 0, read.length));
        }
        headers.put(connection, read.clone());
        return null;
      }
      byte[] all = new byte[header.length + read.length];
      System.arraycopy(header, 0, all, 0, header.length);
      System.arraycopy(read, 0, all, header.length, read.length);
      return all;
    }
  }

  private static int bodySize(Object connection) {
    synchronized (headers) {
      return Convert.byteArrToInt((byte[]) headers.get(connection), 2);
    }
  }

  private static void run(final P4Message message) throws P4IOException {
    if (message.type == Message.PING) {
      if (!PingCall.answered(message.getCallId())) {
        message.connection.reply(message, message.replyBody(Message.PING, new byte[0]));
      }
    } else if (message.type == Message.CALL || message.type == Message.APP_CALL) {
      Thread t = new Thread(message, "P4 call " + message.getCallId());
      t.setDaemon(true);
      t.start();
    } else if (message.type == Message.REPLY || message.type == Message.EXCEPTION_REPLY) {
      P4Call.replyArrived(message);
    } else if (P4Logger.getLocation().bePath()) {
      P4Logger.getLocation().pathT("Parser.run", "message of unknown type dropped: " + message);
    }
  }

}
