/*
 * Holds a cell's text together with a flag saying whether the value is secured. Both are fixed at
 * construction, and there are no setters.
 */
package com.sap.engine.services.adminadapter.gui.common;

public class PropertiesTableCell {
  private String text;
  private boolean isSecured;
  
  public PropertiesTableCell(String text, boolean isSecured){
    this.text = text;
    this.isSecured = isSecured;
  }
  
  public boolean isSecured(){
    return isSecured;
  }
  
  public String getText(){
    return text;
  }
}
