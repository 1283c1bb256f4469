package com.sap.engine.interfaces.messaging.api.systemstatus;

/**
 * Version information of the deployed messaging application.
 *
 *
 */
public interface SystemVersionInfo {
  /**
   * Version of the deployed code.
   *
   * @return version as important number
   */
  String getVersion();

  /**
   * Make release information.
   *
   * @return make release information
   */
  String getMakeRelease();

  /**
   * Support package number
   *
   * @return SP number
   */
  String getSPNumber();

  /**
   * JDK version information
   *
   * @return version of JDK used
   */
  String getJDKVersion();

  /**
   * Latest change information
   *
   * @return latest group number installed
   */
  String getLatestChange();

  /**
   * Sync time
   *
   * @return
   *       sync time
   */
  String getSyncTime();

  /**
   * Build time
   *
   * @return
   *       date of build
   */
  String getBuildTime();



  /**
   * Retrieves implementation version
   * @return Implementation version
   */
  String getImplVersion();

  /**
   * Retrieves Spec version
   * @return Spec version
   */
  String getSpecVersion();
}
