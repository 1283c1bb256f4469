package com.sap.engine.monitor.infoapp;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

/**
 * The version page the tools read: the release, support package and counter of SAP-JEECOR in the
 * component version store. The store (a stand-in, outside code) records no component here, so
 * each is UNKNOWN.
 */
public class VAVersionServletTest {

  @Test
  public void versionOfTheCoreComponentUnknownWithoutIt() throws Exception {
    ServletCall call = new ServletCall(new VAVersionServlet(), new HashMap<String, Object>());
    assertEquals("text/plain", call.contentType);
    assertEquals(String.format("applname=va%nrelease=UNKNOWN%nsupportpackage=UNKNOWN%ncounter=UNKNOWN%n"), call.text());
  }
}
