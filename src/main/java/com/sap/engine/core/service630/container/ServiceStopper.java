package com.sap.engine.core.service630.container;

import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.frame.ServiceFrame;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Stops a service frame, normally on a separate thread while another thread waits on this object
 * with a timeout.
 */
public class ServiceStopper implements Runnable{

  private ServiceWrapper service;
  private AbstractServiceContainer container;
  boolean stopTimeoutExpire;
  long bench;

  private static final Category category = Category.SYS_SERVER;
  private static final Location location = Location.getLocation(ServiceStopper.class);

  ServiceStopper(ServiceWrapper service, AbstractServiceContainer container){
    this.service = service;
    this.container = container;
    // This stays true until stop completes, so a waiter that times out reads the stop as expired.
    stopTimeoutExpire = true;
  }

  public void run(){
    ServiceFrame sf = service.getFrameClass();
    long benchStart = System.currentTimeMillis();
    try {
        sf.stop();
    } catch (OutOfMemoryError oome) {
      if (location.beError()) {
      	 location.errorT(ResourceUtils.formatString(81, new Object[]{service.getComponentName(), oome.toString()}));
      }
      throw oome;
    } catch (ThreadDeath td) {
        if (location.beError()) {
        	location.errorT(ResourceUtils.formatString(81, new Object[]{service.getComponentName(), td.toString()}));
        }
      throw td;
    } catch (Throwable t) {
      if (location.beError()) {
      	location.errorT(ResourceUtils.formatString(81, new Object[]{service.getComponentName(), t.toString()}));
      }
      LoggingHelper.logThrowable(Severity.ERROR,
                                 category,
                                 location,
                                 "ServiceStopper.run",
                                 t);
    }
    // This step is reached after a normal stop or an ordinary throwable. The frame is released and
    // the elapsed time is recorded before the waiter is signalled.
    service.setFrameClass(null);
    long benchEnd = System.currentTimeMillis();
    bench = benchEnd - benchStart;
    // The flag is cleared and the waiter notified under this object's monitor, so a waiter that
    // checks getStopTimeout after waking sees the flag cleared.
    synchronized (this) {
      stopTimeoutExpire = false;
      this.notify();
    }
    return;
  }

  long getBenchResult() {
    return bench;
  }

  boolean getStopTimeout() {
    return stopTimeoutExpire;
  }
  
}
