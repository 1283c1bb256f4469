/*
 * Carries one deploy action, its type code and the names it needs, from DeployRequestHandler to
 * DeployEventHandler. The request handler builds it and the handler reads the getters and switches
 * on the type. Remove, start and stop need only an application name, while deploy and update need
 * the EAR name, the local file and the protocols.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.webadmin.control.Event;

public class DeployEvent implements Event {
  public static final int DEPLOY = 0;
  public static final int REMOVE = 1;
  public static final int UPDATE = 2;
  public static final int STOP = 3;
  public static final int START = 4;

  private int type;
  private String applicationName;
  private String fileName;
  private String earName;
  private String[] support;

  public DeployEvent(int type, String applicationName) {
    this.type = type;
    this.applicationName = applicationName;
  }

  public DeployEvent(int type, String applicationName, String earName, String fileName) {
    this(type, applicationName);
    this.earName = earName;
    this.fileName = fileName;
  }
  
  /**
   * Used for deploy and update, so the application name stays null, and support may be null when
   * no protocols were chosen.
   */
  public DeployEvent(int type, String earName, String fileName, String[] support){
      this(type, null);
      this.earName = earName;
      this.fileName = fileName;
      this.support = support;
  }

  public String getApplicationName() {
    return applicationName;
  }
  
  public String getEarName(){
	  return earName;
  }

  public int getType() {
    return type;
  }

  public String getFileName() {
    return fileName;
  }

  /**
   * Returns the fully qualified name of DeployEventHandler, so changing that class's name or
   * package means changing this string too.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.DeployEventHandler";
  }
  
  public String[] getSupport(){
      return support;
  }
}
