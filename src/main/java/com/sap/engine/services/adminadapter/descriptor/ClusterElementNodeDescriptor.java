package com.sap.engine.services.adminadapter.descriptor;

import java.io.Serializable;

/**
 * The cluster node (server or dispatcher) shown in the administration tree: its name, type,
 * kernel version, id, host, and whether it can be debugged and is in debug mode.
 */
public class ClusterElementNodeDescriptor implements Serializable {

  public static final long serialVersionUID = -3360785307620180516L;

  private String name;
  /** "Server" or "Dispatcher" */
  private String type;
  private String kernelVersion;
  private String id;
  private String host;
  private String hostName;
  private boolean debuggable;
  private boolean debugMode;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getKernelVersion() {
    return kernelVersion;
  }

  public void setKernelVersion(String kernelVersion) {
    this.kernelVersion = kernelVersion;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public String getHostName() {
    return hostName;
  }

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public boolean isDebuggable() {
    return debuggable;
  }

  public void setDebuggable(boolean debuggable) {
    this.debuggable = debuggable;
  }

  public boolean isDebugMode() {
    return debugMode;
  }

  public void setDebugMode(boolean debugMode) {
    this.debugMode = debugMode;
  }
}
