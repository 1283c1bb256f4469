/*
 * Holds descriptive data about one instance: its name, host, numeric and textual state,
 * operating-system details and the ProcessInfo entries of its processes, each set and read through
 * plain accessors with no validation or derivation.
 */
package com.sap.engine.monitor.infoapp;

public class InstanceInfo
{
  private String name;
  private String host;
  /**
   * state and stateString are set separately, and nothing here keeps them consistent with each
   * other.
   */
  private int state;
  private String stateString;
  private String osName;
  private String osArch;
  private String osVersion;
  
  /**
   * The array is stored and returned by reference, so changes a caller makes to its elements are
   * visible through this object.
   */
  private ProcessInfo[] processes;


  public String getHost()
  {
    return host;
  }

  public String getName()
  {
    return name;
  }

  public ProcessInfo[] getProcesses()
  {
    return processes;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setProcesses(ProcessInfo[] processes)
  {
    this.processes = processes;
  }

  public int getState() {
    return state;
  }

  public String getStateString() {
    return stateString;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setStateString(String stateString) {
    this.stateString = stateString;
  }

  public String getOsArch() {
    return osArch;
  }

  public String getOsName() {
    return osName;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public void setOsArch(String osArch) {
    this.osArch = osArch;
  }

  public void setOsName(String osName) {
    this.osName = osName;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

}
