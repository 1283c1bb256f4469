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

/**
 * This listener drives UDDI publication changes through two-phase make/commit/rollback, for
 * runtime and persistent state separately. Contexts are kept per event state stamp in two separate
 * maps, so the runtime and persistent cycles of one event do not collide.
 */
public class UDDIPublicationListener implements EventListener {
  public static final String LISTENER_ID = "UDDI_KEY_LISTENER";

  private HashMapObjectObject runtimeEventContexts = new HashMapObjectObject();
  private HashMapObjectObject persistentEventContexts = new HashMapObjectObject();

  public UDDIPublicationListener() {
  }

  public String getOwnerIdentifier() {
    // An empty string is returned as the owner identifier.
    return "";
  }

  public String getIdentifier() {
    return LISTENER_ID;
  }

  /**
   * Always returns <code>false</code>.
   */
  public boolean needRestart(Event event) {
    return false;
  }

  public void makeRuntimeChanges(Event event, String modulePath, Configuration moduleConfiguration) throws WSDeploymentException, WSWarningException {
    String excMsg = "Error occurred, trying to make runtime changes (make phase). Event listener " +
        " " + LISTENER_ID + ", event " + event.getEventId() + ", event state stamp " +
        event.getStateStamp() + ". ";
    // Events of other types are ignored without a context being stored. commitRuntimeChanges for
    // such a stamp would therefore raise the null-context warning.
    if (!(event instanceof UDDIPublicationEvent)) return;
    UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;
     // store context in order to use its data on commit or rollback of runtime changes
    UDDIPublicationContext uddiPublicationContext = new UDDIPublicationContext(uddiPublicationEvent,
        modulePath, moduleConfiguration);
    // The context is registered before the registry check, so it is stored even when this method
    // then throws. Commit or rollback, keyed by the same state stamp, is what removes it. A second
    // event with an equal stamp replaces the earlier context.
    runtimeEventContexts.put(uddiPublicationEvent.getStateStamp(), uddiPublicationContext);

    String appName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    // check for registered WebService
    if (!WSContainer.getWSRegistry().contains(appName, wsName)) {
      // there isn't web service with this application name and name registered
      String msg = excMsg + "No web service registered. Application " + appName +
          ", web service " + wsName + ". ";
      String[] args = {msg, "none"};
      // This throws WSDeploymentException, which fails the make phase, when the target service is
      // not in the registry.
      throw new WSDeploymentException("webservices_5040", args);
    }
  }

