/*
 * Callback told when statistics become active or inactive.
 */
package com.sap.engine.services.dsr;

public interface DSRAvailabilityListener {

  void statisticsActivated();

  void statisticsDeactivated();

}
