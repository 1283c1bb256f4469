/*
 * Chooses and prepares the RFC engine admin page. The import-bundle action shows the import form.
 * Otherwise, when the session holds an RFCRuntimeInterface, the handler publishes every bundle's
 * program ID labelled with its running state and updates the session's selected program ID from
 * the request. It then exposes that bundle's configuration and running flag as request attributes.
 * Remote failures are logged and shown as an error message, and the main page is still returned.
 */
package com.sap.engine.webadmin.handler.rfcengine;

import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RFCEngineRuntimeViewHandler extends ViewHandlerBase {

  /**
   * This has the same value as RFCConstants.RUNTIME_INTERFACE_KEY, and the event handler reads the
   * runtime from the session under the same name.
   */
  private static final String RUNTIME_INTERFACE_KEY = "runtime";
  private static final String ACTIONS = "actions";
  private static final String RUNTIME_VIEW_PAGE_KEY = "runtime.page";
  private static final String RUNTIME_VIEW_PAGE_VALUE = "/administrator/rfcengine/rfcengine.jsp";
  private static final String RUNTIME_VIEW_IMPORT_FORM_VALUE = "/administrator/rfcengine/import_bundle.jsp";

  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    HttpSession session = request.getSession(true);
    RFCRuntimeInterface runtime = (RFCRuntimeInterface) session.getAttribute(RUNTIME_INTERFACE_KEY);

    String runtimeViewPage = RUNTIME_VIEW_PAGE_VALUE;
    String action = request.getParameter(ACTIONS);
    // The import form needs no runtime data, so the runtime calls are skipped entirely.
    if(action != null && action.equals(RFCConstants.IMPORT_BUNDLE_FORM)){
      runtimeViewPage = RUNTIME_VIEW_IMPORT_FORM_VALUE;
    } else{
      try {
        if(runtime != null) {
          // This must run first, because it may replace or clear the selected program ID that is
          // read on the next line.
          handleRFCDestinations(request, runtime);
          String currentProgramId = (String) session.getAttribute(RFCConstants.CURRENT_PROGRAM_ID);
          if(currentProgramId != null && currentProgramId.length() > 0) {
            handleBundleConfiguration(request, runtime, currentProgramId);
          }
        }

      } catch(RemoteException re) {
        controller.log("RFCEngineRuntimeViewHandler ", re);
        controller.setErrorMessage(re.getMessage(), re, request);
      }
    }
    request.setAttribute(RUNTIME_VIEW_PAGE_KEY, runtimeViewPage);
    return runtimeViewPage;
  }

  private BundleConfiguration[] handleRFCDestinations(HttpServletRequest request, RFCRuntimeInterface runtime) throws RemoteException {
    HttpSession session = request.getSession(true);

    BundleConfiguration[] bundles = null;
    // A null or empty result clears any stale selection left in the session.
    bundles = runtime.getConfigurations();

    if(bundles != null && bundles.length > 0) {
      setProgramIdsAndStates(bundles, request);
      handleCurrentBundle(request, session);
    } else {
      session.removeAttribute(RFCConstants.CURRENT_PROGRAM_ID);
      session.removeAttribute(RFCConstants.CURRENT_BUNDLE_CONFIG);
    }

    return bundles;
  }

  private void setProgramIdsAndStates(BundleConfiguration[] bundles, HttpServletRequest request) {
    String[] programIds = new String[bundles.length];
    String programId = null;

    for(int i=0; i<bundles.length; i++) {
      // For example, a running bundle 'ABC' becomes '[started] ABC'; parseProgramId strips the
      // prefix when the label comes back in a request.
      programId = (bundles[i].isRunning() ? RFCConstants.BUNDLE_STATE_STARTED : RFCConstants.BUNDLE_STATE_STOPPED) + bundles[i].getProgramId();
      programIds[i] = programId;
    }

    request.setAttribute(RFCConstants.PROGRAM_IDS, programIds);
  }

  private void handleBundleConfiguration(HttpServletRequest request, RFCRuntimeInterface runtime, String programId) throws RemoteException {
    BundleConfiguration bundleConfig = null;
    if(programId != null && programId.length() > 0) {
      bundleConfig = runtime.getConfiguration(programId);
      // The selected ID is expected to exist in the runtime here, because the remove event and
      // handleRFCDestinations clear it from the session when its bundle, or every bundle, is gone.
      request.setAttribute(RFCConstants.BUNDLE_STATE, new Boolean(bundleConfig.isRunning()));
      request.setAttribute(RFCConstants.CURRENT_BUNDLE_CONFIG, bundleConfig);
    }
  }

  private void handleCurrentBundle(HttpServletRequest request, HttpSession session) {
    String requestAttributeName = (String) request.getAttribute(RFCConstants.CURRENT_PROGRAM_ID);
    String requestParameterName = request.getParameter(RFCConstants.CURRENT_PROGRAM_ID);
    // A request attribute takes precedence over the form parameter and is removed once copied; if
    // neither is present, the session keeps its previous selection.
    if(requestAttributeName != null) {
      session.setAttribute(RFCConstants.CURRENT_PROGRAM_ID, parseProgramId(requestAttributeName));
      request.removeAttribute(RFCConstants.CURRENT_PROGRAM_ID);
    } else if(requestParameterName != null) {
      session.setAttribute(RFCConstants.CURRENT_PROGRAM_ID, parseProgramId(requestParameterName));
    }
  }

  private String parseProgramId(String programId) {
    // A prefix is removed only at position 0; for example, '[stopped] XYZ' becomes 'XYZ', and an
    // ID without a prefix is returned unchanged.
    if(programId.indexOf(RFCConstants.BUNDLE_STATE_STARTED) == 0) {
      programId = programId.substring(RFCConstants.BUNDLE_STATE_STARTED.length());
    } else if(programId.indexOf(RFCConstants.BUNDLE_STATE_STOPPED) == 0) {
      programId = programId.substring(RFCConstants.BUNDLE_STATE_STOPPED.length());
    }
    return programId;
  }

}
