package com.sap.engine.frame.container.registry;

/**
 * Binds the services and interfaces of the container in the naming system (and unbinds them),
 * so that they can be looked up when they are deployed or undeployed online. The naming service
 * provides the implementation.
 */
public abstract class NamingCommunicator {

  /**
   * Binds a component.
   *
   * @param name the component's name
   * @param type 0 for an interface, 1 for a library, 2 for a service
   */
  public abstract void bindComponent(String name, byte type);

  public abstract void unbindComponent(String name);
}
