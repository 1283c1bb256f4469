/*
 * Builds a ResourceUsageTracker for an application, given its name and id, the bean (with a flag
 * for whether it exists) and a class loader.
 */
package com.sap.engine.services.ejb3.facades.internal.tx;

public interface ResourceUsageTrackerFactory {

  ResourceUsageTracker createResourceUsageTracker(String applicationName,
                                                  String application_id,
                                                  boolean beanExists,
                                                  Object bean,
                                                  ClassLoader loader);
}
