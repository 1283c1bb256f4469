package com.sap.engine.services.webservices.runtime.definition;

/**
 * The implementation link of a web service implemented by a plain Java class: its id, the
 * property naming the application that holds the class (set at deploy) and the one naming the class.
 */
public class JavaImplConstants {

  public static final String JAVA_ID = "java-impllink";

  public static final String APPLICATION_NAME = "application-name";

  public static final String CLASS_NAME = "class-name";
}
