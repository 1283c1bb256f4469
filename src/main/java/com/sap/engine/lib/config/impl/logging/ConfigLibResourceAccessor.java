/*
 * Ties the localization resource accessor to one fixed resource bundle, so message keys such as
 * config_lib_0001 are looked up there, and keeps a trace location alongside it.
 */
package com.sap.engine.lib.config.impl.logging;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class ConfigLibResourceAccessor extends ResourceAccessor
{

    static private String BUNDLE_NAME = "com.sap.engine.lib.config.impl.logging.ConfigLibResourceBundle";

    public transient Location location = null; 

    /**
     * @param loc the trace location
     */
    public ConfigLibResourceAccessor(Location loc) {
        super(BUNDLE_NAME);
        this.location = loc;
    }
    
    
}
