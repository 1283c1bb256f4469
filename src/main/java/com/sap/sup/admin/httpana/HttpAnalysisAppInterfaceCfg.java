/*
 * Configuration controller of the component that holds no logic. Its constructor caches the
 * generated private interface, context and component API, and its init and exit hooks do nothing.
 */
package com.sap.sup.admin.httpana;

import com.sap.sup.admin.httpana.wdp.IPrivateHttpAnalysisAppInterfaceCfg;
import com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisAppInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class HttpAnalysisAppInterfaceCfg
{
    private static final Location logger = Location.getLocation(HttpAnalysisAppInterfaceCfg.class);

    private final IPrivateHttpAnalysisAppInterfaceCfg wdThis;
    private final IPublicHttpAnalysisAppInterfaceCfg.IContextNode wdContext;
    private final IWDController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    static {
	String id = "$Id$";
	// Runs once when the class is loaded and writes the id string at info level to the location
	// ID.com.sap.tc.webdynpro.
	Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }
     
    /**
     * Every field is final and assigned only here from the generated controller passed in.
     */
    public HttpAnalysisAppInterfaceCfg( IPrivateHttpAnalysisAppInterfaceCfg wdThis )
    {
	this.wdThis = wdThis;
  this.wdContext = wdThis.wdGetContext();
	this.wdControllerAPI = wdThis.wdGetAPI();
	this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }
    
    //@@begin wdDoInit()
    
    public void wdDoInit()
    {
    }
    //@@end

    
    //@@begin wdDoExit()
    
    public void wdDoExit()
    {
    }
    //@@end

}
