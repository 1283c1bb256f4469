/*
 * Attribute keys shared by the EJB admin handlers. EJB_TREE names the session attribute that
 * caches the bean tree. EJB_DESCRIPTOR names the request attribute that holds the selected bean.
 */
package com.sap.engine.webadmin.handler.ejb;

public interface EJBRuntimeConstants {

  public static final String EJB_TREE = "ejb.tree";
  public static final String EJB_CONTAINER = "ejb.container";
  public static final String EJB_PERSISTENT = "ejb.persistent";
  public static final String EJB_PAGE = "ejb.page";
  public static final String EJB_DESCRIPTOR = "ejb.desacriptor";
    
}
