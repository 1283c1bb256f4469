/*
 * Shared keys "general.info" and "ear.extended.jars", plus the three tab titles EAR, Security and
 * Context Root.
 */
package com.sap.engine.webadmin.handler.deploy.ear;

public interface EARConstants {

  public static final String GENERAL_INFO = "general.info";
  public static final String EXTENDED_JARS = "ear.extended.jars";

  public static final String GENERAL_TAB = "EAR";
  public static final String SECURITY_TAB = "Security";
  public static final String CONTEXT_ROOT_TAB = "Context Root";

}
