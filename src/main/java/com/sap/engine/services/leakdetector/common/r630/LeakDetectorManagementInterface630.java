package com.sap.engine.services.leakdetector.common.r630;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.leakdetector.common.LeakDetectorManagementInterface;

/**
 * Includes both the functionality of LeakDetectorManagementInterface and ManagementInterface.
 */
public interface LeakDetectorManagementInterface630 extends LeakDetectorManagementInterface, ManagementInterface {
}
