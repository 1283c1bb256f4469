/*
 * Clears a container pool while holding a shared monitor. It then wakes one thread waiting on that
 * monitor, even if clearing threw. The monitor and the pool come from the constructor.
 */
package com.sap.engine.services.ejb.message;

import com.sap.engine.services.ejb.util.pool.ContainerPoolImpl;
import com.sap.tc.logging.Location;

public class PoolCleaner implements Runnable {
  
  private static final Location LOCATION = Location.getLocation(PoolCleaner.class);
  private final Object synch;
  private final ContainerPoolImpl pool;
  
  public PoolCleaner(Object _synch, ContainerPoolImpl _pool){
    synch = _synch;
    pool = _pool;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  public void run() {
    // notify requires holding the monitor, so the clear and the wake-up both happen inside this
    // block.
    synchronized (synch) {
      try {
        pool.clear();
      }catch (Exception exc){
        LOCATION.traceThrowableT(300, null, exc);
      } finally {
        // Runs in finally so a waiting thread is woken even if clear fails.
        synch.notify();
      }
    }
  }

}
