package com.sap.engine.configtool.scanner;

/**
 * Provide wait during loading operation
 */
public interface LoadingWait {

  /**
   * Start loading
   */
  public void startWait();

  /**
   * Stop loading
   */
  public void stopWait();

  /**
   * Show error raised during loading data from database
   * @param error Error message to show
   */
  public void showError(final String error);
}
