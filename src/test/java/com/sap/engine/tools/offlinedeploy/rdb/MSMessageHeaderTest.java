package com.sap.engine.tools.offlinedeploy.rdb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The message server header of the offline deploy tool, written and read back as the message
 * server and the nodes' cluster manager read it: a 4-byte length, the 110-byte header and, for a
 * message to a cluster id or a group, the 40-byte cluster header, then the body.
 */
public class MSMessageHeaderTest {

  /** A stream that gives at most one byte a read, as a socket may. */
  private static InputStream byteByByte(byte[] data) {
    return new FilterInputStream(new ByteArrayInputStream(data)) {
      public int read(byte[] b, int off, int len) throws java.io.IOException {
        return super.read(b, off, Math.min(len, 1));
      }
    };
  }

  /** A ping frame and then a request whose bytes arrive one at a time are both read whole. */
  @Test
  public void readsAMessageThatArrivesInPieces() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[] {0, 0, 0, 8});
    out.write("NI_PING\0".getBytes("ISO-8859-1"));
    byte[] body = {53, 0, 0, 1};
    MSMessageHeader request = new MSMessageHeader();
    request.initRequest("MSG_SERVER", body.length);
    request.write(out, "MSCLIENT", body, 0, body.length);

    DataInputStream in = new DataInputStream(byteByByte(out.toByteArray()));
    MSMessageHeader header = new MSMessageHeader();
    assertEquals(MSMessageHeader.MSEINTERN, header.read(in));
    assertEquals(body.length, header.read(in));
    assertEquals("MSG_SERVER", header.toName.getString());
    assertEquals("MSCLIENT", header.fromName.getString());
    byte[] read = new byte[body.length];
    in.readFully(read);
    assertArrayEquals(body, read);
    assertEquals(-1, in.read());
  }

  /**
   * A message to a cluster id carries its cluster header, counted in the length; read back, it
   * gives the cluster id, service and body sent. A plain message read next with the same header
   * gives its own body length.
   */
  @Test
  public void writesTheClusterHeaderOfAMessageToAClusterId() throws Exception {
    byte[] body = new byte[100];
    for (int i = 0; i < body.length; i++) {
      body[i] = (byte) i;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    MSMessageHeader message = new MSMessageHeader();
    message.initMessageToClusterId(5, 7, 9, body.length);
    message.write(out, "J2EE3", body, 0, body.length);
    byte[] plain = {1, 2, 3};
    MSMessageHeader request = new MSMessageHeader();
    request.initRequest("J2EE5", plain.length);
    request.write(out, "J2EE3", plain, 0, plain.length);

    DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
    MSMessageHeader header = new MSMessageHeader();
    assertEquals(body.length, header.read(in));
    assertEquals(5, header.clusterId.getInt());
    assertEquals(7, header.serviceId.getInt());
    assertEquals(9, header.messageType.getInt());
    byte[] read = new byte[body.length];
    in.readFully(read);
    assertArrayEquals(body, read);

    assertEquals(plain.length, header.read(in));
    assertEquals(plain.length, header.totalLength.getInt());
    read = new byte[plain.length];
    in.readFully(read);
    assertArrayEquals(plain, read);
  }
}
