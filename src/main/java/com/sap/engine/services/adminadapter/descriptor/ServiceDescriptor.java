/*
 * Adds service-specific data to the inherited component fields: frame and runtime-control class
 * names, a core flag, and startup mode and state. clone builds a new instance field by field.
 * simpleEquals compares most fields through the inherited helpers. toString prints everything on
 * labelled lines.
 */
package com.sap.engine.services.adminadapter.descriptor;

public class ServiceDescriptor extends ComponentDescriptor {

  public static final long serialVersionUID = -5001148625522637242L;
  private String applicationServiceFrameClassName = null;
  private String communicationServiceFrameClassName = null;
  private String runtimeControlClassName = null;
  private boolean isCore = false;
  /**
   * Both startup bytes read -1 until a setter stores another value.
   */
  private byte startupMode  = (byte)-1;
  private byte startupState = (byte)-1;

  public boolean isCore(){
    return isCore;
  }

  public void setCore(boolean isCore) {
    this.isCore = isCore;
  }

  public byte getStartupMode(){
    return startupMode;
  }

  public void setStartupMode(byte startupMode) {
    this.startupMode = startupMode;
  }

  public byte getStartupState(){
    return startupState;
  }

  public void setStartupState(byte startupState) {
    this.startupState = startupState;
  }

  public void setApplicationServiceFrameClassName(String applicationServiceFrameClassName) {
    this.applicationServiceFrameClassName = applicationServiceFrameClassName;
  }

  public String getApplicationServiceFrameClassName() {
    return this.applicationServiceFrameClassName;
  }

  public void setCommunicationServiceFrameClassName(String communicationServiceFrameClassName) {
    this.communicationServiceFrameClassName = communicationServiceFrameClassName;
  }

  public String getCommunicationServiceFrameClassName() {
    return this.communicationServiceFrameClassName;
  }

  /**
   * Builds the copy with the no-argument constructor instead of super.clone, so any field left off
   * this list keeps its default in the copy.
   */
  public Object clone() {
    ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
    serviceDescriptor.componentName    = this.componentName;
    serviceDescriptor.displayName      = this.displayName;
    serviceDescriptor.providerName     = this.providerName;
    serviceDescriptor.description      = this.description;
    serviceDescriptor.groupName        = this.groupName;
    serviceDescriptor.applicationServiceFrameClassName   = this.applicationServiceFrameClassName;
    serviceDescriptor.communicationServiceFrameClassName = this.communicationServiceFrameClassName;
    serviceDescriptor.runtimeControlClassName = this.runtimeControlClassName;
    serviceDescriptor.majorVersion     = this.majorVersion;
    serviceDescriptor.minorVersion     = this.minorVersion;
    serviceDescriptor.microVersion     = this.microVersion;
    serviceDescriptor.isCore           = this.isCore;
    serviceDescriptor.status           = this.status;
    serviceDescriptor.startupMode      = this.startupMode;
    serviceDescriptor.startupState     = this.startupState;
    // Only the array references are copied, so the clone and this descriptor share the same
    // references and jars arrays.
    serviceDescriptor.references       = this.references;
    serviceDescriptor.jars             = this.jars;

    return serviceDescriptor;
  }
  
  public void setRuntimeControlClassName(String rcName){
    this.runtimeControlClassName = rcName;
  }
  
  public String getRuntimeControlClassName(){
    return this.runtimeControlClassName;
  }
  
  /**
   * Null gives false. status and references are not compared, so two descriptors that differ only
   * in those fields count as equal.
   */
  public boolean simpleEquals(ServiceDescriptor other){
  
    if(other == null)
      return false;
    
    return equalStrings(other.applicationServiceFrameClassName, this.applicationServiceFrameClassName) && equalStrings(other.communicationServiceFrameClassName, this.communicationServiceFrameClassName) && 
           equalStrings(other.description, this.description) && equalStrings(other.displayName, this.displayName) && other.equalJars(this.jars) && 
           equalStrings(other.majorVersion, this.majorVersion) && equalStrings(other.minorVersion, this.minorVersion) && 
           equalStrings(other.microVersion, this.microVersion) && equalStrings(other.componentName, this.componentName) && 
           equalStrings(other.providerName, this.providerName) && equalStrings(other.runtimeControlClassName, this.runtimeControlClassName) && 
           equalStrings(other.groupName, this.groupName) && other.isCore == this.isCore && 
           other.startupMode == this.startupMode && other.startupState == this.startupState;
    
  }
  
  /**
   * Jars and references each get one indented line per entry, or the literal "null" when the array
   * is missing.
   */
  public String toString(){
    String result = "";
    result += "Application service frame classname: " + applicationServiceFrameClassName + "\nCommunication service frame classname: " + communicationServiceFrameClassName + "\nDescription: " +
              description + "\nDisplay name: " + displayName + "\nJars: ";

    if(this.jars != null){
     for(int i=0;i<jars.length;i++)
       result += "\n     " + jars[i];
    }else
      result += "null";
    
    result += "\nMajor version: " + majorVersion + "\nMinor version: " + minorVersion + "\nMicro version: " + microVersion + "\nName: " + componentName +
              "\nProvider name: " + providerName + "\nReferences: ";
    
    if(this.references != null){
      // Each references row must have at least three entries; a row such as {"x","y"} would make
      // the index 2 read throw.
      for(int i=0;i<references.length;i++)
        result += "\n     " + references[i][0] + "     " + references[i][1] + "     " + references[i][2];
    }else 
      result += "null";
    
    result += "\nRuntime control class name: " + runtimeControlClassName + "\nGroup name: " + groupName + 
              "\nStartup mode: " + startupMode + "\nStartup state: " + startupState + "\nStatus: " + status;
    
    return result;
    
  }
}
