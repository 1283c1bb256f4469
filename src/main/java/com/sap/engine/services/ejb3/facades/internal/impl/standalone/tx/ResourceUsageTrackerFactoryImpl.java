/*
 * Builds resource usage trackers keyed only by the application id. The other arguments are
 * ignored.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx;

import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;

public class ResourceUsageTrackerFactoryImpl implements ResourceUsageTrackerFactory {

  public ResourceUsageTracker createResourceUsageTracker(
          String applicationName,
          String application_id,
          boolean beanExists,
          Object bean,
          ClassLoader loader) {
    // The id becomes the tracker's context name, pushed per thread on enter and popped on exit.
    return new ResourceUsageTrackerImpl(application_id);
  }

}
