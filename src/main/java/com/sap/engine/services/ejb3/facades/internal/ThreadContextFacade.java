/*
 * Contract returning the application names linked to an application through parent and child
 * threads.
 */
package com.sap.engine.services.ejb3.facades.internal;

import java.util.Set;

public interface ThreadContextFacade {
  Set<String> getAppsWithinParentChildThreads(String applicationName);
}
