package com.sap.engine.services.webservices.server.deploy.event.system;

/**
 * The event system of the web services container: the factories that save and load each event id,
 * the listeners of each event id and the transactions running per application.
 */
public class EventContext {

  private EventFactoryRegistry eventFactoryRegistry = new EventFactoryRegistry();
  private EventListenerRegistry eventListenerRegistry = new EventListenerRegistry();
  private RuntimeTransactionContext runtimeTransactionContext = new RuntimeTransactionContext();

  public EventFactoryRegistry getEventFactoryRegistry() {
    return eventFactoryRegistry;
  }

  public EventListenerRegistry getEventListenerRegistry() {
    return eventListenerRegistry;
  }

  public RuntimeTransactionContext getRuntimeTransactionContext() {
    return runtimeTransactionContext;
  }
}
