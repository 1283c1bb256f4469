package com.sap.sup.admin.fileversupload;

import com.sap.sup.admin.fileversupload.wdp.IPrivateFVTComponent;
import com.sap.sup.admin.fileversupload.wdp.IPublicFVTComponent;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/**
 * Component controller for the upload application; its init step refuses to start the component
 * unless the user passes the admin authentication check.
 */
public class FVTComponent

{
	
	private static final Location logger = Location.getLocation(FVTComponent.class);
	
		private final IPrivateFVTComponent wdThis;
		private final IPublicFVTComponent.IContextNode wdContext;
		private final IWDComponent wdControllerAPI;
		private final IWDComponent wdComponentAPI;

		static {
			String id = "$Id$";
			Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
		}

		/**
		 * Constructor.
		 */
		public FVTComponent(IPrivateFVTComponent wdThis) {
			this.wdThis = wdThis;
			this.wdContext = wdThis.wdGetContext();
			this.wdControllerAPI = wdThis.wdGetAPI();
			// Taken from the controller API so that this field and wdControllerAPI always refer to
			// the same component.
			this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
			
		}



		
		


		/**
		 * Hook method called by Web Dynpro runtime when the instance of this component controller is created.
		 * You may add controller specific initialization code here.
		 */
		public void wdDoInit() {
		
			WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart(); 
			try {
				// Checks the user against the deployable part of the running application, so the
				// check follows whichever application this component is deployed in.
				WebAdminUser.checkAuthentication(objPart);
			} catch (AuthenticationException ex) {
				Log.fatalT(wdThis, ex.getLocalizedMessage(), ex);
				// Rethrown unchecked so that init fails and the runtime never builds a component
				// for a user who did not pass the check; the fatal log above keeps the cause.
				throw new RuntimeException(ex.getLocalizedMessage(), ex);
			}
		}

		/**
		 * Hook method called by Web Dynpro runtime when the instance of this controller is destroyed.
		 * You may add controller specific clean up code here.
		 */
		public void wdDoExit() {
		}

		/**
		 * Hook method called by Web Dynpro runtime before transferring control from this component.
		 * Put some cleanup code here if required.
		 */
		public void wdDoPostProcessing(boolean isCurrentRoot) {
		}

		/**
		 * Hook method called by Web Dynpro runtime after taking control from other component.
		 * Put some setup code here if required.
		 */
		public void wdDoBeforeNavigation(boolean isCurrentRoot) {
		}


		
}
