package com.sap.engine.session.trace;

import com.sap.tc.logging.Location;

/**
 * Trace locations of the session management.
 */
public class Locations {

  /**
   * Handling of parallel requests of one client (mark ids).
   */
  public static final Location PARALLEL_REQS_LOC = Location.getLocation("com.sap.engine.session.ParallelRequestsHandling", "kernel.sda", "BC-JAS-COR-SES");

}
