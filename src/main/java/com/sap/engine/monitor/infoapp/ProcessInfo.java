/*
 * Holds the data about one process: its name and state, cluster ID, and the ports of its http,
 * https, p4, telnet, sdm and debug services. It also keeps debugging and load-balancing flags, the
 * process ID, the VM vendor, version and name, the kernel version and the system properties. Every
 * member is an independent field with a plain getter and setter, and nothing is derived or
 * validated. Unset strings stay null, while unset flags and state stay false and 0.
 */
package com.sap.engine.monitor.infoapp;

import java.util.Properties;

public class ProcessInfo
{
	private String name;
	/**
	 * The numeric state and stateString are stored separately; setting one does not update the
	 * other.
	 */
	private int state;
	private String stateString;
	private String clusterID;
	/**
	 * Ports are kept as text, so no number parsing or range check happens here; any code that
	 * needs a numeric port has to parse it and handle bad values itself.
	 */
	private String httpPort;
	private String httpsPort;
  private String p4Port;
	private String telnetPort;
	private String sdmPort;
  /**
   * debuggable and debugMode are separate flags with no relation enforced between them.
   */
  private boolean debuggable;
  private boolean debugMode;
  private boolean loadBalanceRestricted;

  private String processID;
	private String debugPort;
  private String vmVendor;
  private String vmVersion;
  private String vmName;
	private String kernelVersion;

  /**
   * The Properties object is stored and handed out by reference, so later changes to it show
   * through getSystemProperties.
   */
  private Properties systemProperties;
  
	public String getClusterID() {
		return clusterID;
	}

	public String getDebugPort() {
		return debugPort;
	}

	public String getHttpPort() {
		return httpPort;
	}

	public String getName() {
		return name;
	}

	public String getP4Port() {
		return p4Port;
	}
  
	public String getProcessID() {
		return processID;
	}

	public int getState() {
		return state;
	}

	public String getStateString() {
		return stateString;
	}
  
	public void setClusterID(String clusterID) {
		this.clusterID = clusterID;
	}

	public void setDebugPort(String debugPort) {
		this.debugPort = debugPort;
	}

	public void setHttpPort(String httpPort) {
		this.httpPort = httpPort;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The parameter port4 is stored in p4Port.
	 */
	public void setP4Port(String port4) {
		this.p4Port = port4;
	}

	public void setProcessID(String processID) {
		this.processID = processID;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStateString(String stateString) {
		this.stateString = stateString;
	}		

  public String getVmVendor()
  {
    return vmVendor;
  }

  public String getVmVersion()
  {
    return vmVersion;
  }

  public void setVmVendor(String vmVendor)
  {
    this.vmVendor = vmVendor;
  }

  public void setVmVersion(String vmVersion)
  {
    this.vmVersion = vmVersion;
  }

  public Properties getSystemProperties()
  {
    return systemProperties;
  }

  public void setSystemProperties(Properties systemProperties)
  {
    this.systemProperties = systemProperties;
  }

  public String getVmName()
  {
    return vmName;
  }

  public void setVmName(String vmName)
  {
    this.vmName = vmName;
  }

  public String getHttpsPort() {
    return httpsPort;
  }

  public void setHttpsPort(String httpsPort) {
    this.httpsPort = httpsPort;
  }

  public boolean isDebuggable()
  {
    return debuggable;
  }

  public boolean isDebugMode()
  {
    return debugMode;
  }

  public boolean isLoadBalanceRestricted()
  {
    return loadBalanceRestricted;
  }

  public String getSdmPort()
  {
    return sdmPort;
  }

  public String getTelnetPort()
  {
    return telnetPort;
  }

  public void setDebuggable(boolean debuggable)
  {
    this.debuggable = debuggable;
  }

  public void setDebugMode(boolean debugMode)
  {
    this.debugMode = debugMode;
  }

  public void setLoadBalanceRestricted(boolean loadBalanceRestricted)
  {
    this.loadBalanceRestricted = loadBalanceRestricted;
  }

  public void setSdmPort(String sdmPort)
  {
    this.sdmPort = sdmPort;
  }

  public void setTelnetPort(String telnetPort)
  {
    this.telnetPort = telnetPort;
  }

	public String getKernelVersion() {
		return kernelVersion;
	}

	public void setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
	}
}
