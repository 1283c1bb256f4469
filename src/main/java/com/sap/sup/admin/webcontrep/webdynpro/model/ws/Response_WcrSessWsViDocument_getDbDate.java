/*
 * Holds the long value returned by the getDbDate operation. Because it is a primitive, Result
 * reads 0 until setResult is called, and the static block logs an id string at class load.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.tc.logging.Location;

public class Response_WcrSessWsViDocument_getDbDate  {
    static private final Location logger = Location.getLocation(Response_WcrSessWsViDocument_getDbDate.class);

    static {
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    private long Result;

    public long getResult() {
        return Result;
    }
     
    public void setResult(long  p_Result) {
        Result = p_Result;
    }

}
