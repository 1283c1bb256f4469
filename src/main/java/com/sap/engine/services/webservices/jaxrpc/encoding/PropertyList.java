/*
 * Holds property-name strings used as keys for type mapping, encoded use and unqualified names.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

/**
 * Standard  properties for TypeMapping. 
 */
public class PropertyList {
  public final static String TYPE_MAPPING = "java.xml.rpc.typeMapping";
  public final static String USE_ENCODING = "java.xml.rpc.encoded";
  public final static String USE_UNQUALIFIED = "javax.xml.rpc.unqualified";
}
