/*
 * Singleton that builds the set of observers the undeployment code itself registers.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentObserver;

import java.util.LinkedHashSet;
import java.util.Set;

final class InternalUndeplObserversInitializer
{
  private static final InternalUndeplObserversInitializer INSTANCE = new InternalUndeplObserversInitializer();

  static InternalUndeplObserversInitializer getInstance() {
    return INSTANCE;
  }

  private InternalUndeplObserversInitializer() {
  }

  /**
   * Each call returns a new LinkedHashSet of new observer instances. Insertion order is kept, so
   * the component version observer is iterated before the repository observer.
   */
  Set initUndeployObservers() {
    Set observers = new LinkedHashSet();

    observers.add(new CompVersUndeploymentObserver());

    observers.add(new RepositoryUndeploymentObserver());

    return observers;
  }
}
