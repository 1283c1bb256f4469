/*
 * Carries one data-source operation from DBPoolRequestHandler to DBPoolEventHandler: an operation
 * code, the data source name, an optional JDBCDescriptor, the owning application name and init
 * statements. getEventHandlerMapping names the class that should receive the event.
 * DBPoolEventHandler dispatches only ADD, REMOVE, CHANGE and IMPORT. START and STOP end up in its
 * unknown-type log entry.
 */
package com.sap.engine.webadmin.handler.dbpool;

import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.StatementEntry;
import com.sap.engine.webadmin.control.Event;

/**
 * This event contains a reference to a <code>JDBCDescriptor<code> object and
 * is used in communication between the DBPool request handler and 
 * the DBPool event handler
 */
public class DBPoolEvent implements Event {
  /**
   * Operation codes that DBPoolEventHandler.processEvent switches on.
   */
  public static final int ADD            = 0;
  public static final int REMOVE         = 1;
  public static final int CHANGE         = 2;
  public static final int START          = 3;
  public static final int STOP          = 4;
  public static final int IMPORT         = 5;

  private int type;
  private String name;
  private JDBCDescriptor poolBean;
  private String applicationName;
  private StatementEntry[] initStatements;
  
  /**
   * poolBean may be null, as it is for remove and import events.
   */
  public DBPoolEvent(int type, String name, JDBCDescriptor poolBean) {
    this.type = type;
    this.name = name;
    this.poolBean = poolBean;
  }
  
  /**
   * The application name comes before the data source name here, unlike the order of the fields.
   */
  public DBPoolEvent(int type, String applicationName, String name, JDBCDescriptor poolBean) {
    this(type, name, poolBean);
    setApplicationName(applicationName);
  }

  public DBPoolEvent(int type, String name) {
    this(type, name, null);
  }

  /**
   * The handler class is given as a literal string, so it must be kept in step with the real name
   * of DBPoolEventHandler.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.dbpool.DBPoolEventHandler";
  }
  
  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }
  
  public JDBCDescriptor getDBPoolBean() {
    return poolBean;
  }

  public String getApplicationName() {
	return applicationName;
  }

  public void setApplicationName(String applicationName) {
	this.applicationName = applicationName;
  }

  public StatementEntry[] getInitStatements() {
    return initStatements;
  }

  /**
   * The request handler fills this from the session's statement array for add and change events.
   */
  public void setInitStatements(StatementEntry[] statements) {
    this.initStatements = statements;
  }
}
