package com.sap.engine.core.licensing.impl0;

import com.sap.engine.core.Framework;
import com.sap.engine.core.licensing.LicensingManager;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;
import java.util.TimerTask;

/**
 * This class implements the task, which must be executed to check the license in the licensing database.
 * Errors are logged via the location object
 * 
 */
final class LicenseCheckTask extends TimerTask implements LoggingKeys {
  private static final Location location = Location.getLocation(LicenseCheckTask.class);
  private static final Category category = LoggingHelper.SYS_SERVER;  
  LicensingManager licensingManager;
  
  /**
   * Constructor, takes the LicensingManager which shall be called regulary for checking the licenses.
   * 
   * @param licensingManager the Licensing manager which shall be called regulary for checking the licenses.
   */
  public LicenseCheckTask(LicensingManager licensingManager) {
    this.licensingManager = licensingManager;
  }
  
  /**
   * Check the license. If it is still not valid after a second check, the application server is stopped.
   */
  public void run() {      
    // The method name used in log entries does not match "run()".
    final String method = "xxx()";
    boolean isValid = licensingManager.checkLicense();
    // A failed check gives a 30 minute grace period, and only a second failure ends the server.
    if(!isValid) {
      System.out.println("\n\n\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++\nThe installed license is NOT valid. The system will shutdown in 30 minutes.\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n\n\n");
      System.out.println();
      
      // we wait half an hour before we check again. If the license is still
      // not valid then, the server is shut down.
      try {
    	// 1000*60*30 = 1,800,000 ms. This blocks the timer thread, so no other task on this timer
    	// runs meanwhile.
    	Thread.sleep(1000*60*30); //30 minutes
      } catch(InterruptedException ie) {
        // When interrupted, the wait ends early and the second check runs at once.
        category.warningT(location, method, LicensingUtil.getLocalizedMessage(INFO_INTERRUPTED_AFTER_FAILED_FIRST_CHECK));
      }
      //by calling cancel this timer is stopped.
      isValid = licensingManager.checkLicense();
      if(!isValid) {
        // Cancels only this task so it is not run again while the shutdown goes on.
        cancel();
        // The server exits with LicensingUtil.ERROR_CODE (-11111).
        Framework.shutDown(LicensingUtil.ERROR_CODE, new Properties());
      }
    }
  }
}
