/*
 * Adapts an application-properties listener to the core change-listener interface. Every
 * configuration change event becomes a plain propertiesChanged call, and the event itself is
 * dropped.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.services.configuration.appconfiguration.ApplicationPropertiesChangeListener;

public class AppPropertiesChangeListenerWrapper implements ConfigurationChangedListener
{
  private ApplicationPropertiesChangeListener m_wrapped;

  public AppPropertiesChangeListenerWrapper(ApplicationPropertiesChangeListener listener)
  {
    m_wrapped = listener;
  }

  public void configurationChanged(ChangeEvent event)
  {
    m_wrapped.propertiesChanged();
  }
}
