/*
 * Adapts a properties listener to the core change listener interface. It ignores the event details
 * and calls propertiesChanged for every change reported on the watched path.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.services.configuration.appconfiguration.ApplicationPropertiesChangeListener;

public class AppPropertiesChangeListenerWrapper implements ConfigurationChangedListener {
  
  private ApplicationPropertiesChangeListener m_wrapped;

  public AppPropertiesChangeListenerWrapper(ApplicationPropertiesChangeListener l) {
    m_wrapped = l;
  }
  
  public void configurationChanged(ChangeEvent e) {
    m_wrapped.propertiesChanged();
  }

}
