package com.sap.engine.configtool.lib;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The ports that the calculator gives a new server.
 */
public class PortsCalculatorTest {

  @Test
  public void givesTheSameServerPortsOnARepeatCall() {
    // sid 1, box 12345: server 0 (ID 11234550) is taken, so the new server is server 1
    PortsCalculator calculator = new PortsCalculator(1, "12345", "server");
    int[] allocated = {11234550};
    Properties first = calculator.getNewServerConfiguration(allocated);
    Properties second = calculator.getNewServerConfiguration(allocated);
    assertEquals("1", first.getProperty(PortsCalculator.ELEMENT_ID));
    assertEquals("50125", first.getProperty(PortsCalculator.SERV_MANAGER_CLUSTER_ELEMENT_JOIN_PORT));
    assertEquals("50126", first.getProperty(PortsCalculator.SERV_DEBUG_PORT));
    assertEquals("50125", second.getProperty(PortsCalculator.SERV_MANAGER_CLUSTER_ELEMENT_JOIN_PORT));
    assertEquals("50126", second.getProperty(PortsCalculator.SERV_DEBUG_PORT));
  }
}
