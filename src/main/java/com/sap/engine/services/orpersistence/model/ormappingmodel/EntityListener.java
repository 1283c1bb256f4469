package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * A listener class whose methods are looked up per lifecycle event.
 */
public interface EntityListener {
  
  public String getClassName();
  
  /**
   * 
   * @param callbackEvent
   * @return the callback method name given the event type; null if no callback method name for this event type
   * is found
   */
  public String getCallbackMethodName(CallbackEvent callbackEvent);
  
}
