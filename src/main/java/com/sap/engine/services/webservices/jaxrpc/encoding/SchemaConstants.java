package com.sap.engine.services.webservices.jaxrpc.encoding;

/**
 * This class contains constants used during serialization/deserialization.
 */


public class SchemaConstants {
  public static final String JAVA_INFINITY  = "Infinity";
  public static final String JAVA_NINFINITY = "-Infinity";
  
  public static final String INFINITY  = "INF";
  public static final String NINFINITY = "-INF";
  public static final String NAN = "NaN";
  
  //schema specific constants.
  //schema schema namespace as could be found in root of any schema doc
  public static final String XS = "http://www.w3.org/2001/XMLSchema";
  //schema-instance namespece as could be found in root of any soap document
  public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
  //xsi-nill constants
  public static final String NIL_ATTRIBUTE = "nil";
  public static final String TYPE_ATTRIUTE = "type";
  //possible values for xsi:nill, as for boolean type.
  public static final String TRUE = "true";
  public static final String TRUE_O = "1";
  public static final String FALSE = "false";
  public static final String FALSE_O = "0";
  
  public static final String HREF = "href";
  public static final String HREFPREFIX = "#";

  public static final String ID = "id";
  
  /**
   * A utility method converting an URI to an id (that is stripping of the
   * leading '#' if present)
   * @param string The URI to be resolved.
   * @return The resolved Id of the referenced element.
   */
  public static String getReference(String string){
    if (string.startsWith(HREFPREFIX)) {
      return string.substring(1);
    }
    return string;
  }

  /**
   * Accepts the XML Schema boolean forms "true" and "1" only; anything else, null included, is
   * false.
   */
  public static boolean isTrue(String value){
    return TRUE.equals(value) || TRUE_O.equals(value);
  }
  
}
