/*
 * Holds session keys and fixed names shared by the servlet/JSP admin handlers, which implement
 * this interface to use them.
 */
package com.sap.engine.webadmin.handler.servlet_jsp;

public interface ServletJSPConstants {

  public final static String WEB_TREE = "servletjsp.tree";

  public final static String WEB_PAGE = "serlvetjsp.page";

  /**
   * Tree node name that the event handler saves under File.separator instead.
   */
  public final static String DEFAULT_CONTEXT = "_@default";

  public final static String DEFAULT_APP = "SAP_J2EE_Engine_default_application";
  
  public static final String SHOW_BUTTONS = "servletjsp.show.buttons";

}
