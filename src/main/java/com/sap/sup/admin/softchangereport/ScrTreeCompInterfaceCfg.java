/*
 * Configuration interface controller of the tree component. The constructor caches the context
 * node, controller API and component API taken from the generated private interface, and the init
 * and exit hooks are empty. Beyond that, only the one-time class-load logging runs.
 */
package com.sap.sup.admin.softchangereport;

import com.sap.sup.admin.softchangereport.wdp.IPrivateScrTreeCompInterfaceCfg;
import com.sap.sup.admin.softchangereport.wdp.IPublicScrTreeCompInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Web Dynpro Component.
 */
public class ScrTreeCompInterfaceCfg {

    private final static Location logger = Location.getLocation(ScrTreeCompInterfaceCfg.class);

    private final IPrivateScrTreeCompInterfaceCfg wdThis;
    private final IPublicScrTreeCompInterfaceCfg.IContextNode wdContext;
    private final IWDController wdControllerAPI;
    private final IWDComponent  wdComponentAPI;

    static {
      // The static block logs this id string at info level on the Web Dynpro id location once per
      // class load.
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    public ScrTreeCompInterfaceCfg(IPrivateScrTreeCompInterfaceCfg wdThis) {
      this.wdThis = wdThis;
      this.wdContext = wdThis.wdGetContext();
      this.wdControllerAPI = wdThis.wdGetAPI();
      this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    //@@begin javadoc:wdDoInit()
    /** Hook method called to initialize controller. */
    //@@end
    public void wdDoInit(){
    	//@@begin wdDoInit()
    	//@@end
    }

    public void wdDoExit(){
    	//@@begin wdDoExit()
    	//@@end
    }

} //end of component
