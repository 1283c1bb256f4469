/*
 * Reports the bootstrap mode. It reads the current element resynch mode byte from the bootstrap
 * Manager and maps it onto BootstrapMode, tracing the result at path level. A
 * SynchronizationException is logged and turned into UNKNOWN, so callers get a value instead of an
 * exception.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.online.Manager;
import com.sap.engine.services.dc.cm.server.spi.BootstrapMode;
import com.sap.engine.services.dc.cm.server.spi.ServerBootstrapService;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class ServerBootstrapServiceImpl implements ServerBootstrapService {
  
  private Location location = DCLog.getLocation(getClass());
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.services.dc.cm.server.spi.ServerBootstrapService#getBootstrapMode()
   */
  public BootstrapMode getBootstrapMode() 
    throws ServerBootstrapServiceException {
    
    try {
      byte currentBootstrapMode = Manager.getCurrentElementResynchMode();
      BootstrapMode bootstrapMode;
      
      // The code maps 1 to SKIP, and both 2 and 3 to DETECT. Any other byte, such as 0 or 4, falls
      // to UNKNOWN.
      switch (currentBootstrapMode) {
        case 1:
          bootstrapMode = BootstrapMode.SKIP;
          break;
          
        case 2:
        case 3:
          bootstrapMode = BootstrapMode.DETECT;
          break;
          
        default:
          bootstrapMode = BootstrapMode.UNKNOWN;
          break;
      }
      if (location.bePath()) {
        DCLog.tracePath(
            location,
            "The bootstrap mode is [{0}]",
            new Object[] { bootstrapMode });
      }
      return bootstrapMode;
    } catch (SynchronizationException e) {
      DCLog.logErrorThrowable(
          location,
          e);
      return BootstrapMode.UNKNOWN;
    }
  }
}
