package com.sap.engine.deploy.manager.component;

import com.sap.engine.deploy.server.SComponentObject;

/**
 * One entry of a server components list: a library, service or interface archive and the action
 * (deploy, update or remove) to take on it.
 */
public class ComponentInfo {
  private String name;
  private String fileName;
  private String compType;
  private String actionType;

  public ComponentInfo(SComponentObject component, String actionType) {
    this.name = component.getName();
    this.fileName = component.getFileName();
    this.compType = component.getCompType();
    this.actionType = actionType;
  }

  public String getName() {
    return name;
  }

  public String getFileName() {
    return fileName;
  }

  public String getCompType() {
    return compType;
  }

  public String getActionType() {
    return actionType;
  }
}
