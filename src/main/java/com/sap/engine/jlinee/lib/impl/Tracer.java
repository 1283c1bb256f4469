/*
 * Shared logging handles: the system server category and one trace location used for debug and
 * warning output.
 */
package com.sap.engine.jlinee.lib.impl;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class Tracer {
    private Tracer()
    {
    }
    
    public static final Category CATEGORY = Category.SYS_SERVER;
    public static final Location LOCATION = Location.getLocation("com.sap.engine.lib.jlinee");
}
