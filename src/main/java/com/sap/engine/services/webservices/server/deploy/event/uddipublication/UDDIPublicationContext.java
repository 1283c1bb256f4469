/*
 * Plain holder that bundles a UDDIPublicationEvent with a directory string and a Configuration,
 * the same kinds of values PersistentTransaction passes to each listener in make().
 */
package com.sap.engine.services.webservices.server.deploy.event.uddipublication;

import com.sap.engine.frame.core.configuration.Configuration;

/**
 * Holds a UDDI publication event together with its directory and configuration.
 */
public class UDDIPublicationContext {
  private UDDIPublicationEvent uddiPublicationEvent = null;
  private String dir = null;
  private Configuration configuration = null;

  public UDDIPublicationContext() {
  }

  /**
   * Values are stored unchecked; nulls are accepted, and the no-argument constructor leaves all
   * three null.
   */
  public UDDIPublicationContext(UDDIPublicationEvent uddiPublicationEvent, String dir, Configuration configuration) {
    this.uddiPublicationEvent = uddiPublicationEvent;
    this.dir = dir;
    this.configuration = configuration;
  }

  public UDDIPublicationEvent getUddiPublicationEvent() {
    return uddiPublicationEvent;
  }

  public void setUddiPublicationEvent(UDDIPublicationEvent uddiPublicationEvent) {
    this.uddiPublicationEvent = uddiPublicationEvent;
  }

  public String getDir() {
    return dir;
  }

  public void setDir(String dir) {
    this.dir = dir;
  }

  public Configuration getConfiguration() {
    return configuration;
  }

  public void setConfiguration(Configuration configuration) {
    this.configuration = configuration;
  }
}
