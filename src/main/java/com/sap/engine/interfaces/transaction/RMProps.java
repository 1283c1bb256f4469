package com.sap.engine.interfaces.transaction;

import java.io.Serializable;
import java.util.Properties;

/**
 * The properties of a resource manager that the transaction manager keeps for the recovery of
 * transactions: its key name, the name of the resource manager container that creates its
 * XAResource, and its non-secure and secure (password-like) properties.
 */
public class RMProps implements Serializable {

  private String keyName;
  private String rmContainerName;
  private Properties nonSecureProperties = new Properties();
  private Properties secureProperties = new Properties();

  public RMProps() {
  }

  public String getKeyName() {
    return keyName;
  }

  public void setKeyName(String keyName) {
    this.keyName = keyName;
  }

  public String getRmContainerName() {
    return rmContainerName;
  }

  public void setRmContainerName(String rmContainerName) {
    this.rmContainerName = rmContainerName;
  }

  public Properties getNonSecureProperties() {
    return nonSecureProperties;
  }

  public void setNonSecureProperties(Properties nonSecureProperties) {
    this.nonSecureProperties = nonSecureProperties;
  }

  public Properties getSecureProperties() {
    return secureProperties;
  }

  public void setSecureProperties(Properties secureProperties) {
    this.secureProperties = secureProperties;
  }

  public String toString() {
    return "RMProps[" + keyName + ", container " + rmContainerName + ", " + nonSecureProperties + "]";
  }
}
