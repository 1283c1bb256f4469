package com.sap.engine.services.webservices.webservices630.server.deploy.common;

/**
 * Constants shared by the 6.30 web service and web service client deploy code. META_INF lists the
 * spellings of the archive's META-INF directory in the order the location handlers try them.
 */
public interface WSBaseConstants {

  public final static String[] META_INF = {"META-INF", "meta-inf"};

  public final static String LINE_SEPARATOR = System.getProperty("line.separator");

}
