package com.sap.engine.interfaces.transaction;

/**
 * Where the resource manager containers register with the transaction manager, by name.
 */
public interface RMContainerRegistry {

  void registerRMContainer(String name, RMContainer container);

  void unregisterRMContainer(String name);
}
