/*
 * Outgoing system message asking the peer to close one connection. The constructor encodes a fixed
 * 9-byte frame, a type byte followed by the connection id, and hands it to the base class as the
 * send buffer.
 */
package com.sap.engine.services.cross.server.system;

import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.OutgoingMessage;
import com.sap.engine.lib.lang.Convert;

import java.nio.ByteBuffer;

public class CloseConnectionMessage extends OutgoingMessage {
  private long connectionId;
  private static final int MESSAGE_LENGTH =
    1 + // Message Type
    8; // connection ID

  public CloseConnectionMessage(Connection connection, long connectionId) {
    super(connection);
    this.connectionId = connectionId;
    byte[] array = new byte[MESSAGE_LENGTH];
    array[MessageConstants.MESSAGE_TYPE_OFFSET] = MessageConstants.CLOSE_CONNECTION_MESSAGE;
    // The id starts at offset 1, right after the type byte, and fills bytes 1 to 8, which is why
    // MESSAGE_LENGTH is 9.
    Convert.writeLongToByteArr(array, 1, connectionId);
    setBuffer(ByteBuffer.wrap(array));
  }
  public String getProtocolString() {
    return "system";
  }
  public String getMessageString() {
    return "CLOSE CONNECTION REQUEST connection id: " + connectionId;
  }
}
