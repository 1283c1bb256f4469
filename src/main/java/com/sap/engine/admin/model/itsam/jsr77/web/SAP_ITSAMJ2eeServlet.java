package com.sap.engine.admin.model.itsam.jsr77.web;

/**
 * Declares the read-only view of a servlet: its name, system and creation class names, and a
 * caption, description and element name.
 */
public interface SAP_ITSAMJ2eeServlet{
  public String getName();

  public String getSystemCreationClassName();

  public String getSystemName();

  public String getCreationClassName();

  public String getCaption();

  public String getDescription();

  public String getElementName();  
}
