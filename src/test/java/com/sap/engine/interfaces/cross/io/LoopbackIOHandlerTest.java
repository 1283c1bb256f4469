package com.sap.engine.interfaces.cross.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The loop-back handler of a connection to the same server: a sent message is read back by the
 * connection in parts, first its header, then its body.
 */
public class LoopbackIOHandlerTest {

  private static final class Local extends Connection {
    public IncomingMessage readMessage() { return null; }
    public void initialize() {}
    public void initialize(byte[] message) {}
    public void checkConnection() {}
    protected void closed() {}
    public boolean match(String transportQueue, int port, String address, int direction) { return false; }
  }

  @Test
  public void aMessageIsReadBackInTwoParts() throws IOException {
    LoopbackIOHandler handler = new LoopbackIOHandler(null, new Local());
    Message sent = new Message(null) {};
    sent.setBuffer(ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5, 6, 7}));
    handler.send(sent);

    ByteBuffer header = ByteBuffer.allocate(3);
    handler.read(header);
    assertArrayEquals(new byte[] {1, 2, 3}, header.array());
    assertEquals(4, handler.getAvailable());

    ByteBuffer body = ByteBuffer.allocate(4);
    handler.read(body);
    assertArrayEquals(new byte[] {4, 5, 6, 7}, body.array());
    assertEquals(0, handler.getAvailable());
  }
}
