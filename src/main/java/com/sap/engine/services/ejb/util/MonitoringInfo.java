/*
 * Lifecycle event counters for one bean: update methods add one and getters read the current
 * value. The fields are volatile, so a getter sees the latest written count.
 */
package com.sap.engine.services.ejb.util;

public class MonitoringInfo
{
  public static final int ENTITY=0;
  public static final int SESSION_STATELESS=1;
  public static final int SESSION_STATEFUl=2;
  public static final int MESSAGE=3;

  private volatile int
    creations=0,
    removals=0,
    loads=0,
    stores=0,
    passivations=0,
    activations=0;

  public MonitoringInfo(int type)
  {
    // Counters the given type does not use start at -1. Stateless and message beans skip loads,
    // stores, passivations and activations; stateful beans skip loads and stores. Entity and
    // unknown types start every counter at zero.
    switch(type)
    {
      case MESSAGE:
      case SESSION_STATELESS:
        loads=stores=passivations=activations=-1;
        break;
      case SESSION_STATEFUl:
        loads=stores=-1;
        break;
    }
  }

  public void updateCreations()
  {
    creations++;
  }

  public void updateRemovals()
  {
    removals++;
  }

  public void updateLoads()
  {
    loads++;
  }

  public void updateStores()
  {
    stores++;
  }

  public void updatePassivations()
  {
    passivations++;
  }

  public void updateActivations()
  {
    activations++;
  }

  public int getCreations()
  {
    return creations;
  }

  public int getRemovals()
  {
    return removals;
  }

  public int getActivations()
  {
    return activations;
  }

  public int getPassivations()
  {
    return passivations;
  }

  public int getLoads()
  {
    return loads;
  }

  public int getStores()
  {
    return stores;
  }
}
