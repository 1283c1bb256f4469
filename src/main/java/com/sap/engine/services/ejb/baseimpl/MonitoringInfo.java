/*
 * Counts lifecycle events for one bean. The type passed to the constructor sets some counters to
 * -1 at start: for a stateless session or message bean, loads, stores, passivations and
 * activations; for a stateful bean, loads and stores. For an entity bean or an unlisted type,
 * every counter starts at zero.
 */
package com.sap.engine.services.ejb.baseimpl;

public class MonitoringInfo {
  public static final int ENTITY = 0;
  public static final int SESSION_STATELESS = 1;
  public static final int SESSION_STATEFUl = 2;
  public static final int MESSAGE = 3;
  
  private volatile int creations = 0;
  private volatile int removals = 0;
  private volatile int loads = 0;
  private volatile int stores = 0;
  private volatile int passivations = 0;
  private volatile int activations = 0;

  public MonitoringInfo(int type) {
    switch (type)
    {
    case SESSION_STATELESS:
    case MESSAGE:
      // Each update method increments without checking the type, so calling updateLoads once on a
      // stateless bean moves loads from -1 to 0.
      loads = stores = passivations = activations = -1;
      break;
    case SESSION_STATEFUl:
      loads = stores = -1;
      break;
    }
  }

  public void updateCreations() {
    creations++;
  }

  public void updateRemovals() {
    removals++;
  }

  public void updateLoads() {
    loads++;
  }

  public void updateStores() {
    stores++;
  }

  public void updatePassivations() {
    passivations++;
  }

  public void updateActivations() {
    activations++;
  }

  public int getCreations() {
    return creations;
  }

  public int getRemovals() {
    return removals;
  }

  public int getActivations() {
    return activations;
  }

  public int getPassivations() {
    return passivations;
  }

  public int getLoads() {
    return loads;
  }

  public int getStores() {
    return stores;
  }
}
