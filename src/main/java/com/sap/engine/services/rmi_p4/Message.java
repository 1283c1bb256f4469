package com.sap.engine.services.rmi_p4;

import com.sap.engine.lib.lang.Convert;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One P4 message of the dispatcher design: the messages that a dispatcher node passes on to the
 * server nodes, that server nodes send each other through the cluster, and that an HTTP tunnel
 * carries.
 *
 * <p>A message is a header of HEADER_SIZE bytes (two version bytes 0, the body size at 2, the id of
 * the destination server at 6 and the id of the sender at 10, as Convert writes ints) and a body:
 * the call id (8 bytes), the type (byte 8 of the body), then for a CALL (or APP_CALL) the call as the
 * broker's port reads it (object key, operation name, optimized flag, body kind, body length and
 * body, written by a DataOutputStream), for a REPLY or EXCEPTION_REPLY the body kind, length and
 * body of the result or of the exception, for a RESOLVE the name of an initial object, answered with
 * a REPLY of its reference; a PING has nothing more and is answered with a PING of the same call id.
 */
public class Message implements Runnable {

  public static final int HEADER_SIZE = 14;
  public static final byte CALL = 0;
  public static final byte REPLY = 1;
  public static final byte EXCEPTION_REPLY = 2;
  public static final byte PING = 4;
  public static final byte APP_CALL = 10;
  /** A request for the reference of an initial object: its name follows the type (writeUTF). */
  public static final byte RESOLVE = 5;

  /** The bytes of the message; the body starts at offBody. */
  public byte[] request;
  public int size;
  public int offBody;
  public byte[] call_id = new byte[8];
  public byte type;
  /** Id of the server the message is for. */
  public int own_id;
  /** Id of the server (or cluster element) that sent it, where the reply goes. */
  public int sender_id;
  public int clusterEl_id;
  /** Id of the dispatcher that passed the message on, and of its client connection (-1 for none). */
  public int dispatcher_id;
  public int client_id = -1;
  public boolean parsed;
  public boolean inCall;

  /** The call, once parsed. */
  int key;
  String operation;
  boolean optimized;
  byte kind;
  byte[] body;

  /** A message of the cluster element whose body is request (no header). */
  public Message(int clusterEl_id, int client_id, byte[] request) {
    this.clusterEl_id = clusterEl_id;
    this.sender_id = clusterEl_id;
    this.client_id = client_id;
    this.request = request;
    this.size = request.length;
    this.offBody = 0;
    readCallIdAndType();
  }

  /**
   * A message (header and body) that the cluster element clusterEl_id passed on, for the client
   * connection client_id of the dispatcher dispatcher_id.
   */
  public Message(int clusterEl_id, int dispatcher_id, int client_id, byte[] request, int size) {
    this.clusterEl_id = clusterEl_id;
    this.dispatcher_id = dispatcher_id;
    this.client_id = client_id;
    this.request = request;
    this.size = size;
    this.offBody = HEADER_SIZE;
    this.own_id = Convert.byteArrToInt(request, 6);
    this.sender_id = Convert.byteArrToInt(request, 10);
    readCallIdAndType();
  }

  private void readCallIdAndType() {
    if (request.length >= offBody + 9) {
      System.arraycopy(request, offBody, call_id, 0, 8);
      type = request[offBody + 8];
    }
  }

  public byte getType() {
    return type;
  }

  public int getSize() {
    return size;
  }

  public long getCallId() {
    return Convert.byteArrToLong(call_id, 0);
  }

  /** Runs the message on the thread of its executor: execute. */
  public void run() {
    execute();
  }

  /** Processes the message; the kinds of message that are run by themselves say how. */
  public void execute() {
    process();
  }

  public void process() {
    new DispatchImpl(this, P4ObjectBroker.init()).run();
  }

