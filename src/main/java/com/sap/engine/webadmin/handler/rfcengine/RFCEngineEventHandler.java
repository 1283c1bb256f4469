/*
 * Carries out the start, stop, remove, save, import and export actions that
 * RFCEngineRequestHandler decodes into events. It uses the RFCRuntimeInterface stored in the
 * session under 'runtime'. processEvent dispatches by event class, and any failure, including
 * remote errors, is logged and turned into an error message on the request instead of being
 * thrown. A successful save records the program ID and configuration in the session, while a
 * successful remove clears them, so RFCEngineRuntimeViewHandler shows the matching bundle next.
 */
package com.sap.engine.webadmin.handler.rfcengine;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class RFCEngineEventHandler extends EventHandlerBase {

  public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    // The runtime must already be in the session; if it is missing, any event that calls the
    // runtime ends in a NullPointerException, which the generic catch below reports.
    RFCRuntimeInterface runtime = (RFCRuntimeInterface) session.getAttribute("runtime");

    try {

      if(event != null) {
        if(event instanceof RFCEngineDestinationEvent) {
          processRFCEngineDestinationEvent((RFCEngineDestinationEvent) event, runtime, request);
        } else if(event instanceof RFCEngineConfigEvent) {
          processRFCEngineConfigEvent((RFCEngineConfigEvent) event, runtime, request);
        } else {
          // This is thrown inside the try, so the generic catch below turns it into an error
          // message instead of letting it leave this method.
          throw new HandlerException("Unknown event .");
        }

      } else {
        dump("Bad data! Please try again in a few months.", 0);
      }

    } catch(RemoteException e) {
      processor.log("RFCEngineEventHandler ", e);
      processor.setErrorMessage(e.getMessage(), e, request);
    } catch(Exception e) {
      processor.log("RFCEngineEventHandler ", e);
      processor.setErrorMessage(e.getMessage(), e, request);
    }

  }

  private void processRFCEngineDestinationEvent(RFCEngineDestinationEvent event, RFCRuntimeInterface runtime, HttpServletRequest request) throws RemoteException, Exception
  {
    int type = event.getType();
    String programId = event.getProgramId();

    // Types other than the three destination codes fall through the switch with no action.
    switch(type) {
      case RFCConstants.START_DESTINATION_EVENT_TYPE:
        // The boolean result only chooses which status message goes to dump.
        if(runtime.startBundle(programId)) {
          dump("Destination with program ID " + programId + " started", 0);
        } else {
          dump("Destination with program ID " + programId + " could not be started!", 0);
        }
        break;
      case RFCConstants.STOP_DESTINATION_EVENT_TYPE:
        if(runtime.stopBundle(programId)) {
          dump("Destination with program ID " + programId + " stopped", 0);
        } else {
          dump("Destination with program ID " + programId + " could not be stopped!", 0);
        }
        break;
      case RFCConstants.REMOVE_DESTINATION_EVENT_TYPE:
        HttpSession session = request.getSession(true);
        boolean success = false;
        // NoClassDefFoundError is an Error, not an Exception, so it must be caught here
        // explicitly; success then stays false and the 'not found' message follows.
        try {
          success = runtime.removeBundle(programId);
        } catch(NoClassDefFoundError e) {
          processor.log(e.toString(), e);
          processor.setErrorMessage(e.toString() + ". Please check if the native libraries for RFC connection are properly installed.", request);
        }
        // Clearing the selection keeps the view handler from loading a configuration that no
        // longer exists.
        if(success) {
          session.removeAttribute(RFCConstants.CURRENT_PROGRAM_ID);
          session.removeAttribute(RFCConstants.CURRENT_BUNDLE_CONFIG);
          dump("Destination with program ID " + programId + " removed", 0);
        } else {
          dump("Destination with program ID " + programId + " not found. Nothing to remove.", 0);
        }
        break;
    }
  }

  public void processRFCEngineConfigEvent(RFCEngineConfigEvent event, RFCRuntimeInterface runtime, HttpServletRequest request)
  throws RemoteException, Exception
  {
    int type = event.getType();
    BundleConfiguration bundleConfig = event.getBundleConfiguration();

    switch(type) {
      // Saving and importing share one path: the configuration is stored, then startBundle is
      // called for it whether or not it was running before. A null configuration raises a
      // NullPointerException, which processEvent reports.
      case RFCConstants.SET_BUNDLE_CONFIGURATION_EVENT_TYPE :
      case RFCConstants.IMPORT_BUNDLE_EVENT_TYPE :
        setBundleConfiguration(bundleConfig, runtime, request);
        runtime.startBundle(bundleConfig.getProgramId());
        break;
      case RFCConstants.EXPORT_BUNDLE_EVENT_TYPE :
        // Export writes nothing to the response here; it publishes the serialized bytes and a
        // content type through request attributes.
        SerializableFile bundleFile = saveBundleFile(bundleConfig);
        request.setAttribute("download", "true");
        request.setAttribute("download.content.type", "application/bdl");
        request.setAttribute("download.file", bundleFile);
        break;

      default :
    }
  }

  private void setBundleConfiguration(BundleConfiguration bundleConfig, RFCRuntimeInterface runtime, HttpServletRequest request) throws RemoteException {
    HttpSession session = request.getSession();
    String programId = bundleConfig.getProgramId();
    BundleConfiguration oldConfig = runtime.getConfiguration(programId);
    if(oldConfig != null) {
      // Max connections and running state are copied from the stored configuration, because
      // initBundleConfiguration never sets them and they would otherwise be reset.
      bundleConfig.setMaxConnections(oldConfig.getMaxConnections());
      bundleConfig.setRunningState(oldConfig.isRunning());
      try {
        runtime.changeBundleConfiguration(bundleConfig);
      } catch(NoClassDefFoundError e) {
        processor.log(e.toString(), e);
        processor.setErrorMessage(e.toString() + ". Please check if the native libraries for RFC connection are properly installed.", request);
      }
      dump("Bundle with program ID " + programId + " updated successfully.", 0);
    } else {
      // A program ID the runtime does not know is added as a new bundle instead.
      runtime.addBundle(bundleConfig);
      dump("Bundle with program ID " + programId + " added successfully.", 0);
    }
    // Recording the ID and configuration makes the saved bundle the current selection for the next
    // view.
    session.setAttribute(RFCConstants.CURRENT_PROGRAM_ID, programId);
    session.setAttribute(RFCConstants.CURRENT_BUNDLE_CONFIG, bundleConfig);
  }

  private SerializableFile saveBundleFile(BundleConfiguration bundleConfig) throws Exception {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(bundleConfig);
    // Flushing before toByteArray moves ObjectOutputStream's buffered data into baos; without it,
    // the captured bytes could be incomplete.
    oos.flush();

    SerializableFile serFile = new SerializableFile();
    serFile.setBytes(baos.toByteArray());

    baos.close();
    oos.close();

    return serFile;
  }

  /**
   * The body is empty, so the status messages passed here have no effect.
   */
  private static void dump(String msg, int priority) {
  }

}
