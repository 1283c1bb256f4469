/*
 * Holds one environment-entry edit (name, type, value, description) with its operation code, which
 * goes to the EventBase constructor. It names EnvironmentEntriesEventHandler as the class that
 * processes it.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.EventBase;

public class EnvironmentEntryEvent extends EventBase{

  /**
   * These values equal EARCommonConstants' SET, ADD and REMOVE_ENV_REF_EVENT_TYPE, so codes from
   * the request handler match the handler's switch.
   */
  public static final int SET = 0;
  public static final int ADD = 1;
  public static final int REMOVE = 2;

  private String name;
  private String envType;
  private String envValue;
  private String description;

  /**
   * The argument order is type, name, envType, envValue, description, matching the request
   * handler's call.
   */
  public EnvironmentEntryEvent(int type, String name, String envType, String envValue, String description) {
    super(type);
    this.name = name;
    this.envType = envType;
    this.envValue = envValue;
    this.description = description;
  }


  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntriesEventHandler";
  }

  public void setName(String name){
    this.name = name;
  }

  public String getName(){
    return name;
  }

  public void setEnvType(String envType){
    this.envType = envType;
  }

  public String getEnvType(){
    return envType;
  }
  public void setEnvValue(String envValue) {
    this.envValue = envValue;
  }

  public String getEnvValue(){
    return envValue;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
