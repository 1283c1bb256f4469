package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.servlets_jsp.DSRWebContainer;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.shared.DSRTraceHandler;
import com.sap.jdsr.util.ConvertHelper;

/**
 * Feeds web container request starts into the DSR context of the current request; containerEnd
 * does nothing here.
 */
public class WebContainerHandler implements DSRWebContainer {

  //There are two major type of application portal and webdynpro.
  public static final String WEBDYNPRO = "webdynpro";
  public static final String PORTAL_APP_NAME = "irj";
  
  // Data source for DSR. 
  private DSRHandler dsrHandler = null;
  
  /**
   * Constructor. 
   * @param dsrHandler - source of data.
   */
  public WebContainerHandler(DSRHandler dsrHandler) {
    this.dsrHandler = dsrHandler;
  }  
  
  /**
   * Only the first call per action marks it and sets the service type; later calls return at once.
   * Any exception is logged and not rethrown to the container.
   */
  public void containerStart(String appName, String appAlias, String resource, String sessionId) {
    try {
      DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject(); 
      if(contextObject == null) { 
        return;
      }
      // A nested dispatch inside the same request would otherwise start a second action and
      // overwrite the service type and root id.
      if (contextObject.isConnectorCalled()) {  // action already started 
        return; // do not start a new one
      }
      contextObject.setConnectorCalled(); //Mark that this is action
      contextObject.setServiceTypeId(110);
      // The root id is resolved only when a session id is given; without one, only the application
      // name and the Web Dynpro flag are set.
      if (sessionId != null) { //there is valid session prepare trace
        DSRUserContext userCtx = dsrHandler.getDSRUserContext();
        userCtx.updateData(); //read UserContext data to global one.
        // now will prepare rootId.
        String rootId = null;
        boolean rooIdChanged = false;
        // if passport does not follows from outside, build it.
        if (!contextObject.isExternalPassport()) {
          rootId = userCtx.getRootId(); //read it from session
          if (rootId == null) { //there is no rootId set, 
                                //if this is root passport will build it
            // lets build it. Take from traceId if there is.
            // if DSR diagnose session is on, than rootId must be traceId passed
            // with this diagnose session request.
            DSRPassport pass = contextObject.getPassportV3(); //get basic passport,
            //with trans id built.
            if (contextObject.getDsrTraceGuid() != null) { 
              // The trace GUID becomes the root id, so every request of a traced diagnose session
              // shares one root.
              pass.setRootContextIdBytesInternal(ConvertHelper.hexToByteArray(contextObject.getDsrTraceGuid()));
              rootId = contextObject.getDsrTraceGuid();
            } else { //no trace id, build it as GUID.
              GUID g = new GUID();
              pass.setRootContextIdBytesInternal(g.toBytes());
              rootId = g.toHexString();
            }
            // A newly built root id must be written back so later requests of the same session
            // reuse it.
            rooIdChanged = true; //root id was build.
          } else { //rootId was set at session, not from diagnose, since diagnose 
                   //overwrites session value.
            byte[] rootIdBytes = ConvertHelper.hexToByteArray(rootId);
            contextObject.getPassportV3().setRootContextIdBytesInternal(rootIdBytes);
          }
        } else { //request came with passport, take rootId for it.
          rootId = contextObject.getPassportV3().getRootContextIdHex();
          // An incoming passport wins over the session value, so the session is overwritten with
          // it.
          rooIdChanged = true; //if session will be used, this data must overwrite session data.
        }
        // now check if rootId is root id for traced session.
        if (dsrHandler.isDsrTraceOn() && (dsrHandler.getSessionTraceGuid() != null) &&
            rootId.equalsIgnoreCase(dsrHandler.getSessionTraceGuid())) {
          DSRTraceHandler.switchLoggingTrace(true); //switch logging ON, this flow is traced.
        }
        if (dsrHandler.isDsrTraceOn() && (dsrHandler.getTracedUserName() != null)) { //there is name of user for trace
          String userId = null;
          SessionExecContext sessionContext = SessionExecContext.getExecutionContext();
          // Without an applied client context the user stays null and user tracing is not switched
          // on.
          if (sessionContext.isClientContextApplied()) {
            userId = sessionContext.currentClientContext().getUser();  
          }
          //if this is traced user, switch in trace mode.
          if ((userId != null) && userId.equalsIgnoreCase(dsrHandler.getTracedUserName())) {
            DSRTraceHandler.switchLoggingTrace(true); //switch logging ON, this flow is traced.
          }
        }
        // Check if flow is portal flow and set PCD id.
        String pcdId = userCtx.getPcdId();
        if (pcdId != null) {
          contextObject.setPortalPcdId(pcdId);
          // A portal PCD id replaces service type 110 with 115.
          contextObject.setServiceTypeId(115);  
        }
        if (rooIdChanged) { //it was changed, so overwrite session data.
          userCtx.updateData(rootId, pcdId);
        }
        contextObject.setSessionId(sessionId); // if there is session set it.
      }
      // set application name
      contextObject.setApplicationName(appName);
      // if this is webDynPro application set relevant flag
      if (appAlias.startsWith(WEBDYNPRO)) {
        contextObject.setWebdynproApp();
      }
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }
  }

  public void containerEnd() {
  }
  
}
