/*
 * Callback invoked when the application's global properties change.
 */
package com.sap.engine.services.configuration.appconfiguration;

public interface ApplicationPropertiesChangeListener {

  public void propertiesChanged();

}
