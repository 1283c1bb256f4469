/*
 * Holds, without setters, a driver add (type 0) or remove (type 1) request built by
 * ConnectorDeployRequestHandler, and names ConnectorDeployEventHandler as its handler.
 */
package com.sap.engine.webadmin.handler.deploy.ear.connector;

import com.sap.engine.webadmin.control.Event;

public class ConnectorDriverEvent implements Event {
  
  private int type;
  private String driverName;
  private String driverClass;
  /**
   * Keeps the array it was given, in index order from the request handler; getFileNames returns
   * that same array.
   */
  private String [] fileNames;

  public ConnectorDriverEvent(int type, String driverName, String driverClass, String [] fileNames) {
    this.type = type;
    this.driverName = driverName;
    this.driverClass = driverClass;
    this.fileNames = fileNames;
  }

  /**
   * com.sap.engine.webadmin.control.Event :: getEventHandlerMapping() implementation
   * 
   * Returns the class name of the <code>ConnectorDeployEventHandler</code>.
   */
  public String getEventHandlerMapping() {
    // Must match the handler's fully qualified class name exactly, so renaming that class means
    // changing this string.
    return "com.sap.engine.webadmin.handler.deploy.ear.connector.ConnectorDeployEventHandler";
  }

  /**
   * Returns the type of this <code>Event</code>
   * 
   * return an <code>int</code>
   */
  public int getType() {
    return type;
  }

  public String getDriverName() {
    return driverName;
  }

  public String getClassName() {
    return driverClass;
  }

  public String [] getFileNames() {
    return fileNames;
  }
}
