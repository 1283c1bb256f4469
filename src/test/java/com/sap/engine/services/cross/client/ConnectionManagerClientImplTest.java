package com.sap.engine.services.cross.client;

import static org.junit.Assert.assertEquals;

import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.ConnectionProvider;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.io.ServerSocketHandle;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The client connection manager's server sockets, as a peer connects to them. */
public class ConnectionManagerClientImplTest {

  /** A provider whose incoming connections fail to start. */
  static class FailingProvider implements ConnectionProvider {
    public int getProtocolId() { return ConnectionManagerClientImpl.P4_PROCESSOR; }
    public int getNumberOfConcurrentThreads() { return 1; }
    public int getRequestQueueSize() { return 1; }
    public void unregistered() { }

    public Connection getConnectionInstance(boolean incoming) {
      return new Connection() {
        public IncomingMessage readMessage() throws IOException { throw new IOException("no message"); }
        public void initialize() throws IOException { throw new IOException("handshake refused"); }
        public void initialize(byte[] message) throws IOException { initialize(); }
        public void checkConnection() { }
        protected void closed() { }
        public boolean match(String transportQueue, int port, String address, int direction) { return false; }
      };
    }
  }

  /** A connection that fails to start is closed, and the server socket still accepts the next one. */
  @Test
  public void aConnectionThatFailsToStartIsClosed() throws Exception {
    ConnectionManagerClientImpl manager = new ConnectionManagerClientImpl();
    manager.registerConnectionProvider(new FailingProvider());
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    ServerSocketHandle handle = manager.openServerSocket(ConnectionManagerClientImpl.P4_PROCESSOR, "", port, "127.0.0.1");
    try {
      for (int i = 0; i < 2; i++) {
        Socket peer = new Socket(InetAddress.getByName("127.0.0.1"), port);
        try {
          peer.setSoTimeout(10000);
          assertEquals(-1, peer.getInputStream().read());
        } finally {
          peer.close();
        }
      }
    } finally {
      handle.close();
    }
  }
}
