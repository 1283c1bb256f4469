package com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx;

import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageException;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;

public class ResourceUsageTrackerImpl implements ResourceUsageTracker {

  ResourceUsageTrackerImpl() {
  }

  public void enter(String type, int mask) throws ResourceUsageException {
  }

  public void exit(String type, boolean result) throws ResourceUsageException {
  }

  public void destroy() {
  }

}
