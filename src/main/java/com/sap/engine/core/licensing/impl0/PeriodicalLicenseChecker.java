package com.sap.engine.core.licensing.impl0;

import com.sap.engine.core.licensing.LicensingManager;

import java.util.Timer;

/**
 * This is the implementation of a scheduler of tasks, which shall be done in regular inervalls.
 * In order to trigger the checking of the installed license in the installed system.
 * In the case that the license is expired or does not check the engine must be stopped.
 * 
 */
public final class PeriodicalLicenseChecker {
  /**
   * 24*3600*1000 = 86,400,000 ms, which fits in int arithmetic before being widened to long.
   */
  private static long DEFAULT_TIMEOUT = 24*3600*1000; // 24 hours
  private long timeout;
  private LicenseCheckTask licenseCheckTask;
  private Timer timer;
  
  /**
   * Constructor with default timeout to initialize the task.
   * 
   * @param licensingManager the LicensingManager initialized by other class.
   */
  public PeriodicalLicenseChecker(LicensingManager licensingManager, String storageVendorID) {
    this(licensingManager, DEFAULT_TIMEOUT, storageVendorID);
  }
  
  PeriodicalLicenseChecker(LicensingManager licensingManager, long timeout, String storageVendorID) {
    // Sets the global product name that every later checkLicense() call uses.
    LicensingUtil.setSWProduct(storageVendorID);
    licenseCheckTask = new LicenseCheckTask(licensingManager);
    this.timeout = timeout; 
    timer = new Timer();
  }
  
  public void start() {
    // The first check runs at once. A fixed rate lets a run delayed by the 30 minute grace wait be
    // followed by quick catch-up runs.
    timer.scheduleAtFixedRate(licenseCheckTask, 0, timeout);
  }
  
  public void stop() {
    // A cancelled Timer cannot be restarted, and start() after stop() throws NullPointerException.
    timer.cancel();
    timer = null;
  }
}
