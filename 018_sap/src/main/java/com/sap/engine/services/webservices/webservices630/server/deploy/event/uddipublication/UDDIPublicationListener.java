/*
 * Keeps a deployed web service's UDDI publication list in step with its events through a two-phase
 * protocol. For persistent changes, makePersistentChanges rewrites the service's runtime
 * descriptor file, records the previous publications and UDDI key on the event, and uploads the
 * file to the configuration. rollbackPersistentChanges writes those recorded values back, while
 * commitPersistentChanges only forgets them. For runtime changes, makeRuntimeChanges only checks
 * that the service is registered. commitRuntimeChanges, or notifyRuntimeChanges after first
 * downloading the descriptor from the configuration, then puts the new list into the registered
 * runtime definition. Each make call stores a context under the event's state stamp, and the
 * commit or rollback given that same stamp removes it.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.event.uddipublication;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.event.Event;
import com.sap.engine.interfaces.webservices.server.event.EventListener;
import com.sap.engine.lib.descriptors.ws04wsrt.UDDIPublication;
import com.sap.engine.lib.descriptors.ws04wsrt.WSRuntimeDescriptor;
import com.sap.engine.lib.processor.SchemaProcessorFactory;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.webservices.exceptions.RegistryException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDirsHandler;
import com.sap.tc.logging.Location;

import java.util.Vector;

public class UDDIPublicationListener implements EventListener {

	
	
	/**
	 * Returned by getIdentifier; it is the name under which this listener is known to the event
	 * framework.
	 */
	public final static String LISTENER_ID = "UDDI_KEY_LISTENER";
	
	
	
	/**
	 * Open runtime changes, keyed by state stamp: makeRuntimeChanges adds an entry,
	 * commitRuntimeChanges or rollbackRuntimeChanges removes it.
	 */
	private HashMapObjectObject runtimeEventContexts = new HashMapObjectObject();

	/**
	 * Open persistent changes, keyed by state stamp; the event inside each context carries the old
	 * publications and key that rollbackPersistentChanges writes back.
	 */
	private HashMapObjectObject persistentEventContexts = new HashMapObjectObject();

	
	
	
	public String getOwnerIdentifier() {
		return "";
	}

	
	public String getIdentifier() {
		return UDDIPublicationListener.LISTENER_ID;
	}

	
	/**
	 * All changes are applied in place, so no event ever asks for a restart.
	 */
	public boolean needRestart(Event event) {		
		return false;
	}

	
	public void makeRuntimeChanges(Event event, String dir, Configuration configuration)
			throws WSDeploymentException, WSWarningException {
		
		
		String excMsg = "Error occurred, trying to make runtime changes (make phase). Event listener "
			+ " " + UDDIPublicationListener.LISTENER_ID + ", event " + event.getEventId() + ", event state stamp "
			+ event.getStateStamp() + ". ";
		
		// Events of any other type are ignored and leave no context behind.
		if (!(event instanceof UDDIPublicationEvent)) {
			return;
		}		
		
		UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;		
		
		UDDIPublicationContext uddiPublicationContext = new UDDIPublicationContext(uddiPublicationEvent, dir, configuration);		
		
		// The context is stored before the registry check, so it stays in the map when the check
		// throws, until a commit or rollback for this stamp removes it.
		runtimeEventContexts.put(uddiPublicationEvent.getStateStamp(), uddiPublicationContext);		
		
		String applicationName = uddiPublicationEvent.getApplicationName();
		String wsName = uddiPublicationEvent.getWebServiceName();
		
		// This phase only validates; the registered runtime definition is not touched until
		// commit.
		if (!WSContainer.getWSRegistry().contains(applicationName, wsName)) {
			String msg = excMsg + "No web service registered. Application " + applicationName
				+ ", web service " + wsName + ". ";		
			Object[] args = new String[]{msg, "none"};
			throw new WSDeploymentException("webservices_5040", args);			
		}		
	}

	
	public void notifyRuntimeChanges(Event event, String dir, Configuration configuration) throws WSWarningException {
		
		String excMsg = "Error occurred, trying to make runtime changes (notify phase) on remote server. " +
			"Event listener  " + UDDIPublicationListener.LISTENER_ID + ", event " + event.getEventId() 
			+ ", event state stamp " + event.getStateStamp() + ". ";
		
		// Events of other types are ignored, as in the make phases.
		if (!(event instanceof UDDIPublicationEvent)) {
			return;
		}
		
		UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;		
		
		String applicationName = uddiPublicationEvent.getApplicationName();
		String wsName = uddiPublicationEvent.getWebServiceName();		
		WSRuntimeDefinition wsRuntimeDefinition = null;		
		
		try {
			// A missing service is reported as a warning here, not as a deployment exception as in
			// the make phases.
			wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
		} catch (RegistryException e) {
			Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDepLocation.catching(e);
			String msg = excMsg + "Unexpected exception - no web service registered: application "
				+ applicationName + ", web service " + wsName + ". ";
			WSWarningException wExc = new WSWarningException(e);
			wExc.addWarning(msg);
			throw wExc;
		}		
		
		// Copies the descriptor file from the descriptors sub-configuration, where
		// makePersistentChanges uploads it, into this service's local descriptor directory before
		// the runtime list is replaced.
		String wsRuntimeDescriptorBaseParentDir = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorBaseParentDir();
		String wsRuntimeDesctiptorFileName = WSDirsHandler.getWSRuntimeDescriptorFileName();		
		try {
			Configuration descriptorsDir = configuration.getSubConfiguration("descriptors");			
			WSConfigurationHandler.downloadFile(wsRuntimeDescriptorBaseParentDir,wsRuntimeDesctiptorFileName,descriptorsDir);			
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Error occurred, trying to download " + " " + "ws-runtime-descriptor.xml"
				+ " from configuration " + configuration.getPath();
			WSWarningException wExc = new WSWarningException(e);
			wExc.addWarning(msg);
			throw wExc;
		}		

		// Reached only after a successful download; this phase needs no stored context and leaves
		// the runtime map unchanged.
		wsRuntimeDefinition.setUddiPublications(uddiPublicationEvent.getUddiPublications());
	}

	
	public void commitRuntimeChanges(String stateStamp) throws WSWarningException {

		String excMsg = "Error occurred, trying to make runtime changes (make phase). Event listener "
			+ " " + UDDIPublicationListener.LISTENER_ID + ", event " + UDDIPublicationEvent.EVENT_ID 
			+ ", event state stamp " + stateStamp + ". ";
		
		// remove both fetches and forgets the context, so a second commit for the same stamp finds
		// null and throws a warning.
		UDDIPublicationContext uddiPublicationContext = (UDDIPublicationContext) runtimeEventContexts.remove(stateStamp);
		
		if (uddiPublicationContext == null) {
			String msg = excMsg + "Unexpected error - event context is null. ";		
			WSWarningException e = new WSWarningException();
			e.addWarning(msg);
			throw e;				
		}	
		
		// The event stored in the make phase supplies the names, and the registry is asked again,
		// so the definition registered at commit time is the one updated.
		UDDIPublicationEvent uddiPublicationEvent = uddiPublicationContext.getUddiPublicationEvent();

		String applicationName = uddiPublicationEvent.getApplicationName();
		String wsName = uddiPublicationEvent.getWebServiceName();
		
		WSRuntimeDefinition wsRuntimeDefinition = null;
		
		try {
			wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
		} catch (RegistryException e) {
			Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDepLocation.catching(e);
			String msg = excMsg + "Unexpected exception - no web service registered: application "
				+ applicationName + ", web service " + wsName + ". ";			
			WSWarningException wExc = new WSWarningException();
			wExc.addWarning(msg);
			throw wExc;			
		}
		
		// Only at this point does the new publication list take effect on this node's runtime
		// definition.
		wsRuntimeDefinition.setUddiPublications(uddiPublicationEvent.getUddiPublications());		
	}

	
	public void rollbackRuntimeChanges(String stateStamp) throws WSWarningException {
		// makeRuntimeChanges changed nothing in the registry, so rollback only has to drop the
		// context.
		runtimeEventContexts.remove(stateStamp);
	}

	
	public void makePersistentChanges(Event event, String dir, Configuration configuration)
			throws WSDeploymentException, WSWarningException {
		
		String excMsg = "Error occurred, trying to make persistent changes (make phase). Event listener "
			+ " " + UDDIPublicationListener.LISTENER_ID + ", event " + UDDIPublicationEvent.EVENT_ID
			+ ", event state stamp " + event.getStateStamp() + ". ";
		
		if (!(event instanceof UDDIPublicationEvent)) {
			return;
		}		
		
		UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;
		
		UDDIPublicationContext uddiPublicationContext = new UDDIPublicationContext(uddiPublicationEvent, dir, configuration);		
		
		// Stored before the file is touched, so rollbackPersistentChanges for this stamp finds the
		// event even when a later step here throws; the same event object is then updated with the
		// old values below.
		persistentEventContexts.put(uddiPublicationEvent.getStateStamp(), uddiPublicationContext);
	
		String applicationName = uddiPublicationEvent.getApplicationName();
		String wsName = uddiPublicationEvent.getWebServiceName();		

		WSRuntimeDefinition wsRuntimeDefinition = null;
		
		try {
			wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
		} catch (RegistryException e) {
			Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDepLocation.catching(e);
			String msg = excMsg + "Unexpected exception - no web service registered: application "
				+ applicationName + ", web service " + wsName + ". ";				
			Object[] args = new String[]{msg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		}		
		
		String wsRuntimeDesctiptorPath = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorPath();	
		
		try {
			// The descriptor is read from its local path, edited in memory and written back to the
			// same path by build below.
			WSRuntimeDescriptor wsRuntimeDescriptor = (WSRuntimeDescriptor) SchemaProcessorFactory.getProcessor(
				18).parse(wsRuntimeDesctiptorPath);
						
			// Kept on the event held in the context; this is how rollbackPersistentChanges
			// recovers the previous list.
			uddiPublicationEvent.setOldUddiPublications(wsRuntimeDescriptor.getUddiPublications());
			
			UDDIPublication[] newUddiPublications = uddiPublicationEvent.getUddiPublications();
			
			wsRuntimeDescriptor.setUddiPublications(newUddiPublications);
			
			// A null new list also clears the UDDI key. The old key is kept on the event only when
			// non-null: an old key k1 with a null list leaves the file with no key and the event
			// with k1, which rollback writes back.
			if (newUddiPublications == null) {
				if (wsRuntimeDescriptor.getUddiKey() != null) {
				  	uddiPublicationEvent.setOldUddiKeyValue(wsRuntimeDescriptor.getUddiKey());	
				}
				wsRuntimeDescriptor.setUddiKey(null);
			}			
			
			SchemaProcessorFactory.getProcessor(18).build(wsRuntimeDescriptor, wsRuntimeDesctiptorPath);									
		} catch (Exception e) {			
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Error occurred, trying to update " + wsRuntimeDesctiptorPath + ". ";
			Object[] args = new String[]{msg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		}
		
		try {
			// Uploads the rewritten file into the descriptors sub-configuration, the same place
			// notifyRuntimeChanges downloads it from.
			Configuration descriptorsDir = configuration.getSubConfiguration("descriptors");			
			String wsRuntimeDescriptorBaseDir = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorBaseParentDir();
			String wsRuntimeDescriptorFileName = WSDirsHandler.getWSRuntimeDescriptorFileName();			
			WSConfigurationHandler.uploadFile(wsRuntimeDescriptorBaseDir,wsRuntimeDescriptorFileName,descriptorsDir);						
		} catch (Exception e) {
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Error occurred, trying to upload " + "ws-runtime-descriptor.xml"
				+ " from configuration " + configuration.getPath();
			Object[] args = new String[]{msg, "none"};
			throw new WSDeploymentException("webservices_5040", args, e);
		}		
	}

	
	public void commitPersistentChanges(String stateStamp) throws WSWarningException {
		// The file and configuration already hold the new values, so commit only drops the saved
		// old values.
		persistentEventContexts.remove(stateStamp);
	}

	
	public void rollbackPersistentChanges(String stateStamp) throws WSWarningException {
		
		String excMsg = "Error occurred, trying to make persistent changes (rollback phase). Event listener "
			+ " " + UDDIPublicationListener.LISTENER_ID + ", event " + UDDIPublicationEvent.EVENT_ID
			+ ", event state stamp " + stateStamp + ". ";
		
		// Without a context there are no old values to restore, so the rollback ends here with a
		// warning.
		UDDIPublicationContext uddiPublicationContext = (UDDIPublicationContext) persistentEventContexts.remove(stateStamp);
		
		if (uddiPublicationContext == null) {
			String msg = excMsg + "Unexpected error - event context is null. ";		
			WSWarningException e = new WSWarningException();
			e.addWarning(msg);
			throw e;
		}		
		
		UDDIPublicationEvent uddiPublicationEvent = uddiPublicationContext.getUddiPublicationEvent();

		String applicationName = uddiPublicationEvent.getApplicationName();
		String wsName = uddiPublicationEvent.getWebServiceName();		

		WSRuntimeDefinition wsRuntimeDefinition = null;
		
		try {
			wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
		} catch (RegistryException e) {
			Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDepLocation.catching(e);
			String msg = excMsg + "Unexpected exception - no web service registered: application "
				+ applicationName + ", web service " + wsName + ". ";
			WSWarningException wExc = new WSWarningException();
			wExc.addWarning(msg);
			throw wExc;			
		}
		
		String wsRuntimeDesctiptorPath = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorPath();	
		
		// Failures while rewriting the file are collected as warnings rather than thrown as
		// deployment exceptions, and are raised together at the end.
		Vector warnings = new Vector();
		
		try {
			WSRuntimeDescriptor wsRuntimeDescriptor = (WSRuntimeDescriptor) SchemaProcessorFactory.getProcessor(
				18).parse(wsRuntimeDesctiptorPath);

			UDDIPublication[] oldUddiPublications = uddiPublicationEvent.getOldUddiPublications();
			
			// Writes the list recorded by makePersistentChanges into a freshly parsed copy of the
			// descriptor.
			wsRuntimeDescriptor.setUddiPublications(oldUddiPublications);	
			
			// Mirrors the make phase: the key was cleared only when the new list was null, so only
			// then is it rewritten; the recorded key is null if the descriptor had none.
			if (uddiPublicationEvent.getUddiPublications() == null) {
				wsRuntimeDescriptor.setUddiKey(uddiPublicationEvent.getOldUddiKeyValue());
			}
			
			SchemaProcessorFactory.getProcessor(18).build(wsRuntimeDescriptor,
				wsRuntimeDesctiptorPath);						
		} catch (Exception e) {			
			Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
			wsDeployLocation.catching(e);
			String msg = excMsg + "Error occurred, trying to update " + wsRuntimeDesctiptorPath + ". ";
			warnings.add(msg);
		}

		if (warnings.size() != 0) {
			WSWarningException e = new WSWarningException();
			e.addWarnings(warnings);
			throw e;						
		}		
	}
	
	
}
