package com.sap.engine.services.dc.api.lcm;

/**
 * Controls the life cycle (start and stop) of the deployed components.
 */
public interface LifeCycleManager {
}
