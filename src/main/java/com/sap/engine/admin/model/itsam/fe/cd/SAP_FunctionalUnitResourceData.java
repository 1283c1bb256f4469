/*
 * Holds seven string attributes that describe one resource of a functional unit. The constructor
 * takes them in a fixed order, and the getters return them unchanged. The class has no setters, so
 * an instance keeps its values from construction on.
 */
package com.sap.engine.admin.model.itsam.fe.cd;

public class SAP_FunctionalUnitResourceData {
  
  private String name; 
  private String displayName; 
  private String type; 
  private String typeDisplayName;
  private String status;
  private String description;
  private String action;

  /**
   * Every argument is stored as given, with no null checks. All seven parameters are String, so
   * swapping two of them still compiles, and callers must keep the declared order themselves.
   */
  public SAP_FunctionalUnitResourceData(String name,
                                        String displayName, 
                                        String type, 
                                        String typeDisplayName,
                                        String status, 
                                        String description,
                                        String action) {
    this.name = name;
    this.displayName = displayName;
    this.type = type;
    this.typeDisplayName = typeDisplayName;
    this.status = status;
    this.description = description;
    this.action = action;
     
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getType() {
    return type;
  }

  public String getTypeDisplayName() {
    return typeDisplayName;
  }

  public String getStatus() {
    return status;
  }

  public String getDescription() {
    return description;
  }
  
  public String getAction() {
    return action;
  }
  
}
