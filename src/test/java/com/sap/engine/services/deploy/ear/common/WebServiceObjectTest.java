package com.sap.engine.services.deploy.ear.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The web service paths of a module: the combined setter keeps both alternate descriptor paths.
 */
public class WebServiceObjectTest {

  @Test
  public void theCombinedSetterKeepsBothPaths() throws Exception {
    WebServiceObject ws = new WebServiceObject();
    ws.setWsGeneralAltDD("alt/webservices.xml", "alt/ws-deployment-descriptor.xml");
    assertEquals("alt/webservices.xml", ws.getWebservicesAltDD());
    assertEquals("alt/ws-deployment-descriptor.xml", ws.getSapWSAltDD());
  }
}
