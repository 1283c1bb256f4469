package com.sap.engine.services.httpserver.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.Data;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * How the dispatcher finds where a request's head and a chunked body end in the bytes read so
 * far, for a request that came through the ICM: its frame header stands before the HTTP request.
 */
public class UtilsTest {

  @Test
  public void icmRequestWaitsForTheRestOfItsHead() throws Exception {
    byte[] read = "icm-block-header|GET /shop/cart HTTP/1.1\r\nHost: local".getBytes(StandardCharsets.US_ASCII);
    ConnectionInfo ci = new ConnectionInfo();
    ci.setOffset("icm-block-header|".length());
    Data data = (Data) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Data.class},
        (p, method, args) -> method.getName().equals("getBytes") ? read : method.getName().equals("getLength") ? read.length : 0);
    Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
        (p, method, args) -> method.getName().equals("getRequestData") ? data : method.getName().equals("getPrivateData") ? ci : null);
    assertEquals(-1, Utils.defineHeadLength(connection));
  }

  @Test
  public void chunkSizeLineSplitBetweenTwoReadsCountsOnceInTheIcmFrame() throws Exception {
    byte[] body = "10\r\n0123456789abcdef\r\n0\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
    ConnectionInfo whole = new ConnectionInfo();
    whole.setICMFrameSize(1000);
    assertTrue(Utils.searchEndOfChunk(body, 0, body.length, whole));
    ConnectionInfo split = new ConnectionInfo();
    split.setICMFrameSize(1000);
    assertFalse(Utils.searchEndOfChunk(body, 0, 3, split));
    assertTrue(Utils.searchEndOfChunk(body, 3, body.length, split));
    assertEquals(whole.getBytesReadFromICMFrame(), split.getBytesReadFromICMFrame());
  }
}
