package com.sap.engine.core.cluster.impl6.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import com.sap.engine.lib.util.HashMapObjectObject;

/** Accepting a cluster connection through the SocketRepository's server socket. */
public class ClusterServerSocketTest {

  /** When configuring the accepted socket fails, it is closed and leaves the repository. */
  @Test
  public void acceptClosesTheSocketWhenConfiguringFails() throws Exception {
    HashMapObjectObject properties = new HashMapObjectObject();
    properties.put("SO_KEEPALIVE", Boolean.FALSE);
    properties.put("SO_RCVBUF", Integer.valueOf(10000));
    properties.put("SO_SNDBUF", Integer.valueOf(10000));
    properties.put("SO_LINGER", Integer.valueOf(-1));
    properties.put("SO_TIMEOUT", Integer.valueOf(0));
    properties.put("TCP_NODELAY", Boolean.TRUE);
    SocketRepository repository = new SocketRepository(properties) {
      public void configureSocket(Socket socket) throws IOException {
        throw new IOException("Connection reset");
      }
    };
    ServerSocket server = repository.createServerSocket(0);
    Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
    try {
      try {
        server.accept();
        fail("accept should pass on the configuring error");
      } catch (IOException expected) {
      }
      client.setSoTimeout(5000);
      assertEquals(-1, client.getInputStream().read());
      assertFalse(repository.toString().contains(ClusterClientSocket.class.getName()));
    } finally {
      client.close();
      server.close();
    }
  }
}
