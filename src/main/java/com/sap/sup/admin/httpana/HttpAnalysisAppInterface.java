/*
 * Interface controller of the component with no behaviour of its own. Its constructor only caches
 * the generated private interface, its context and the component API, and both lifecycle hooks are
 * empty.
 */
package com.sap.sup.admin.httpana;

import com.sap.sup.admin.httpana.wdp.IPrivateHttpAnalysisAppInterface;
import com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisAppInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class HttpAnalysisAppInterface
{
    private static final Location logger = Location.getLocation(HttpAnalysisAppInterface.class);

    private final IPrivateHttpAnalysisAppInterface wdThis;
    private final IPublicHttpAnalysisAppInterface.IContextNode wdContext;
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
    public HttpAnalysisAppInterface( IPrivateHttpAnalysisAppInterface wdThis )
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
