/*
 * Request parameter names, action values and session attribute keys shared by the DSR web
 * handlers.
 */
package com.sap.engine.webadmin.handler.dsr;

public interface DsrConstants {
  public static final String ACTION = "actions";
  public static final String CHANGE_ACTION = "dsr.change.config";
  public static final String CLASSES_TREE = "classes.tree";
  public static final String PLUGINS_TREE = "plugins.tree";
}
