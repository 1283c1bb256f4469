package com.sap.engine.services.basicadmin.model;

import javax.management.ObjectName;

/**
 * Interface for managed object wrappers
 */
public interface ManagedObjectWrapperInterface {
  /**
   * Null is possible when the name has not been set yet.
   */
  ObjectName getObjectName();
}
