package com.sap.engine.services.httptunneling;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.InetAddress;

import org.junit.Test;

/**
 * The input side of a tunneled socket on the server: the service's reader threads hand it each
 * message the client posted, and the application reads the bytes from it.
 */
public class HttpTunnelingInputStreamTest {

  @Test
  public void bytesAreReadOneByOneAsTheValuesSent() throws Exception {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    HttpTunnelingSocket socket = new HttpTunnelingSocket(256, "id", null, loopback, loopback, 2017);
    socket.setStatus(HttpTunnelingSocket.STATUS_ACCEPTED);
    HttpTunnelingInputStream in = (HttpTunnelingInputStream) socket.getInputStream();
    in.addData(new byte[] {(byte) 0xFF, (byte) 0x80, 'a'});
    assertEquals(0xFF, in.read());
    assertEquals(0x80, in.read());
    assertEquals('a', in.read());
    assertEquals(0, in.available());
  }
}
