package com.sap.engine.services.deploy.container.migration.utils;

/**
 * The Application migration status delivered by the container in case of successful or unsuccessful container migration
 * 
 */
public class CMigrationStatus {
  /**
   * Migration status codes
   */
  public static final byte PASSED = 1,
						   FAILED = -1;
  /**
   * Name of the application whose migration is performed
   */
  private String appName = null;
  /**
   * Migration status of the application
   */
  private byte status = PASSED;
  
  /**
   * The status is stored unchecked, so any byte is accepted, not only PASSED or FAILED.
   */
  public CMigrationStatus(String _appName, byte _status) {
    appName = _appName;
    status = _status;
  }
  
  /**
   * Returns the name of the application whose migration is performed
   * @return application name
   */
  public String getAppName() {
    return appName;
  }
  
  /**
   * Returns the status of the migration
   * @return PASSED or FAILED
   */
  public byte getStatus() {
    // Defaults to PASSED only in the field initializer; the constructor always overwrites it.
    return status;
  }
  
}