  /** Reads the call (or the result) that follows the type. */
  void parse() throws IOException {
    if (parsed) {
      return;
    }
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(request, offBody + 9, request.length - offBody - 9));
    if (type == CALL || type == APP_CALL) {
      key = in.readInt();
      operation = in.readUTF();
      optimized = in.readBoolean();
      kind = in.readByte();
    } else if (type == REPLY || type == EXCEPTION_REPLY) {
      kind = in.readByte();
    } else if (type == RESOLVE) {
      operation = in.readUTF();
      parsed = true;
      return;
    } else {
      parsed = true;
      return;
    }
    body = new byte[in.readInt()];
    in.readFully(body);
    parsed = true;
  }

  /** The host of the client that sent the call (the cluster element id when it came by the cluster). */
  String clientHost() {
    return "server " + sender_id;
  }

  /** Body of the answer to this message: its call id, the type, then the rest. */
  byte[] replyBody(byte replyType, byte[] rest) {
    byte[] reply = new byte[9 + rest.length];
    System.arraycopy(call_id, 0, reply, 0, 8);
    reply[8] = replyType;
    System.arraycopy(rest, 0, reply, 9, rest.length);
    return reply;
  }

  /** What follows the type in a reply: the body kind, its length and the body. */
  static byte[] callResult(byte kind, byte[] body) {
    byte[] result = new byte[5 + body.length];
    result[0] = kind;
    result[1] = (byte) (body.length >>> 24);
    result[2] = (byte) (body.length >>> 16);
    result[3] = (byte) (body.length >>> 8);
    result[4] = (byte) body.length;
    System.arraycopy(body, 0, result, 5, body.length);
    return result;
  }

  /**
   * The body of a call message: call id, CALL, then the object key, operation, optimized flag, body
   * kind and the arguments.
   */
  public static byte[] callBody(long callId, int key, String operation, boolean optimized, byte kind, byte[] args) {
    try {
      ByteArrayOutput b = new ByteArrayOutput(64 + args.length);
      DataOutputStream out = new DataOutputStream(b);
      byte[] id = new byte[8];
      Convert.writeLongToByteArr(id, 0, callId);
      out.write(id);
      out.writeByte(CALL);
      out.writeInt(key);
      out.writeUTF(operation);
      out.writeBoolean(optimized);
      out.writeByte(kind);
      out.writeInt(args.length);
      out.write(args);
      out.flush();
      return b.getBuffer();
    } catch (IOException e) {
      throw new P4RuntimeException("Cannot write the call " + operation, e);
    }
  }

  /** The body of a request for the initial object of the name: call id, RESOLVE, the name. */
  public static byte[] resolveBody(long callId, String name) {
    try {
      ByteArrayOutput b = new ByteArrayOutput(32);
      DataOutputStream out = new DataOutputStream(b);
      byte[] id = new byte[8];
      Convert.writeLongToByteArr(id, 0, callId);
      out.write(id);
      out.writeByte(RESOLVE);
      out.writeUTF(name);
      out.flush();
      return b.getBuffer();
    } catch (IOException e) {
      throw new P4RuntimeException("Cannot write the request for " + name, e);
    }
  }

  /** The whole message (header and body) for the body, from sender to the server destination. */
  public static byte[] withHeader(byte[] body, int destination, int sender) {
    byte[] all = new byte[HEADER_SIZE + body.length];
    Convert.writeIntToByteArr(all, 2, body.length);
    Convert.writeIntToByteArr(all, 6, destination);
    Convert.writeIntToByteArr(all, 10, sender);
    System.arraycopy(body, 0, all, HEADER_SIZE, body.length);
    return all;
  }

  /** The bytes from off, 16 a line in hex, then as text (bytes below 32 as '.'). */
  public static String toString(byte[] bytes, int off, int length) {
    StringBuilder b = new StringBuilder();
    int end = Math.min(bytes.length, off + length);
    for (int line = off; line < end; line += 16) {
      StringBuilder text = new StringBuilder();
      for (int i = line; i < line + 16; i++) {
        if (i < end) {
          int c = bytes[i] & 0xff;
          b.append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16)).append(' ');
          text.append(c > 31 && c < 127 ? (char) c : '.');
        } else {
          b.append("   ");
        }
      }
      b.append(' ').append(text).append("\r\n");
    }
    return b.toString();
  }

  public String toString() {
    return "P4 message type " + type + " call " + getCallId() + " from " + sender_id + " to " + own_id;
  }

}
