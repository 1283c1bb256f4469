/*
 * Reacts to deploy events: when a component that is not a Web Dynpro application is stopped, the
 * container is asked to stop the Web Dynpro applications that depend on it. Every other callback
 * method does nothing.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.services.deploy.DeployCallback;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class WebDynproDeployCallback implements DeployCallback {
	
//	 trace & log
	 private static final Location logger = Location.getLocation(DeployCallback.class.getName());
	    
	 /**
	  * Container used both to classify the stopped component and to stop its dependants; it is set
	  * once by the package-private constructor.
	  */
	 WebDynproContainer container;
	
	 WebDynproDeployCallback(WebDynproContainer container) {
	    this.container = container;
	 }
	 
	 public void processApplicationEvent(DeployEvent event) {
		
		 byte action = event.getAction();
		 String appName = event.getComponentName();
		 byte action_type = event.getActionType();
		 // stop events (actions 0 and 2) of action type 8
		 if((action == 0 || action == 2 )  && 
				 action_type == 8) { 
			 // A stopped Web Dynpro application triggers nothing here; only other components lead
			 // to their dependants being stopped.
			 if (container.isWebDynproApplication(appName)) {
		 	 }else {
		 		 // The level check avoids building the message string when INFO is not logged.
		 		 if(logger.beLogged(Severity.INFO)){
			 		 logger.infoT("stopped", appName + " stopped .Will stop all dependant WD applications");
			 	 }
			 	 container.stopDependant(appName, 0);
		 	 }
		} 
	 }

	 public void processServiceEvent(DeployEvent deployEvent) {
	 }

	 public void processLibraryEvent(DeployEvent deployEvent) {
	 }

	 public void processInterfaceEvent(DeployEvent deployEvent) {
	 }

	 public void processContainerEvent(ProgressEvent progressEvent) {
	 }

	 public void processReferenceEvent(DeployEvent deployEvent) {
	 }

	 public void callbackLost(String applicationName) {
	 }

	 public void processStandaloneModuleEvent(DeployEvent deployEvent) {
	 }

	 public void serverAdded(String serverName) {
	 }


}
