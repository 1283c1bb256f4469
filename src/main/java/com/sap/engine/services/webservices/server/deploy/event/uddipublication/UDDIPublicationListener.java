/*
 * Handles UDDI publication events for one deployed web service along two tracks. The runtime track
 * updates the web service definition held in the registry. The persistent track rewrites the
 * runtime descriptor file and uploads it into the configuration. Each make phase stores a context
 * under the event's state stamp in the map for its track, and the commit or rollback call for that
 * stamp later removes it, so make must come before commit or rollback for the same stamp. The
 * persistent make phase also records the old publications and key on the event so that the
 * persistent rollback can write them back.
 */
package com.sap.engine.services.webservices.server.deploy.event.uddipublication;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;
import com.sap.engine.interfaces.webservices.server.event.Event;
import com.sap.engine.interfaces.webservices.server.event.EventListener;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.webservices.exceptions.RegistryException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.WSConfigurationHandler;
import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication;
import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.WSRuntimeDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.WSRuntimeParser;
import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;
import com.sap.tc.logging.Location;

import java.util.Vector;

public class UDDIPublicationListener implements EventListener {

  /**
   * Identifier returned by getIdentifier and appended to each error-message prefix built in this
   * class.
   */
  public static final String LISTENER_ID = "UDDI_KEY_LISTENER";
  /**
   * Contexts created by makeRuntimeChanges, keyed by state stamp, and removed by
   * commitRuntimeChanges or rollbackRuntimeChanges; an entry whose stamp is never committed or
   * rolled back stays in the map.
   */
  private HashMapObjectObject runtimeEventContexts = new HashMapObjectObject();
  /**
   * Contexts created by makePersistentChanges; rollbackPersistentChanges reads the event from its
   * entry to get back the old publications and key.
   */
  private HashMapObjectObject persistentEventContexts = new HashMapObjectObject();


  public String getOwnerIdentifier() {
    return "";
  }
  /**
   * Get listener Id for this listener.
   *
   * @return Listener Id
   */
  public String getIdentifier() {
    return LISTENER_ID;
  } //end of getIdentifier  

  /**
   * Reports for every event that no restart is needed.
   */
  public boolean needRestart(Event event) {
    return false;
  }
  public void makeRuntimeChanges(Event event, String dir, Configuration configuration) throws WSDeploymentException, WSWarningException {
    // The prefix is built before the type check, so it is computed even for events this listener
    // then ignores.
    String excMsg = new StringBuffer().
      append("Error occurred, trying to make runtime changes (make phase). ").
      append("Event listener  ").append(LISTENER_ID).
      append(", event ").append(event.getEventId()).
      append(", event state stamp ").append(event.getStateStamp()).
      append(". ").toString();

    // Other event types are skipped without storing a context, so a later commitRuntimeChanges for
    // that stamp finds no context and throws the null-context warning.
    if ( ! (event instanceof UDDIPublicationEvent)){
      return;
    }

    UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;
    UDDIPublicationContext uddiPublicationContext = new UDDIPublicationContext(uddiPublicationEvent, dir, configuration);
    // The context is stored before the registry check, so if the check throws, the entry stays
    // until rollbackRuntimeChanges removes it.
    runtimeEventContexts.put(uddiPublicationEvent.getStateStamp(), uddiPublicationContext);

    String applicationName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    // The make phase only validates that the service exists; the registry definition is changed
    // later, in commitRuntimeChanges.
    if ( ! WSContainer.getWSRegistry().contains(applicationName, wsName)) {
      String msg = new StringBuffer().append(excMsg) .
        append("No web service registered. ").
        append("Application ").append(applicationName).
        append(", web service ").append(wsName).
        append(". ").toString();
      Object[] args = new String[]{msg,"none"};
      throw new WSDeploymentException("webservices_5040", args);
    }
  }

  public void notifyRuntimeChanges(Event event, String dir, Configuration configuration) throws WSWarningException {
    String excMsg = new StringBuffer().
      append("Error occurred, trying to make runtime changes (notify phase) on remote server. ").
      append("Event listener  ").append(LISTENER_ID).
      append(", event ").append(event.getEventId()).
      append(", event state stamp ").append(event.getStateStamp()).
      append(". ").toString();

    // Casts with no type check, so the event passed here must be a UDDIPublicationEvent.
    UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent)event; 

    String applicationName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    WSRuntimeDefinition wsRuntimeDefinition = null;
    try{
      // A failed lookup becomes a warning that carries the RegistryException as its cause, rather
      // than a deployment error.
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
    } catch( RegistryException e){
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      String msg = new StringBuffer().append(excMsg) .
        append("Unexpected exception - no web service registered: application ").append(applicationName).
        append(", web service ").append(wsName).
        append(". ").toString();
      WSWarningException wExc = new WSWarningException(e);
      wExc.addWarning(msg);
      throw wExc;
    }

