package com.sap.tc.webdynpro.spi.deploy;

/**
 * An object that can be started and stopped.
 */
public interface IWebDynproObject  {

  /**
   * Starts this object.
   */
  void start();

  /**
   * Stops this object.
   */
  void stop();

}
