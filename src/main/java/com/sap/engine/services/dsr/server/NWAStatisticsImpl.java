/*
 * Tags the current context object as an NWA plugin call. Both methods set service type 116 and use
 * the plugin name as the action, and startPlugin also marks the call as a plugin start-up. With a
 * null context object nothing changes, and only the dump log line is written.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.shared.nwa.NWAStatisticsInterface;

/**
 * Handles statistic requests from NWA plugins.
 */

public class NWAStatisticsImpl implements NWAStatisticsInterface {
    private DSRHandler dsrHandler;

    public NWAStatisticsImpl(DSRHandler dsrHandler) {
        this.dsrHandler = dsrHandler;
    }

    public void startPlugin(String pluginName) {
        if (DSRLoggingManager.isDumpActive()){
            DSRLoggingManager.dump("Received NWA plugin name (start up): " + pluginName);
        }

        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        if (contextObject != null) {
            // NWA service type
            contextObject.setServiceTypeId(116);
            // Only the start-up path calls setStartUpNWAPlugin; otherwise it matches accessPlugin.
            contextObject.setStartUpNWAPlugin();
            contextObject.setAction(pluginName);
        }
    }

    public void accessPlugin(String pluginName) {
        if (DSRLoggingManager.isDumpActive()){
            DSRLoggingManager.dump("Received NWA plugin name: " + pluginName);
        }
        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        if (contextObject != null) {
            contextObject.setServiceTypeId(116);
            contextObject.setAction(pluginName);
        }
    }
}
