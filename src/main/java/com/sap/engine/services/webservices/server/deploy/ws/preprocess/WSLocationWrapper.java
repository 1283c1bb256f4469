/*
 * Base holder for a web service's location data: application and service names, configuration
 * names, the seiTrAddressTable and a files location handler. Subclasses add fields and chain their
 * clone overloads up to clone here, which writes into the given wrapper instead of returning a new
 * one.
 */
package com.sap.engine.services.webservices.server.deploy.ws.preprocess;

import com.sap.engine.services.webservices.server.deploy.ws.WSFilesLocationHandler;

import java.util.Hashtable;

public class WSLocationWrapper implements Cloneable {

  private String applicationName = null;
  private String webServiceName = null;

  /**
   * Starts as an empty array rather than null, so callers can loop over it before any
   * configuration names are set.
   */
  private String[] wsConfigurationNames = new String[0];
  private Hashtable seiTrAddressTable = new Hashtable();

  protected WSFilesLocationHandler wsFilesLocationHandler = null;

  public WSLocationWrapper() {
  }

  public WSLocationWrapper(String applicationName, String webServiceName, WSFilesLocationHandler wsFilesLocationHandler) {
    this.applicationName = applicationName;
    this.webServiceName = webServiceName;
    this.wsFilesLocationHandler = wsFilesLocationHandler;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String newName) {
    this.applicationName = newName;
  }

  public String getWebServiceName() {
    return webServiceName;
  }

  public void setWebServiceName(String webServiceName) {
    this.webServiceName = webServiceName;
  }

  public Hashtable getSeiTrAddressTable() {
    return seiTrAddressTable;
  }

  public void setSeiTrAddressTable(Hashtable seiTrAddressTable) {
    this.seiTrAddressTable = seiTrAddressTable;
  }

  public String[] getWsConfigurationNames() {
    return wsConfigurationNames;
  }

  public void setWsConfigurationNames(String[] oldEntryNames) {
    this.wsConfigurationNames = oldEntryNames;
  }

  public WSFilesLocationHandler getWsFilesLocationHandler() {
    return wsFilesLocationHandler;
  }

  public void setWsFilesLocationHandler(WSFilesLocationHandler wsFilesLocationHandler) {
    this.wsFilesLocationHandler = wsFilesLocationHandler;
  }

  /**
   * Not Object.clone: it copies this object's values into the target and returns nothing. The
   * array and Hashtable go over by reference, so later changes through either wrapper show in
   * both; a null target is ignored.
   */
  public void clone(WSLocationWrapper wrapper) {
    if (wrapper == null) {
      return;
    }

    wrapper.setApplicationName(applicationName);
    wrapper.setWebServiceName(webServiceName);
    wrapper.setWsConfigurationNames(wsConfigurationNames);
    wrapper.setSeiTrAddressTable(seiTrAddressTable);
    wrapper.setWsFilesLocationHandler(wsFilesLocationHandler);
  }

}
