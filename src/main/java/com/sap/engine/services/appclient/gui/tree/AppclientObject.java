package com.sap.engine.services.appclient.gui.tree;

import javax.swing.Icon;

/**
 * Name and type held by each tree node; the type picks the icon in AppclientTreeRenderer.
 */
public class AppclientObject {    
  
  /**
   * Type codes that the renderer switches on; any other value gets the default icon.
   */
  public final static int CONTAINER = 0;
  public final static int STARTED_EAR = 1;
  public final static int STOPPED_EAR = 2;  
  public final static int APPCLIENT = 3;
  public final static int ELEMENT = 4;
  
  /**Object Name*/
  protected String objectName = "";  
  
  /**Object Type*/
  protected int objectType;  
    
  /**Icon for the object*/
  protected Icon nodeIcon;
  
  /**Constructs an AppclientObject by the given name and type*/
  public AppclientObject(String name, int type) {
    // A null name is stored as "", so getName and toString never return null.
    this.objectName = name;
    this.objectType = type;
    if (name == null) {
      this.objectName = "";
    }          
  } 
      
  /**Sets the object type*/
  public void setType(int type) {
    objectType = type;
  }
  
  /**Returns object type*/
  public int getType() {
    return objectType;
  }  
  
  /**Sets the object name*/
  public void setName(String name) {
    objectName = name;
    if (name == null){
      objectName = "";
    }
  }
  
  /**Returns object name*/
  public String getName() {
    return objectName;
  }
  
  /**Returns the object icon*/
  public Icon getIcon() {
    return nodeIcon;
  }
  
  /**Sets up the object Icon*/
  public void setIcon(Icon icon) {
    nodeIcon = icon;
  }
  
  public String toString() {
    if (objectName == null) {
      return "";
    }
    return objectName;
  }
  
}
