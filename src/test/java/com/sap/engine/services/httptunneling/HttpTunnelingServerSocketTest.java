package com.sap.engine.services.httptunneling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The tunneling service's server sockets as the transport factory makes them for a bind address,
 * and a client that reaches one through the tunnel at the port the server socket tells.
 */
public class HttpTunnelingServerSocketTest {

  @Test
  public void serverSocketsOnAnyFreePortOfAnAddressEachTellTheirOwnPort() throws Exception {
    HttpTunnelingTransportFactory factory = new HttpTunnelingTransportFactory();
    ServerSocket first = factory.getServerSocket(0, 5, "127.0.0.1");
    try {
      ServerSocket second = factory.getServerSocket(0, 5, "127.0.0.1");
      try {
        assertNotEquals(first.getLocalPort(), second.getLocalPort());
        Socket client = factory.getSocket("127.0.0.1", second.getLocalPort());
        Socket accepted = second.accept();
        try {
          OutputStream out = client.getOutputStream();
          out.write(new byte[] {'o', 'k'});
          out.flush();
          InputStream in = accepted.getInputStream();
          assertEquals('o', in.read());
          assertEquals('k', in.read());
        } finally {
          client.close();
          accepted.close();
        }
      } finally {
        second.close();
      }
    } finally {
      first.close();
    }
  }

  /** Each client's random id goes into its requests' headers: no id may end a line of them. */
  @Test
  public void everyClientCompletesItsHandshake() throws Exception {
    ServerSocket server = new HttpTunnelingTransportFactory().getServerSocket(0, 5, "127.0.0.1");
    try {
      for (int i = 0; i < 2000; i++) {
        new HttpTunnelingTransportFactory().getSocket("127.0.0.1", server.getLocalPort()).close();
      }
    } finally {
      server.close();
    }
  }
}
