/*
 * Holds the list that getPcdObjectData returns, stored by the request's execute. Result stays null
 * if the remote call fails, and the static block logs an id string at class load.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.tc.logging.Location;

import java.util.List;

public class Response_WcrSessWsViDocument_getPcdObjectData  {
    static private final Location logger = Location.getLocation(Response_WcrSessWsViDocument_getPcdObjectData.class);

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
