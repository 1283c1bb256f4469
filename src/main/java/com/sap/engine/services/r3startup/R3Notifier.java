package com.sap.engine.services.r3startup;

/**
 * The interface of the r3startup service (the instance's link to its ICM), as the HTTP dispatcher
 * takes it from the object registry.
 */
public interface R3Notifier {
  /** Drops the ICM's cached objects of the alias (their entity tags are no longer valid). */
  public void invalidateEtag(String alias);
}
