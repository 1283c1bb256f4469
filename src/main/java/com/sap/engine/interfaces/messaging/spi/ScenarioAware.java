package com.sap.engine.interfaces.messaging.spi;

/**
 * A message that knows the integration scenario it belongs to.
 */
public interface ScenarioAware {

  String getScenarioIdentifier();
}
