/*
 * Marks the service model as an MBean type without adding any attributes of its own.
 */
package com.sap.engine.admin.management.system.mbean;

import com.sap.engine.admin.model.system.SAPJ2EEService;

public interface SAPJ2EEServiceMBean extends SAPJ2EEService {

}
