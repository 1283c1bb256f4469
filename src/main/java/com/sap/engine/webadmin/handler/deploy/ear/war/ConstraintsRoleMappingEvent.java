/*
 * An event that carries an add-or-remove code and a role name. Its handler mapping always names
 * WAREventHandler, given as a fully qualified class string.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.webadmin.control.Event;

public class ConstraintsRoleMappingEvent implements Event {
  
  /**
   * These are the type codes that callers compare with getType(). The constructor stores any int
   * without checking it against them.
   */
  public static final int ADD = 0;
  public static final int REMOVE = 1;
  
  
  private int type;
  private String roleName;
  
  public ConstraintsRoleMappingEvent(int type, String name){
    this.type = type;
    this.roleName = name;
  }
  
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.war.WAREventHandler";
    
  }
  public int getType(){
    return type;
  }
  
  public String getRoleName(){
    return roleName;
  }

}
