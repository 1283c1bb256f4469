package com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.release;

import com.sap.engine.services.servlets_jsp.server.LogContext;
import com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.PreservationEntity;
import com.sap.tc.logging.Location;

/**
 * A <code>ReleaseStrategy</code> defines the behavior of a request/response preservation, so that they can be
 * used multiple times.
 */
public interface ReleaseStrategy {
   
   /**
    * Shared debug location used through the inherited field by every implementation's release
    * method.
    */
   public final static Location location = Location.getLocation(LogContext.getLocationRequestPreservation(), "ReleaseStrategy");
   
  /**
   * Releases the objects stored in <code>entity</code> and implements the cleanup logic.
   * @param entity - the entity to be cleaned after release.
   */
    void release(PreservationEntity entity);
}
