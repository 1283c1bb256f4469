/*
 * Holds the operation start timeout, read once from the service properties by init and exposed in
 * milliseconds. The property is given in seconds; a missing or non-numeric value keeps the current
 * value, which starts as the one-hour default.
 */
package com.sap.engine.services.cfs.container;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.cfs.container.util.CFSLog;

public final class CFSProperties {
    private static final String OPERATION_START_TIMEOUT = "Operation_Start_Timeout";

    private static int operationStartTimeout = 60 * 60 * 1000; //default value is 60 minutes

    static void init(ApplicationServiceContext asc) {
        final String value = asc.getServiceState().getProperty(OPERATION_START_TIMEOUT);
        if (value != null) {
            try {
                // Seconds are converted to milliseconds, so a property value of "30" gives 30000.
                operationStartTimeout = Integer.parseInt(value) * 1000;
            } catch (NumberFormatException nfe) {
                // On a parse error the field is left unchanged, and the trace reports the value in
                // use in seconds, 3600 for the default.
                if (CFSLog.isInfoTraceable()) {
                    CFSLog.traceInfo(
                           "ASJ.dpl_cfs.000079",
                           "Service property {0} is not set properly so the default value {1} will be used for it.",
                           OPERATION_START_TIMEOUT, operationStartTimeout / 1000L);
                }
            }
        }
    }

    public static int getOperationStartTimeout() {
        return operationStartTimeout;
    }
}
