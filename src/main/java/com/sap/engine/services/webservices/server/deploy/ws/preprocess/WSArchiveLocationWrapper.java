/*
 * Adds an archive version and a web service descriptor to the base location wrapper, and narrows
 * its files handler to an archive files handler.
 */
package com.sap.engine.services.webservices.server.deploy.ws.preprocess;

import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDescriptor;
import com.sap.engine.services.webservices.server.deploy.ws.WSArchiveFilesLocationHandler;

public class WSArchiveLocationWrapper extends WSLocationWrapper {

  // archive specific
  private String version = null;
  private WSDescriptor wsDescriptor = null;

  public String getVersion() {
    return version;
  }

  public void setVersion(String newLocation) {
    this.version = newLocation;
  }

  public WSDescriptor getWsDescriptor() {
    return wsDescriptor;
  }

  public void setWsDescriptor(WSDescriptor wsDescriptor) {
    this.wsDescriptor = wsDescriptor;
  }

  /**
   * The getter casts the inherited field back, so it needs an archive files handler there, not
   * another type set through the base setter.
   */
  public void setWSArchiveFilesLocationHandler(WSArchiveFilesLocationHandler wsArchiveFilesLocationHandler) {
    this.wsFilesLocationHandler = wsArchiveFilesLocationHandler;
  }

  public WSArchiveFilesLocationHandler getWsArchiveFilesLocationHandler() {
    return (WSArchiveFilesLocationHandler) wsFilesLocationHandler;
  }

  public void clone(WSArchiveLocationWrapper wrapper) {
    super.clone(wrapper);
    if (wrapper == null) {
      return;
    }

    wrapper.setVersion(version);
    wrapper.setWsDescriptor(wsDescriptor);
  }

  /**
   * Java picks this overload when the argument's static type is the extended wrapper; the subclass
   * overrides it and calls it through super before copying its own fields.
   */
  public void clone(ExtArchiveLocationWrapper wrapper) {
    super.clone(wrapper);
    if (wrapper == null) {
      return;
    }

    wrapper.setVersion(version);
    wrapper.setWsDescriptor(wsDescriptor);
  }

}
