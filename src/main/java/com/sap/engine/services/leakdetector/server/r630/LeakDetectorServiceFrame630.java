/*
 * Runs a leak-detector engine service: the first start creates a shared delegate working under a
 * temp directory, each start starts it and registers this frame as the management interface, and
 * stop stops it. Management calls are forwarded by method name to the delegate. The static block
 * sends LDLogger output to one logging location as info messages.
 */
package com.sap.engine.services.leakdetector.server.r630;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.leakdetector.common.LDLogger;
import com.sap.engine.services.leakdetector.common.LDLoggingProvider;
import com.sap.engine.services.leakdetector.common.r630.LeakDetectorManagementInterface630;
import com.sap.engine.services.leakdetector.server.LeakDetectorServiceDelegate;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class LeakDetectorServiceFrame630 implements ApplicationServiceFrame, LeakDetectorManagementInterface630 {

  /**
   * Static, so a later start reuses the delegate built by an earlier one; stop and invoke need
   * start to have set it.
   */
  private static LeakDetectorServiceDelegate delegate = null;
  static
  {
    Location location = Location.getLocation("com.sap.engine.services.leakdetector");
    ((LogController) location).setEffectiveSeverity(300);
    LDLogger.setLoggingProvider(new LDLoggingProvider(){
      public void log(String message) {
        location.infoT(message);
      }

      // Writes the stack trace to text and hands it to the string overload, so both kinds go to
      // the same location.
      public void log(Throwable throwable) {
        final StringWriter stringWriter = new StringWriter(1024);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.close();
        log(stringWriter.toString());
      }
    });
  }

  public void start(ApplicationServiceContext applicationServiceContext) throws ServiceException {
    if (delegate == null) {
      delegate = new LeakDetectorServiceDelegate(new File("temp/leakdetector"));
    }
    // An IOException here is only logged, so the management interface below is still registered.
    try {
      delegate.startService();
    } catch (IOException e) {
      LDLogger.log(e);
    }
    ((ServiceContext) applicationServiceContext).getServiceState().registerManagementInterface(this);
  }

  public void stop() {
    try {
      delegate.stopService();
    } catch (IOException e) {
      LDLogger.log(e);
    }
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }

  public Object invoke(String methodName, Object[] parameters) {
    return delegate.invoke(methodName, parameters);
  }
}
