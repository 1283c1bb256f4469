package com.sap.engine.core.licensing.impl0;

import com.sap.engine.core.Framework;
import com.sap.engine.core.licensing.LicensingManager;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;
import java.util.TimerTask;

/**
 * The task implements periodical licence checks; in each run the
 * license of the basic software product is checked.<br>
 * <br>
 * If it is valid the run is ended.
 * If it is invalid half an hour is waited after
 * which a last check is done.<br>
 * <br>
 * If this check again fails the J2EE Engine is terminated.
 */ 
final class LicenseCheckTask extends TimerTask implements LoggingKeys {

  /** Default location for logging and tracing. */
  private static final Location location = Location.getLocation(LicenseCheckTask.class.getName(),
                                                                "kernel.sda",
                                                                "BC-JAS-COR");
  
  /** Basic category for logging and tracing. */
  private static final Category category = LoggingHelper.SYS_SERVER;
    
  /**
   * Only checkLicense() is used, which checks the basic software product.
   */
  LicensingManager licensingManager;
    
  public LicenseCheckTask(LicensingManager licensingManager) {
    this.licensingManager = licensingManager;
  }
  
  @Override
  public void run() {
    final String method = "xxx()";
      // check the license of the basic software product
      boolean isValid = licensingManager.checkLicense();
      if (!isValid) {
        // create a Message outside the category/trace structure to stdout
        printErrorMessageToStdOut();
        // wait half an hour
        long millis = 1000 * 60 * 30;
        try {
          Thread.sleep(millis);
        }
        catch (InterruptedException ie) {
          category.warningT(location,
                            method,
                            LicensingUtil.getLocalizedMessage("kernel_5021"));
        }
        // check again whether the license is still invalid
        isValid = licensingManager.checkLicense();
        // Only two failed checks in a row, half an hour apart, stop the engine; a valid result on
        // the retry leaves it running.
        if (!isValid) {
          // Cancelling first keeps the timer from starting another run while shutdown is in
          // progress.
          cancel();
          Framework.shutDown(-11111, new Properties());
        }
      }
    }
  
  /**
   * Creates an error message about the invalid license
   * and prints it to standard out.
   */ 
  private void printErrorMessageToStdOut() {
    String lineSeparator = System.getProperty("line.separator");
    // Written straight to stdout in addition to logging, so the warning is visible even if logging
    // is not configured.
    String errorMessage = lineSeparator+
                          "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+
                          lineSeparator + lineSeparator +
                          "The installed license is NOT valid. "+
                          "The system will shutdown in 30 minutes." +
                          lineSeparator + lineSeparator +
                          "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"+
                          lineSeparator;

    SystemEnvironment.STD_OUT.println(errorMessage);
  }
}
