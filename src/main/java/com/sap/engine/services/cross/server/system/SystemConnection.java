/*
 * Connection that carries system messages between the server and the peer. readMessage reads one
 * frame from the available bytes, switches on its first byte and builds the matching incoming
 * message, passing the handler to the messages that act on connection state. Unknown types are
 * traced and yield null. The initialize and closed hooks do nothing, and match always returns
 * false, so this connection matches no transport query.
 */
package com.sap.engine.services.cross.server.system;

import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.io.Message;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.services.cross.server.FcaHandlerImpl;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SystemConnection extends Connection implements MessageConstants {
  private FcaHandlerImpl handler;

  public SystemConnection(FcaHandlerImpl handler) {
    this.handler = handler;
  }

  public void initialize() throws IOException {

  }

  public void initialize(byte[] buffer) throws IOException {

  }

  public IncomingMessage readMessage() throws IOException {
    // The buffer is sized to the byte count the I/O handler reports as available.
    ByteBuffer buffer = getBuffer(ioHandler.getAvailable());
    IncomingMessage message = null;
    readHeader(buffer);
    byte[] array = buffer.array();
    if(CrossLogger.getLocation().bePath()){
      CrossLogger.getLocation().pathT("System message type " + array[MESSAGE_TYPE_OFFSET] + " received.");
    }
    switch (array[MESSAGE_TYPE_OFFSET]) {
      case OPEN_CONNECTION_RESPONSE:
        message = new OpenConnectionReply(this, buffer.array());
        // The reply copies its status and id into fields in its constructor, so this buffer can go
        // back to the cache right away.
        unloadInCache(buffer);
        break;
      case CONNECTION_CLOSED_MESSAGE:
        message = new ConnectionClosedMessage(this, Convert.byteArrToLong(array, 1), handler);
        break;
      case NEW_CONNECTION_ACCEPTED:
        // Frame layout: type at byte 0, connection id in bytes 1 to 8, protocol at byte 9.
        long connectionId = Convert.byteArrToLong(array, 1);
        byte protocol = array[9];
        message = new NewConnectionMessage(this, protocol, connectionId, handler);
        break;
      default:
        // The trace shows the received bytes up to the buffer limit, and the caller gets null
        // instead of a message.
        CrossLogger.trace(500, "SystemConnection.readMessage()", "Unknown system message type received. " +
            "The message is incompatible or corrupted. Received header: {0}", "ASJ.cross.rt2046", 
            new Object[]{Message.dataToString(array, 0, buffer.limit())});
        return null;
    }
    return message;
  }

  public void checkConnection() throws IOException {
    // Fails fast once the base connection reports itself closed.
    if (isClosed()) throw new IOException("FCA connection to ICM is closed");
  }

  public boolean match(String transportQueue, int port, String address, int direction) {
    return false;
  }

  protected void closed() {
  }
}
