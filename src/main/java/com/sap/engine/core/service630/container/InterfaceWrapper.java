/*
 * Represents an interface component, reported with type "interface" and byte type 100, and tracks
 * the service that provides it together with a notified flag.
 */
package com.sap.engine.core.service630.container;

import com.sap.engine.frame.container.monitor.InterfaceMonitor;

import org.w3c.dom.Document;

/**
 * Class used for representing an Interface object.
 */
public class InterfaceWrapper extends ComponentWrapper implements InterfaceMonitor {

  ServiceWrapper provider = null;

  boolean notified = false;

  InterfaceWrapper(MemoryContainer container, Document document) {
    super(container, document);
  }

  String getType() {
    return "interface";
  }

  byte getByteType() {
    return 100;
  }

  public String getProvidingServiceName() { return (provider == null) ? null : provider.getComponentName(); }

  ServiceWrapper getProvider() {
    return provider;
  }

  /**
   * Replacing the provider also clears notified, so the new provider starts as not notified.
   */
  void setProvider(ServiceWrapper provider) {
    this.notified = false;
    this.provider = provider;
  }

  boolean isNotified() {
    return notified;
  }

  void setNotified(boolean notified) {
    this.notified = notified;
  }
}
