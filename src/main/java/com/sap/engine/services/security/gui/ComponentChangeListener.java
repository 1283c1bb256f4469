package com.sap.engine.services.security.gui;

/**
 * Receives the name of the newly selected policy configuration so a view can reload its data for
 * it.
 */
public interface ComponentChangeListener {

  /**
   * Message about selected application is received.
   *
   * @param componentKey component name
   */
  public void onComponentChange(String componentKey);

}
