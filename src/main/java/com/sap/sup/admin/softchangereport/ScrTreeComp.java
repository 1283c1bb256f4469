/*
 * A Web Dynpro component controller whose only working hook is wdDoInit. That hook passes the
 * application's deployable object part to WebAdminUser.checkAuthentication before the component
 * runs. The constructor caches the context node and the controller and component API handles from
 * the generated private interface. The exit, post-processing and navigation hooks do nothing.
 */
package com.sap.sup.admin.softchangereport;

import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.softchangereport.wdp.IPrivateScrTreeComp;
import com.sap.sup.admin.softchangereport.wdp.IPublicScrTreeComp;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/**
 * Web Dynpro Component.
 */
public class ScrTreeComp {

    private final static Location logger = Location.getLocation(ScrTreeComp.class);

    private final IPrivateScrTreeComp wdThis;
    private final IPublicScrTreeComp.IContextNode wdContext;
    private final IWDComponent wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    static {
      // Runs once when the class loads and writes the id string at info level to the Web Dynpro id
      // location.
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    public ScrTreeComp(IPrivateScrTreeComp wdThis) {
      this.wdThis = wdThis;
      this.wdContext = wdThis.wdGetContext();
      this.wdControllerAPI = wdThis.wdGetAPI();
      this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    public void wdDoInit(){
    	//@@begin wdDoInit()
			WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart();
			try {
				WebAdminUser.checkAuthentication(objPart);
			}
			catch (AuthenticationException ex) {
				// A failed check is logged as fatal and rethrown unchecked, so initialization
				// stops instead of the component opening.
				Log.fatalT(wdThis, ex.getLocalizedMessage(), ex);
				throw new RuntimeException(ex.getLocalizedMessage(), ex);
			}
        //@@end
    }

    public void wdDoExit(){
    	//@@begin wdDoExit()
    	
        //@@end
    }

    public void wdDoPostProcessing(boolean isCurrentRoot){
    	// @@begin wdDoPostProcessing()
    	
        // @@end
    }

    public void wdDoBeforeNavigation(boolean isCurrentRoot){
    	// @@begin wdDoBeforeNavigation()
    	
        // @@end
    }

} //end of component
