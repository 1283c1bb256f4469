/*
 * Interface controller of the tree component that holds the handles the framework passes in. The
 * constructor reads the context node, controller API and component API from the generated private
 * interface and keeps them in final fields. The init and exit hooks are empty.
 */
package com.sap.sup.admin.softchangereport;

import com.sap.sup.admin.softchangereport.wdp.IPrivateScrTreeCompInterface;
import com.sap.sup.admin.softchangereport.wdp.IPublicScrTreeCompInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Web Dynpro Component.
 */
public class ScrTreeCompInterface {

    private final static Location logger = Location.getLocation(ScrTreeCompInterface.class);

    private final IPrivateScrTreeCompInterface wdThis;
    private final IPublicScrTreeCompInterface.IContextNode wdContext;
    private final IWDController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    static {
      // Evaluated once at class load, logging the id string at info level on the Web Dynpro id
      // location.
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    public ScrTreeCompInterface(IPrivateScrTreeCompInterface wdThis) {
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
