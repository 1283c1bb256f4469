package com.sap.engine.core.cluster.impl6.ms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/** The message server header of the cluster manager's connection, read as the socket delivers it. */
public class MSMessageHeaderTest {

  /** A ping whose bytes arrive one at a time is read whole, and the request after it is read intact. */
  @Test
  public void readsAPingAndARequestThatArriveInPieces() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[] {0, 0, 0, 8});
    out.write("NI_PING\0".getBytes("ISO-8859-1"));
    byte[] body = {53, 0, 0, 1};
    MSMessageHeader request = new MSMessageHeader(null);
    request.initRequest("MSG_SERVER", body.length);
    request.write(out, "J2EE150", 150, null, body, 0, body.length);

    DataInputStream in = new DataInputStream(new FilterInputStream(new ByteArrayInputStream(out.toByteArray())) {
      public int read(byte[] b, int off, int len) throws IOException {
        return super.read(b, off, Math.min(len, 1));
      }
    });
    MSMessageHeader header = new MSMessageHeader(null);
    assertEquals(-1, header.read(in));
    assertEquals(body.length, header.read(in));
    assertEquals("MSG_SERVER", header.toName.getString());
    assertEquals("J2EE150", header.fromName.getString());
    byte[] read = new byte[body.length];
    in.readFully(read);
    assertArrayEquals(body, read);
  }
}
