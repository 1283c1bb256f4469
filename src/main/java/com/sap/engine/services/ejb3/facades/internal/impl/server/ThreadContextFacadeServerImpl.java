/*
 * Reports which applications take part in a parent thread context and its child threads, by
 * delegating to a static lookup in ContainerInterfaceImpl keyed by the parent context id.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.container.ContainerInterfaceImpl;
import com.sap.engine.services.ejb3.facades.internal.ThreadContextFacade;

import java.util.Set;

public class ThreadContextFacadeServerImpl implements ThreadContextFacade {

  public Set<String> getAppsWithinParentChildThreads(String parentContextId) {
    return ContainerInterfaceImpl.ApplicationsInParentAndChildContext.getAppsWithinParentChildThreads(parentContextId);
  }
}
