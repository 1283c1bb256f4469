package com.sap.engine.services.monitor.config;

import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IMonitorObjectFactoryExtended;
import com.sap.engine.library.monitor.MonitorFactory;
import com.sap.tc.logging.Location;

import java.io.Serializable;

/*
*Base configuration class.<br>
*The SimpleConfigurationGroup class contains the global name of the configuration group, description of the group,
*group owner, analysis and autoreaction methods, the state of the group and its general properties.<br>
*/
public class SimpleConfigurationGroup implements Serializable
{
  /**
   * A single shared factory for every group; each new instance gets its own general properties
   * object from it.
   */
  private static final IMonitorObjectFactoryExtended monitorObjectFactory =MonitorFactory.createMonitorObjectFactory();

  private String globalConfigurationGroupName;
  private Description description;
  private String groupOwner;
  private String autoreactionMethod;
  private String analysisMethod;
  private boolean isCustomized;
  private int state;
  /**
   * Never null after construction, and setGeneralProperties refuses null, so callers may use it
   * without a null check.
   */
  private IGeneralProperties generalProperties = monitorObjectFactory.createGeneralProperties();

  protected static final Location location = Location.getLocation("com.sap.engine.services.monitor.config");

  public SimpleConfigurationGroup(String globalgroupname,Description description,String groupowner,boolean isCustomized){
    this.globalConfigurationGroupName = globalgroupname;
    this.description = description;
    this.groupOwner = groupowner;
    this.isCustomized = isCustomized;
    this.autoreactionMethod = "";
    this.analysisMethod = "";
    // -1 marks the state as UNKNOWN until setState is called; stateIsSet relies on this exact
    // value.
    this.state = -1;
  }

  /** Returns the state of the SimpleConfigurationGroup, for example:
   *  -1 UNKNOWN
   *  1 ACTIVE
   *  2 ACTIVE_IN_USE
   */
  public int getState()
  {
    // Not synchronized, unlike setState, so a reader on another thread has no guarantee of seeing
    // the latest value.
    return state;
  }

  /** Sets the state of the SimpleConfigurationGroup.*/
  public synchronized void setState(int state)
  {
    this.state = state;
  }

  /** Returns true if the state of the SimpleConfigurationGroup is no longer UNKNOWN. */
  public boolean stateIsSet()
  {
    return (state != -1);
  }

  /** Returns true if SimpleConfigurationGroup is currently in state ACTIVE (1) or ACTIVE_IN_USE (2).*/
  public boolean isActive()
  {
    return (state == 1 || state == 2);
  }

  /** Returns true if SimpleConfigurationGroup is currently in state ACTIVE_IN_USE (2)*/
  public boolean isUsed()
  {
    return (state == 2);
  }

  /**Returns the global name of the SimpleConfigurationGroup*/
  public String getGlobalConfigurationGroupName(){
    return globalConfigurationGroupName;
  }

  /**Sets the global name of the SimpleConfigurationGroup*/
  public void setGlobalConfigurationGroupName(String globalgroupname){
    this.globalConfigurationGroupName = globalgroupname;
  }

  /** Returns a descripton of the SimpleConfigurationGroup.*/
  public Description getDescription(){
    return description;
  }

  /** Sets description for the SimpleConfigurationGroup*/
  public void setDescription(Description desc){
    this.description = desc;
  }

  /** Returns the analysis method if there's any associated with the group*/
  public String getAnalysisMethod(){
    return analysisMethod;
  }

  /** Returns the autoreaction method if there's any associated with the group*/
  public String getAutoreactionMethod(){
    return autoreactionMethod;
  }

  /** Adds the analysis method to the group*/
  public void setAnalysisMethod(String analysisMethod){
    this.analysisMethod = analysisMethod;
  }

  /** Adds the autoreaction method to the group*/
  public void setAutoreactionMethod(String autoreactionMethod){
    this.autoreactionMethod = autoreactionMethod;
  }

  /** Returns the name of the admin or the application to which this group belongs. */
  public String getGroupOwner(){
    return groupOwner;
  }

  /** Sets the name of the admin or the application to which this group belongs.*/
  public void setGroupOwner(String groupowner){
    this.groupOwner = groupowner;
  }

  /** Returns true if the group is present in a customized configuration, false otherwise. */
  public boolean getCustomized(){
    return isCustomized;
  }

  /** Sets the customized property of the group.*/
  public void setCustomized(boolean isCustomized){
    this.isCustomized = isCustomized;
  }

  /** Equality test on global name, description and description text. Equal groups with different description most be avoided.*/
  public boolean equals(SimpleConfigurationGroup o){
    // This overloads rather than overrides Object.equals, so collections and hashing still use
    // identity. It throws NullPointerException if the name, the description, its ID or its text is
    // null on this side, or if o is null.
    if (globalConfigurationGroupName.equals(o.getGlobalConfigurationGroupName()) &&
      getDescription().getID().equals(o.getDescription().getID()) &&
      getDescription().getText().equals(o.getDescription().getText())){
      return true;
    } else{
      // Any mismatch is logged as an error, including groups whose names differ, so a plain
      // comparison of unrelated groups also writes this message.
      location.errorT("["+o.getGlobalConfigurationGroupName()+"] Equal groups,but with different description. "+
        "Please change the group name to prevent errors.");
      return false;
    }
  }

  /** general properties associated to a monitor
   * @return the general properties associated to the monitor
   */
  public IGeneralProperties getGeneralProperties() {
    return generalProperties;
  }

  /** sets the general properties associated to a monitor.
   *
   * @exception ConfigurationException if the generalProperties object is null
   * @param monitorGeneralProperties the general properties for the monitor.
   */
  public void setGeneralProperties(IGeneralProperties monitorGeneralProperties)
      throws ConfigurationException {
    // Rejecting null keeps the invariant that getGeneralProperties never returns null.
    if (monitorGeneralProperties == null) { // may not set the general properties to null
      String errorMsg = "The general properties of a monitor cannot be null.";
      ConfigurationException e = new ConfigurationException(errorMsg);
      throw e;
    } else {
      // keep new generalProperties
      generalProperties = monitorGeneralProperties;
    }
  }

  /** toString method for SimpleConfigurationGroup objects.*/
  public String toString() {
    // Analysis method, autoreaction method, description and general properties are left out of
    // this text.
    String newLine = System.getProperty("line.separator");
    StringBuffer buffer = new StringBuffer();
    buffer.append("Group name: ").append(globalConfigurationGroupName).append(newLine);
    buffer.append("Group owner: ").append(groupOwner).append(newLine);
    buffer.append("Group state: ").append(state).append(newLine);
    buffer.append("Customized: ").append(isCustomized).append(newLine);
    String result= buffer.toString();

    return result;

  }
}
