/*
 * The connector part of the descriptor converter, written from its callers (the connector
 * deployer and migrator): the additional descriptor a resource adapter gets when its archive
 * has no connector-j2ee-engine.xml.
 */
package com.sap.engine.lib.converter.impl;

import java.nio.charset.StandardCharsets;

public class ConnectorConverter {

  /**
   * connector-j2ee-engine.xml with only the (empty) resource adapter settings, the element the
   * deployer reads in every additional descriptor; every setting keeps the deployer's default.
   */
  public static final byte[] DEFAULT_ADDITIONAL_XML = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<connector>\n"
      + "  <resourceadapter/>\n"
      + "</connector>\n").getBytes(StandardCharsets.UTF_8);
}
