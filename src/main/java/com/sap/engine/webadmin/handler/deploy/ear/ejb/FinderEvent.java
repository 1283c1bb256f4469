/*
 * Carries one finder-method edit built by EJBRequestHandler: method name, EJB-QL query, native
 * SQL, description and a "true"/"false" string for switching off storing. getEventHandlerMapping
 * names the handler class that processes it, and only the type can change after construction.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.webadmin.control.EventBase;

public class FinderEvent extends EventBase {

  public static final int SET_FINDER = 0;

  private int              type;
  private String           name;
  private String           query;
  private String           SQL;
  private String           description;
  /**
   * Holds "true" or "false" as text, as set by EJBRequestHandler.getFinderEvent.
   */
  private String switchOff;
  
  public FinderEvent(int type, String name, String query, String SQL, String description, String switchOff) {
    this.type = type;
    this.name = name;
    this.query = query;
    this.SQL = SQL;
    this.description = description;
    this.switchOff = switchOff;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.ejb.EJBEventHandler";
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public String getQuery() {
    return query;
  }

  public String getSQL() {
    return SQL;
  }

  public String getDescription() {
    return description;
  }

  public String getSwitchOffStoring(){
    return switchOff;
  }
}
