/*
 * Controller for the component's interface: it caches its context and API handles, its init and
 * exit hooks are empty, and its only other action is logging an id string when the class loads.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateTdaCompInterface;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaCompInterface;
import com.sap.tc.logging.Location;

public class TdaCompInterface
{
    private static final Location logger = Location.getLocation( TdaCompInterface.class );
    private final IPrivateTdaCompInterface wdThis;
    private final IPublicTdaCompInterface.IContextNode wdContext;
    private final com.sap.tc.webdynpro.progmodel.api.IWDController wdControllerAPI;
    private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;

    /**
     * Takes all handles from the private interface passed in.
     */
    public TdaCompInterface(IPrivateTdaCompInterface wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }


    public void wdDoInit()
    //@@begin wdDoInit()

    {
    }
    //@@end


    public void wdDoExit()
    //@@begin wdDoExit()
    {
    }
    //@@end


    static
    {
        // Logs the id string once at class load.
        final String id = "$Id$"; 
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }
}
