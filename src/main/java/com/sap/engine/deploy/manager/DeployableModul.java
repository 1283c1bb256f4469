/*
 * Holds the settings for one module to deploy: a file path, a container name, an application name
 * and a growable array of InfoObject descriptors. All fields start as null.
 */
package com.sap.engine.deploy.manager;

import com.sap.engine.lib.jar.InfoObject;

public class DeployableModul{
  InfoObject[] altDD = null;
  String container = null;
  String filePath = null;
  String appName = null;
      
  /**
   * The first call creates a one-element array. Each later call copies into an array one longer
   * and puts d last, so with two entries d goes to index 2.
   */
  public void addAltDD(InfoObject d){
    if (this.altDD == null){
      this.altDD = new InfoObject[]{d};
      return;
    }
    InfoObject[] temp = new InfoObject[this.altDD.length + 1];
    System.arraycopy(this.altDD, 0 , temp, 0, this.altDD.length);
    temp[this.altDD.length] = d;
    this.altDD = temp;
  }
    
  /**
   * Keeps the given reference. A later addAltDD builds a new array, so the caller's array is left
   * unchanged.
   */
  public void setAltDD(InfoObject[] altDD){
    this.altDD = altDD;
  }
    
  public void setContainer(String contName){
    this.container = contName;
  }
    
  public void setFilePath(String filePath){
    this.filePath = filePath;
  }
    
  public InfoObject[] getAltDD(){
    return this.altDD;
  }
    
  public String getCotainer(){
    return this.container;
  }
    
  public String getFilePath(){
    return this.filePath;
  }
  
  
  public void setAppName(String appNam){
    this.appName = appNam;
  }
  
  public String getAppName(){
    return this.appName;
  } 
}
