package com.sap.engine.services.dc.api.lcm;

/**
 * Starts and stops the deployed components of the deploy controller.
 */
public interface LifeCycleManager {
}
