package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.webadmin.control.Event;

/**
 * This event is fired after preparing
 * the database mappings in the ejb-jar
 * deployment pages. DB mappings information
 * is represented by DS and DB vendor.
 */
public class JarDBPropsEvent implements Event {

  /**
   * Only type in use; JarRequestHandler builds this event only when both data source name and
   * vendor are non-blank.
   */
  public static final int SET = 0;

  private int type;
  private String dsName;
  private String dbVendor;

  public JarDBPropsEvent(int type, String dsName, String dbVendor) {
    this.type = type;
    this.dsName = dsName;
    this.dbVendor = dbVendor;
  }

  /**
   * Names the handler class that receives this event; it must match JarEventHandler's fully
   * qualified name or dispatch fails.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.jar.JarEventHandler";
  }

  public int getType() {
    return type;
  }

  public String getDSName() {
    return dsName;
  }

  public String getDBVendor() {
    return dbVendor;
  }

}