    // Local parent directory of the descriptor; the same directory and file name are used by the
    // upload in makePersistentChanges, so download and upload refer to the same file.
    String wsRuntimeDescriptorBaseParentDir = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorBaseParentDir();
    String wsRuntimeDesctiptorFileName = WSDirsHandler.getWSRuntimeDescriptorFileName();
    
    try{
      Configuration descriptorsDir = configuration.getSubConfiguration("descriptors");
      // Copies the descriptor from the "descriptors" sub-configuration to the local directory,
      // bringing the local file in line with what the persistent make phase uploaded.
      WSConfigurationHandler.downloadFile(wsRuntimeDescriptorBaseParentDir, wsRuntimeDesctiptorFileName, descriptorsDir);
    }catch(Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
      append("Error occurred, trying to download  ").
      append("ws-runtime-descriptor.xml").
      append(" from configuration ").append(configuration.getPath()).
      toString();
      WSWarningException wExc = new WSWarningException(e);
      wExc.addWarning(msg);
      throw wExc;
    }
  
    // Publications are applied only after the download succeeds; if the download throws, the
    // registry definition is left as it was.
    wsRuntimeDefinition.setUddiPublications(uddiPublicationEvent.getUddiPublications());
  }

  public void commitRuntimeChanges(String stateStamp) throws WSWarningException {
    String excMsg = new StringBuffer().
      append("Error occurred, trying to make runtime changes (make phase). ").
      append("Event listener  ").append(LISTENER_ID).
      append(", event ").append("UDDI_KEY_EVENT").
      append(", event state stamp ").append(stateStamp).
      append(". ").toString();

    // Removing the entry both reads and discards the context, so a second commit for the same
    // stamp finds null and gets the warning below.
    UDDIPublicationContext uddiPublicationContext = (UDDIPublicationContext)runtimeEventContexts.remove(stateStamp);
    if (uddiPublicationContext == null){
      String msg = new StringBuffer().append(excMsg).
        append("Unexpected error - event context is null. ").
        toString();
      WSWarningException e = new WSWarningException();
      e.addWarning(msg);
      throw e;
    }
    UDDIPublicationEvent uddiPublicationEvent = uddiPublicationContext.getUddiPublicationEvent();


    String applicationName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    WSRuntimeDefinition wsRuntimeDefinition = null;
    try{
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
    } catch( RegistryException e){
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      String msg = new StringBuffer().append(excMsg) .
        append("Unexpected exception - no web service registered: application ").append(applicationName).
        append(", web service ").append(wsName).
        append(". ").toString();
      // The RegistryException is only logged above and is not attached to this warning.
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }

    // The publications come from the event captured in the make phase, not from the descriptor
    // file.
    wsRuntimeDefinition.setUddiPublications(uddiPublicationEvent.getUddiPublications());
  }

  public void rollbackRuntimeChanges(String stateStamp) throws WSWarningException {
    // The runtime make phase changed nothing in the registry, so dropping the context is all that
    // is needed here.
    runtimeEventContexts.remove(stateStamp);
  }


  public void makePersistentChanges(Event event, String dir,Configuration configuration) throws WSDeploymentException, WSWarningException {
    String excMsg = new StringBuffer().
      append("Error occurred, trying to make persistent changes (make phase). ").
      append("Event listener  ").append(LISTENER_ID).
      append(", event ").append("UDDI_KEY_EVENT").
      append(", event state stamp ").append(event.getStateStamp()).
      append(". ").toString();

    if ( ! (event instanceof UDDIPublicationEvent)){
      return;
    }

    UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;
    UDDIPublicationContext uddiPublicationContext = new UDDIPublicationContext(uddiPublicationEvent, dir,configuration);
    // The context is stored before any step that can throw, so rollbackPersistentChanges can still
    // find this event if a later step fails.
    persistentEventContexts.put(uddiPublicationEvent.getStateStamp(), uddiPublicationContext);

    String applicationName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    WSRuntimeDefinition wsRuntimeDefinition = null;
    try{
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
    } catch( RegistryException e){
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      String msg = new StringBuffer().append(excMsg) .
        append("Unexpected exception - no web service registered: application ").append(applicationName).
        append(", web service ").append(wsName).
        append(". ").toString();
        Object[] args = new String[]{msg,"none"};
        throw new WSDeploymentException("webservices_5040", args,e);
    }
    // Local path of the descriptor file, which is loaded, changed and saved in place below.
    String wsRuntimeDesctiptorPath = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorPath();
    //modify WSRuntimeDescriptor
    try{
      WSRuntimeDescriptor wsRuntimeDescriptor = WSRuntimeParser.loadWSRuntimeDescriptor(wsRuntimeDesctiptorPath);
      // The old publications are kept on the event object, the same object held in the stored
      // context, which is how rollbackPersistentChanges gets them back.
      uddiPublicationEvent.setOldUddiPublications(wsRuntimeDescriptor.getUddiPublications());
      UDDIPublication[] newUddiPublications = uddiPublicationEvent.getUddiPublications();
      wsRuntimeDescriptor.setUddiPublications(newUddiPublications);
      // Null new publications means removing the publication, so the UDDI key is cleared as well.
      // Example: a descriptor with key K and publications P, given an event with null
      // publications, is saved with neither, and the event records P and K.
      if (newUddiPublications == null){
        // The old key is recorded only when one exists, so a null key is not written onto the
        // event.
        if (wsRuntimeDescriptor.getUddiKey() != null){
          uddiPublicationEvent.setOldUddiKeyValue(wsRuntimeDescriptor.getUddiKey());
        }//end of if
        wsRuntimeDescriptor.setUddiKey(null);
      }//end of if
      // The file is saved before the upload, so if the upload fails the local file already holds
      // the new values; the rollback phase restores them.
      WSRuntimeParser.saveWSRuntimeDescriptor(wsRuntimeDescriptor, wsRuntimeDesctiptorPath);
    }catch(Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
      append("Error occurred, trying to update ").
      append(wsRuntimeDesctiptorPath).
      append(". ").toString();
      Object[] args = new String[]{msg,"none"};
      throw new WSDeploymentException("webservices_5040", args,e);
    }

    try{
      Configuration descriptorsDir = configuration.getSubConfiguration("descriptors");
      String wsRuntimeDescriptorBaseDir = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorBaseParentDir();
      String wsRuntimeDescriptorFileName = WSDirsHandler.getWSRuntimeDescriptorFileName();
      // Pushes the updated file into the "descriptors" sub-configuration, where
      // notifyRuntimeChanges downloads it from.
      WSConfigurationHandler.uploadFile(wsRuntimeDescriptorBaseDir, wsRuntimeDescriptorFileName, descriptorsDir);
    }catch(Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
      append("Error occurred, trying to upload ").
      append("ws-runtime-descriptor.xml").
      append(" from configuration ").append(configuration.getPath()).
      toString();
      Object[] args = new String[]{msg,"none"};
      throw new WSDeploymentException("webservices_5040", args,e);
    }
  }

  public void commitPersistentChanges(String stateStamp) throws WSWarningException {
    // Only the context is discarded; the descriptor written in the make phase stays as it is.
    persistentEventContexts.remove(stateStamp);
  }


  public void rollbackPersistentChanges(String stateStamp) throws WSWarningException {

    String excMsg = new StringBuffer().
      append("Error occurred, trying to make persistent changes (rollback phase). ").
      append("Event listener  ").append(LISTENER_ID).
      append(", event ").append("UDDI_KEY_EVENT").
      append(", event state stamp ").append(stateStamp).
      append(". ").toString();


    // The context is needed for its event, which holds the old publications and key that
    // makePersistentChanges recorded.
    UDDIPublicationContext uddiPublicationContext = (UDDIPublicationContext)persistentEventContexts.remove(stateStamp);
    if (uddiPublicationContext == null){
      String msg = new StringBuffer().append(excMsg).
        append("Unexpected error - event context is null. ").
        toString();
      WSWarningException e = new WSWarningException();
      e.addWarning(msg);
      throw e;
    }
    UDDIPublicationEvent uddiPublicationEvent = uddiPublicationContext.getUddiPublicationEvent();

    String applicationName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    WSRuntimeDefinition wsRuntimeDefinition = null;

    try{
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(applicationName, wsName);
    } catch( RegistryException e){
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      String msg = new StringBuffer().append(excMsg) .
        append("Unexpected exception - no web service registered: application ").append(applicationName).
        append(", web service ").append(wsName).
        append(". ").toString();
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
    String wsRuntimeDesctiptorPath = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorPath();
    // Failures are collected instead of thrown at once; the single catch below means the list
    // holds at most one message.
    Vector warnings = new Vector();  

    //modify WSRuntimeDescriptor
    try{
      WSRuntimeDescriptor wsRuntimeDescriptor = WSRuntimeParser.loadWSRuntimeDescriptor(wsRuntimeDesctiptorPath);
      UDDIPublication[] oldUddiPublications = uddiPublicationEvent.getOldUddiPublications();
      // Restores the publications read from the descriptor in the make phase, including null if
      // the descriptor had none.
      wsRuntimeDescriptor.setUddiPublications(oldUddiPublications);
      // The key is written back only in the case where makePersistentChanges cleared it, that is
      // when the event's new publications were null.
      if (uddiPublicationEvent.getUddiPublications() == null){
        wsRuntimeDescriptor.setUddiKey(uddiPublicationEvent.getOldUddiKeyValue());
      }//end of if
      // Only the local file is restored here; no copy is uploaded to the "descriptors"
      // sub-configuration in this method.
      WSRuntimeParser.saveWSRuntimeDescriptor(wsRuntimeDescriptor, wsRuntimeDesctiptorPath);
    }catch(Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
      append("Error occurred, trying to update ").
      append(wsRuntimeDesctiptorPath).
      append(". ").toString();
      warnings.add(msg);
    }

    // Collected failures are raised together as one warning, so the context has already been
    // removed even when the restore fails.
    if (warnings.size() != 0){
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }




}//end of UDDIPublicationListener
