package com.sap.engine.services.httpserver.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sap.engine.lib.util.ConcurrentHashMapIntObject;

import org.junit.Test;

public class PortPropertiesTest {

  /** Spaces around the numbers of a port definition do not drop the port or reset its settings. */
  @Test
  public void numbersWithSpacesAroundThemAreRead() {
    ConcurrentHashMapIntObject ports = PortProperties.getPortsProperties("(Port: 8080, SocketQueue: 50 , Type:http)");
    PortProperties port = (PortProperties) ports.get(8080);
    assertNotNull(port);
    assertEquals(50, port.getSocketQueue());
  }
}
