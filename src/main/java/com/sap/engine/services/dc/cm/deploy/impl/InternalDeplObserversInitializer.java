/*
 * Supplies, through a singleton, the internal deployment observers in a new set on each call, kept
 * in insertion order: the repository observer first, then the component version observer.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import java.util.LinkedHashSet;
import java.util.Set;

final class InternalDeplObserversInitializer {
  private static final InternalDeplObserversInitializer INSTANCE = new InternalDeplObserversInitializer();

  static InternalDeplObserversInitializer getInstance() {
    return INSTANCE;
  }

  private InternalDeplObserversInitializer() {
  }

  Set initDeployObservers() {
    Set observers = new LinkedHashSet();
    observers.add(new RepositoryDeploymentObserver());
    observers.add(new CompVersDeploymentObserver());    
    return observers;
  }
}
