/*
 * Holds the list returned by the getAggLevels operation. The static block logs an id string once
 * at class load, and Result stays null until setResult is called.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.tc.logging.Location;

import java.util.List;

public class Response_WcrSessWsViDocument_getAggLevels  {
    static private final Location logger = Location.getLocation(Response_WcrSessWsViDocument_getAggLevels.class);

    static {
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    private List Result;

    public List getResult() {
        return Result;
    }
     
    public void setResult(List  p_Result) {
        Result = p_Result;
    }

}
