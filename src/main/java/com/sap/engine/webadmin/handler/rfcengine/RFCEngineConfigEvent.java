/*
 * Carries a bundle-configuration event type and its BundleConfiguration from the request handler
 * to the event handler.
 */
package com.sap.engine.webadmin.handler.rfcengine;

import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.webadmin.control.Event;

public class RFCEngineConfigEvent implements Event {

  private int type;
  /**
   * Null when a save or export request had no programId parameter.
   */
  private BundleConfiguration bundleConfig;

  public RFCEngineConfigEvent(int type, BundleConfiguration bundleConfig) {
    this.type = type;
    this.bundleConfig = bundleConfig;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.rfcengine.RFCEngineEventHandler";
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public BundleConfiguration getBundleConfiguration() {
    return bundleConfig;
  }

  public void setBundleConfiguration(BundleConfiguration bundleConfig) {
    this.bundleConfig = bundleConfig;
  }

}
