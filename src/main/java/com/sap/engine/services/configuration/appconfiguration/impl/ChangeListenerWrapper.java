/*
 * Stands between the core handler and a caller's listener. Each change notification is handed to a
 * new thread from the factory's thread system. That thread binds the listener's application to
 * itself and passes the event on, translated relative to the application's cluster-wide root, so
 * factory calls made inside the listener resolve to that application.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

public class ChangeListenerWrapper implements ConfigurationChangedListener {
  private ConfigurationChangedListener m_wrapped;
  private String appRoot;
  private String appContext;
  private ApplicationConfigHandlerFactoryImpl factory;

  public ChangeListenerWrapper(ConfigurationChangedListener wrapped, ApplicationConfigHandlerFactoryImpl factory,
                               String appContext) {
    this.m_wrapped = wrapped;
    this.appContext = appContext;
    this.appRoot = factory.getAppConfigPath(this.appContext);
    this.factory = factory;
  }

  public void configurationChanged(ChangeEvent event) {
    factory.getThreadSystem().startThread(new EventProcessor(event), false, true);
  }


  private class EventProcessor implements Runnable {
    private ChangeEvent _event;

    public EventProcessor(ChangeEvent event) {
      _event = event;
    }

    public void run() {
      factory.registerListenerContext(appContext);
      try {
        m_wrapped.configurationChanged(new ChangeEventWrapper(_event, appRoot));
      } finally {
        factory.unRegisterListenerContext();
      }
    }
  }

}
