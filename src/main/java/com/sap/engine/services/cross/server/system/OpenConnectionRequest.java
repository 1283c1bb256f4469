/*
 * Builds the outgoing open connection request laid out in the comment below. The frame holds the
 * type byte, the request's id, protocol and transport cut to one byte each, the port, and the
 * UTF-8 address preceded by its byte length.
 */
package com.sap.engine.services.cross.server.system;

import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.OutgoingRequest;
import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.nio.ByteBuffer;

/* 1 Byte - message type
 * 4 Bytes - request id
 * 1 Byte - protocol
 * 1 Byte - transport type
 * 4 Bytes - port
 * 4 Bytes - address length
 * Rest is the address (UTF-8)
 */
public class OpenConnectionRequest extends OutgoingRequest implements MessageConstants {
  private int protocol;
  private int transport;
  private int port;
  String address;

  public OpenConnectionRequest(Connection connection, int protocol, int transport, String address, int port) throws IOException {
    super(connection);
    this.protocol = protocol;
    this.transport = transport;
    this.port = port;
    this.address = address;
    // getBytes with a charset name declares UnsupportedEncodingException, an IOException, which
    // the constructor passes on.
    byte[] byteAddr = this.address.getBytes("UTF-8");

    // 15 fixed header bytes (1+4+1+1+4+4) plus the encoded address; for example "host" gives 19
    // bytes.
    byte[] array = new byte[15 + byteAddr.length];
    array[MESSAGE_TYPE_OFFSET] = OPEN_CONNECTION_REQUEST;
    // The id is written low byte first; for example 258 gives bytes 2, 1, 0, 0. The port below
    // uses the same order.
    array[1] = (byte) id;
    array[2] = (byte) (id >> 8);
    array[3] = (byte) (id >> 16);
    array[4] = (byte) (id >> 24);
    // The casts keep only the low 8 bits, so values above 255 lose their high bits.
    array[5] = (byte) protocol;
    array[6] = (byte) transport;
    array[7] = (byte) port;
    array[8] = (byte) (port >> 8);
    array[9] = (byte) (port >> 16);
    array[10] = (byte) (port >> 24);
    // The address length goes through Convert, so its byte order is set by that helper and not by
    // the shifts above.
    Convert.writeIntToByteArr(array, 11, byteAddr.length);
    System.arraycopy(byteAddr, 0, array, 15, byteAddr.length);
    setBuffer(ByteBuffer.wrap(array));
  }
  public String getProtocolString() {
    return "system";
  }
  public String getMessageString() {
    return "OPEN CONNECTION REQUEST for protocol: " + protocol
         + " address: " + address
         + " port: " + port
         + " transport: " + transport;
  }
}
