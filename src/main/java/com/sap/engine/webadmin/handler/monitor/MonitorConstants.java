/*
 * Holds string keys shared with the monitor view handler: attribute names for the monitor tree,
 * current node, view and table data, and the classpath resource naming a view per node type.
 */
package com.sap.engine.webadmin.handler.monitor;

public interface MonitorConstants {
  public static final String MONITOR_TREE = "monitor.tree";
  public static final String CURRENT_MONITOR_NODE = "monitor.node.current";
  public static final String CURRENT_NODE_VIEW = "monitor.node.view";
  public static final String VIEW_RESOURCE_FILE = "/monitor.properties";
  public static final String TABLE_ENTRIES = "monitor.table.entries";
  public static final String TABLE_HEADERS = "monitor.table.headers";
  public static final String TABLE_ROW = "monitor.table.row";
}
