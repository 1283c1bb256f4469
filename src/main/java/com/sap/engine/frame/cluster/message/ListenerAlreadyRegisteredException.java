package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown if the registered listener name is already registered.
 */
public class ListenerAlreadyRegisteredException extends ClusterException {
  
  private String serviceName;
  /**
   * Transient, so the listener is not serialized with the exception and is null after
   * deserialization; the name is kept.
   */
  private transient Object listener;
  
/**
 * Create an Exception with specified name and listener object.
 * 
 * @param serviceName The name that already exists
 * @param listener The object listener that already exists. 
 */
  public ListenerAlreadyRegisteredException(String serviceName, Object listener) {
    super("Listener for service [" + serviceName + "] is already registered");
    this.serviceName = serviceName;
    this.listener = listener;
  }

  /**
   * Uses the literal name "unknown", so getName never returns null from this constructor.
   */
  public ListenerAlreadyRegisteredException(Object listener) {
    this("unknown", listener);
  }
  
  /**
   * @return the name of the listener which is already registered.
   */
  public String  getName() {
    return serviceName;
  }
  
  /**
   * @return the listener that was tried to be registered.
   */
  public Object getListener() {
    return listener;
  }
}
