/*
 * Carries an EJB edit from a page to EJBEventHandler, which switches on type. SET_JNDI_NAME uses
 * the name and container size from the first constructor, and SET_ENTITY_PROPS uses the read-only
 * flag, unknown key and cache size from the second. Fields the chosen constructor does not set
 * stay null or false.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.webadmin.control.EventBase;

public class EJBEvent extends EventBase {

  public static final int SET_JNDI_NAME     = 0;
  public static final int SET_ENTITY_PROPS  = 1;
  private int type;
  private String name;
  private boolean readOnly;
  /**
   * Size values travel as strings, and the handler parses them with Integer.parseInt.
   */
  private String containerSize;
  private String unknownKey;
  private String cacheSize;

  public EJBEvent(int type, String name, String containerSize) {
    this.type = type;
    this.name = name;
    this.containerSize = containerSize;
  }
  
  public EJBEvent(int type, boolean readOnly, String unknownKey, String cacheSize) {
    this.type = type;
    this.readOnly = readOnly;
    this.unknownKey = unknownKey;
    this.cacheSize = cacheSize;
  }


  public String getEventHandlerMapping() {
    return EJBConstants.HANDLER_MAPPING;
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

  public boolean getReadOnly() {
    return readOnly;
  }

  public String getContainerSize() {
    return containerSize;
  }

  public String getUnknownKey() {
    return unknownKey;
  }
  
  public String getCacheSize() {
    return cacheSize;
  }
  

}
