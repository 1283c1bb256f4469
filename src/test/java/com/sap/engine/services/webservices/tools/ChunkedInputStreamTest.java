package com.sap.engine.services.webservices.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/**
 * The web services' decoder of an HTTP chunked body.
 */
public class ChunkedInputStreamTest {

  private static String decode(String body) throws IOException {
    InputStream in = new ChunkedInputStream(new ByteArrayInputStream(body.getBytes("ISO-8859-1")));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[3];
    for (int n; (n = in.read(b, 0, b.length)) != -1;) {
      out.write(b, 0, n);
    }
    assertEquals(-1, in.read());
    return out.toString("ISO-8859-1");
  }

  @Test
  public void chunksAreJoinedUntilTheZeroChunk() throws IOException {
    assertEquals("<soap:Envelope/>", decode("a\r\n<soap:Enve\r\n 6 \nlope/>\r\n0\r\n\r\n"));
  }

  @Test
  public void badLengthsAndLineEndsAreRefused() {
    String[] bodies = {"5;ext=1\r\nhello\r\n0\r\n\r\n", "3\r\nhello\r\n0\r\n\r\n", "5\rhello\r\n0\r\n\r\n"};
    String[] messages = {"Incorrect chunk length: 5;ext=1.", "Chunk length higher than specified!",
        "CR found without LF. CRLF should be used for a line termination!"};
    for (int i = 0; i < bodies.length; i++) {
      try {
        decode(bodies[i]);
        fail(bodies[i]);
      } catch (IOException e) {
        assertEquals(messages[i], e.getMessage());
      }
    }
  }
}
