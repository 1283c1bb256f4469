/*
 * Marker interface adding no members beyond the inherited ManagementInterface contract.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.state.ManagementInterface;

public interface JmxServiceManagementInterface extends ManagementInterface {
}
