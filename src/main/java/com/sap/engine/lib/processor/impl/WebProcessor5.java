package com.sap.engine.lib.processor.impl;

/**
 * The processor of web.xml in its 2.5 form (Java EE 5), read into
 * com.sap.engine.lib.descriptors5.web.WebAppType. version, id and metadata-complete are attributes
 * of the root.
 */
public class WebProcessor5 extends BeanSchemaProcessor {

  private static final WebProcessor5 INSTANCE = new WebProcessor5();

  private WebProcessor5() {
    super("web-app", "http://java.sun.com/xml/ns/javaee", "com.sap.engine.lib.descriptors5.web.WebAppType",
        "version", "id", "metadata-complete");
  }

  /**
   * One processor is shared; switching its validation affects every user.
   */
  public static WebProcessor5 getInstance() {
    return INSTANCE;
  }
}
