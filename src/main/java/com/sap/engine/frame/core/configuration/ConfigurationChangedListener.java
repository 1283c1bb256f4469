package com.sap.engine.frame.core.configuration;

/**
 * Registered at a ConfigurationHandler for a path; is told about the committed changes of the
 * configurations under that path.
 */
public interface ConfigurationChangedListener {

  /**
   * Called after a change of a configuration the listener is registered for was committed.
   *
   * @param changeEvent describes the change
   */
  public void configurationChanged(ChangeEvent changeEvent);
}
