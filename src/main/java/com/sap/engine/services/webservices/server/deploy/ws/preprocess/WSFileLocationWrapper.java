/*
 * Adds a module name to the base location wrapper and narrows its files handler to a directories
 * handler, with clone copying the module name after the base fields.
 */
package com.sap.engine.services.webservices.server.deploy.ws.preprocess;

import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;

public class WSFileLocationWrapper extends WSLocationWrapper {

  // file specific
  String moduleName = null;

  public WSFileLocationWrapper() {
  }

  public WSFileLocationWrapper(
    String applicationName,
    String webServiceName,
    WSDirsHandler wsDirsHandler) {
    super(applicationName, webServiceName, wsDirsHandler);
  }

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public void setWsDirsHandler(WSDirsHandler wsDirsHandler) {
    this.wsFilesLocationHandler = wsDirsHandler;
  }

  public WSDirsHandler getWsDirsHandler() {
    return (WSDirsHandler) wsFilesLocationHandler;
  }

  public void clone(WSFileLocationWrapper wrapper) {
    super.clone(wrapper);
    if (wrapper == null) {
      return;
    }

    wrapper.setModuleName(moduleName);
  }

  /**
   * Same body as the overload above, but chosen for extended targets; the subclass's own clone
   * reaches it through super.
   */
  public void clone(ExtFileLocationWrapper wrapper) {
    super.clone(wrapper);
    if (wrapper == null) {
      return;
    }

    wrapper.setModuleName(moduleName);
  }

}
