/*
 * Holds log message prefixes, each ending in a space so a name can follow.
 */
package com.sap.engine.services.jndi.persistent;

public class JNDILogConstants {

  public static String PATH_TO_OBJECT_DOES_NOT_EXISTS = "Path to object does not exist at ";
  public static String NAME_NOT_FOUND_IN_LOOKUP = "Object not found in lookup of ";

}
