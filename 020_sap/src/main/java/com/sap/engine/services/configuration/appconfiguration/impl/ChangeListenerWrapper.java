/*
 * Delivers core change events to an application listener on a separate thread. Each event is
 * wrapped so paths are relative to the application root. The thread's listener context is set for
 * the duration of the callback.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

public class ChangeListenerWrapper implements ConfigurationChangedListener {

  private ConfigurationChangedListener m_wrapped;
  
  private String m_appRoot;
  private String m_appContext;
  private ApplicationConfigHandlerFactoryImpl m_factory;
  
  public ChangeListenerWrapper(ConfigurationChangedListener wrapped, ApplicationConfigHandlerFactoryImpl factory, String appContext) {
    m_wrapped = wrapped;
    m_appContext = appContext;
    // The root length is fixed here and used to trim every event this wrapper delivers.
    m_appRoot = factory.getAppConfigPath(m_appContext);
    m_factory = factory;
  }
  
  public void configurationChanged(ChangeEvent e) {
    m_factory.getThreadSystem().startThread(new EventProcessor(e),false,true);
  }

  private class EventProcessor implements Runnable {
    private ChangeEvent _event;
    
    public EventProcessor(ChangeEvent event) {
      _event = event;
    }

    public void run() {
      // Lets factory calls made by the listener resolve to this application; the finally block
      // removes the entry even if the listener throws.
      m_factory.registerListenerContext(m_appContext);
      try {
        m_wrapped.configurationChanged(new ChangeEventWrapper(_event,m_appRoot.length()));
      } finally {
        m_factory.unRegisterListenerContext();
      }
    }
  }

}