  public void notifyRuntimeChanges(Event event, String modulePath, Configuration moduleConfiguration) throws WSWarningException {
    String excMsg = "Error occurred, trying to make runtime changes (notify phase) on remote " +
        "server. Event listener  " + LISTENER_ID + ", event " + event.getEventId() + ", event " +
        "state stamp " + event.getStateStamp() + ". ";
    if (!(event instanceof UDDIPublicationEvent)) return;
    UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;
    String appName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();
    WSRuntimeDefinition wsRuntimeDefinition = null;
    try {
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(appName, wsName);
    } catch (RegistryException e) {
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      // there isn't web service with this application name and name registered
      String msg = excMsg + "Unexpected exception - no web service registered: application " +
          appName + ", web service " + wsName + ". ";
      WSWarningException wExc = new WSWarningException(e);
      wExc.addWarning(msg);
      throw wExc;
    }
    // downloads the ws-runtime descriptor file, taken from the configuration, into ws-runtime
    // base parent directory
    String wsRuntimeDescriptorBaseParentDir = wsRuntimeDefinition.getWsDirsHandler().getWSRuntimeDescriptorBaseParentDir();
    String wsRuntimeDesctiptorFileName = WSDirsHandler.getWSRuntimeDescriptorFileName();
    try {
      Configuration descriptorsDir = moduleConfiguration.
          getSubConfiguration("descriptors");
      // The file goes into the base parent directory; this is the same location
      // makePersistentChanges uploads from.
      WSConfigurationHandler.downloadFile(wsRuntimeDescriptorBaseParentDir,
          wsRuntimeDesctiptorFileName, descriptorsDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg + "Error occurred, trying to download  " +
          "ws-runtime-descriptor.xml" + " from configuration " +
          moduleConfiguration.getPath();
      WSWarningException wExc = new WSWarningException(e);
      wExc.addWarning(msg);
      throw wExc;
    }
    // set new set of UDDIPublications into the web service runtime object
    wsRuntimeDefinition.setUddiPublications(toRuntimeUddiPublications(uddiPublicationEvent.getUddiPublications()));
  }

  /**
   * This applies the new publications to the runtime object. It uses the event kept in the
   * context, so makeRuntimeChanges must have run first for the same state stamp.
   */
  public void commitRuntimeChanges(String eventStateStamp) throws WSWarningException {
    String excMsg = "Error occurred, trying to make runtime changes (make phase). Event listener  " +
        LISTENER_ID + ", event " + "UDDI_KEY_EVENT" + ", event state stamp " +
        eventStateStamp + ". ";
    /*
     * get listener context, created, when the request for changes (event) was received, in order to
     * use its data
     */
    UDDIPublicationContext uddiPublicationContext =
        (UDDIPublicationContext) runtimeEventContexts.remove(eventStateStamp);
    if (uddiPublicationContext == null) {
      String msg = excMsg + "Unexpected error - event context is null. ";
      WSWarningException e = new WSWarningException();
      e.addWarning(msg);
      throw e;
    }
    UDDIPublicationEvent uddiPublicationEvent = uddiPublicationContext.getUddiPublicationEvent();
    String appName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();
    WSRuntimeDefinition wsRuntimeDefinition = null;
    try {
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(appName, wsName);
    } catch (RegistryException e) {
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      // there isn't web service with this application name and name registered
      String msg = excMsg + "Unexpected exception - no web service registered: application " +
          appName + ", web service " + wsName + ". ";
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }
    // set new set of UDDIPublications into the web service runtime object
    wsRuntimeDefinition.setUddiPublications(toRuntimeUddiPublications(uddiPublicationEvent.getUddiPublications()));
  }

  /**
   * This only discards the context. No runtime state is changed in the make phase, so there is
   * nothing to undo.
   */
  public void rollbackRuntimeChanges(String eventStateStamp) throws WSWarningException {
    // remove the context, created in makeRuntimeChanges method
    runtimeEventContexts.remove(eventStateStamp);
  }

  public void makePersistentChanges(Event event, String modulePath, Configuration moduleConfiguration) throws WSDeploymentException, WSWarningException {
    String excMsg = "Error occurred, trying to make persistent changes (make phase). Event " +
        "listener  " + LISTENER_ID + ", event " + "UDDI_KEY_EVENT" + ", event state " +
        "stamp " + event.getStateStamp() + ". ";
    if (!(event instanceof UDDIPublicationEvent)) return;
    UDDIPublicationEvent uddiPublicationEvent = (UDDIPublicationEvent) event;
    // store context in order to use its data on commit or rollback of persistent changes
    UDDIPublicationContext uddiPublicationContext = new UDDIPublicationContext(uddiPublicationEvent, modulePath, moduleConfiguration);
    // The context is stored before any step that can fail, so rollbackPersistentChanges can still
    // find it after a failure in the parse, build or upload below.
    persistentEventContexts.put(uddiPublicationEvent.getStateStamp(), uddiPublicationContext);
    String appName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    WSRuntimeDefinition wsRuntimeDefinition = null;
    try {
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(appName, wsName);
    } catch (RegistryException e) {
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      // there isn't web service with this application name and name registered
      String msg = excMsg + "Unexpected exception - no web service registered: application " +
          appName + ", web service " + wsName + ". ";
      String[] args = {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    // change the ws-runtime descriptor
    String wsRuntimeDesctiptorPath = wsRuntimeDefinition.getWsDirsHandler().
        getWSRuntimeDescriptorPath();
    // Processor 18 is used both to parse and to build the descriptor. Parse, modify and build must
    // use the same processor so the file round-trips in the same schema.
    try {
      WSRuntimeDescriptor wsRuntimeDescriptor =
          (WSRuntimeDescriptor) SchemaProcessorFactory.getProcessor(18).
          parse(wsRuntimeDesctiptorPath);
      // store old list with UDDI publication
      uddiPublicationEvent.setOldUddiPublications(wsRuntimeDescriptor.getUddiPublications());

      /* Set new UDDI publication descriptor and clear the UDDI key value if there are no new
       * UDDI publications. The old value for UDDI key is remembered in order to be restored on
       * rollback of persistent changes.
       */
      UDDIPublication[] newUddiPublications = uddiPublicationEvent.getUddiPublications();
      wsRuntimeDescriptor.setUddiPublications(newUddiPublications);
      // A null list of new publications means the service is being unpublished, so the stored UDDI
      // key is cleared as well. An empty but non-null array keeps the existing key.
      if (newUddiPublications == null) {
        // The old key is recorded only when one exists. If it was already null, getOldUddiKeyValue
        // stays at whatever the event holds, and rollback writes that back.
        if (wsRuntimeDescriptor.getUddiKey() != null) {
          // store old value in order to be restored on rollback of persistent changes
          uddiPublicationEvent.setOldUddiKeyValue(wsRuntimeDescriptor.getUddiKey());
        }
        wsRuntimeDescriptor.setUddiKey(null);
      }
      // write the ws-runtime descriptor
      SchemaProcessorFactory.getProcessor(18).
          build(wsRuntimeDescriptor, wsRuntimeDesctiptorPath);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg + "Error occurred, trying to update " + wsRuntimeDesctiptorPath + ". ";
      String[] args = {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args,
          e);
    }

    // upload the ws-runtime descriptor in the configuration
    try {
      Configuration descriptorsDir = moduleConfiguration.
          getSubConfiguration("descriptors");
      String wsRuntimeDescriptorBaseDir = wsRuntimeDefinition.getWsDirsHandler().
          getWSRuntimeDescriptorBaseParentDir();
      String wsRuntimeDescriptorFileName = WSDirsHandler.getWSRuntimeDescriptorFileName();
      WSConfigurationHandler.uploadFile(wsRuntimeDescriptorBaseDir, wsRuntimeDescriptorFileName,
          descriptorsDir);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg + "Error occurred, trying to upload " +
          "ws-runtime-descriptor.xml" + " from configuration " +
          moduleConfiguration.getPath();
      String[] args = {msg, "none"};
      throw new WSDeploymentException("webservices_5040", args,
          e);
    }
  }

  /**
   * Descriptor changes are already written and uploaded in the make phase, so commit only drops
   * the saved context.
   */
  public void commitPersistentChanges(String eventStateStamp) throws WSWarningException {
    // remove the context, created in makePersistentChanges method
    persistentEventContexts.remove(eventStateStamp);
  }

  public void rollbackPersistentChanges(String eventStateStamp) throws WSWarningException {
    String excMsg = "Error occurred, trying to make persistent changes (rollback phase). Event " +
        "listener  " + LISTENER_ID + ", event " + "UDDI_KEY_EVENT" + ", event state " +
        "stamp " + eventStateStamp + ". ";
    /*
     * get listener context, created, when the request for changes (event) was received, in order to
     * use its data
     */
    UDDIPublicationContext uddiPublicationContext =
        (UDDIPublicationContext) persistentEventContexts.remove(eventStateStamp);
    if (uddiPublicationContext == null) {
      String msg = excMsg + "Unexpected error - event context is null. ";
      WSWarningException e = new WSWarningException();
      e.addWarning(msg);
      throw e;
    }
    UDDIPublicationEvent uddiPublicationEvent = uddiPublicationContext.getUddiPublicationEvent();
    String appName = uddiPublicationEvent.getApplicationName();
    String wsName = uddiPublicationEvent.getWebServiceName();

    WSRuntimeDefinition wsRuntimeDefinition = null;
    try {
      wsRuntimeDefinition = WSContainer.getWSRegistry().getWebService(appName, wsName);
    } catch (RegistryException e) {
      Location wsDepLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDepLocation.catching(e);
      // there isn't web service with this application name and name registered
      String msg = excMsg + "Unexpected exception - no web service registered: application " +
          appName + ", web service " + wsName + ". ";
      WSWarningException wExc = new WSWarningException();
      wExc.addWarning(msg);
      throw wExc;
    }

    // change the ws-runtime descriptor
    String wsRuntimeDesctiptorPath = wsRuntimeDefinition.getWsDirsHandler().
        getWSRuntimeDescriptorPath();
    Vector warnings = new Vector();
    // Failures while restoring are collected as warnings instead of being thrown, because rollback
    // may only signal WSWarningException.
    try {
      WSRuntimeDescriptor wsRuntimeDescriptor =
          (WSRuntimeDescriptor) SchemaProcessorFactory.getProcessor(18).
          parse(wsRuntimeDesctiptorPath);
      /*
       * Restores the old UDDIPublication list and, if it was cleared, the old uddiKey value,
       * both stored in the make phase of persistent changes.
       */
      UDDIPublication[] oldUddiPublications = uddiPublicationEvent.getOldUddiPublications();
      wsRuntimeDescriptor.setUddiPublications(oldUddiPublications);
      // Rollback only restores the UDDI key when the event carried no new publications, which
      // mirrors make, where the key is cleared only in that case. If the new list was non-null,
      // the key on disk was never touched and must not be overwritten here.
      if (uddiPublicationEvent.getUddiPublications() == null) {
        wsRuntimeDescriptor.setUddiKey(uddiPublicationEvent.getOldUddiKeyValue());
      }
      // write the ws-runtime descriptor
      SchemaProcessorFactory.getProcessor(18).
          build(wsRuntimeDescriptor, wsRuntimeDesctiptorPath);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(e);
      String msg = excMsg + "Error occurred, trying to update " + wsRuntimeDesctiptorPath + ". ";
      warnings.add(msg);
    }
    // The warnings list is non-empty only when the restore above failed.
    if (warnings.size() != 0) {
      WSWarningException e = new WSWarningException();
      e.addWarnings(warnings);
      throw e;
    }
  }


  /**
   * The runtime definition holds its publications as the runtime descriptor's UDDIPublication; the
   * 6.30 event carries the 6.30 ones with the same key and URLs. Null (unpublished) stays null.
   */
  private static com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication[] toRuntimeUddiPublications(UDDIPublication[] uddiPublications) {
    if (uddiPublications == null) return null;
    com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication[] result =
        new com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication[uddiPublications.length];
    for (int i = 0; i < uddiPublications.length; i++) {
      if (uddiPublications[i] == null) continue;
      result[i] = new com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication();
      result[i].setServiceKey(uddiPublications[i].getServiceKey());
      result[i].setInquiryURL(uddiPublications[i].getInquiryURL());
      result[i].setPublishURL(uddiPublications[i].getPublishURL());
    }
    return result;
  }
}
