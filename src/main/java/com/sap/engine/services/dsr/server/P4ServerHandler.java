/*
 * Records DSR statistics for P4 remote calls, with both entry points reading the request
 * direction. At start, direction 11 opens an external call record on an active context, and at
 * end, direction 10 closes it. Direction 10 at start and 11 at end go to serverStartRequest and
 * serverEndRequest, which set up and then write an action record for the call. Both entry points
 * skip system threads and do nothing while DSR trace is off. serverEndRequest writes statistics,
 * tells external passport listeners the passport is unbound and clears the context.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.rmi_p4.dsr.DSRP4RequestContextImpl;
import com.sap.engine.services.rmi_p4.dsr.DSRP4Server;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.guid.GUID;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrIPassport;

/**
 *         Class for handle P4 API requests.
 */
public class P4ServerHandler implements DSRP4Server {
    /**
     * Protocol name passed to startP4ExternalCall.
     */
    private static final String P4_PROTOCOL_STR = "P4";

    private DSRHandler dsrHandler = null;

    public P4ServerHandler(DSRHandler dsrHandler) {
        this.dsrHandler = dsrHandler;
    }

    /**
     * Handle request start. Processing outgoing and incoming calls.
     * 
     * @param context
     *            the context of request
     */
    public void requestStart(DSRP4RequestContextImpl context) {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("P4ServerHandler.requestStart method. Request type:" + context.getDirection());
        }
        if (dsrHandler.isSystemThread()) {
            if (DSRLoggingManager.isDumpActive()) {
                DSRLoggingManager.dump("System thread - skip processing");
            }
            return;
        }

        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        if (context.getDirection() == 11) {
            if (!dsrHandler.isDsrTraceOn()) {
                return;
            }
            // Only an active context opens an external call; otherwise the call is just logged
            // when dumping is on.
            if (contextObject.getActiveState()) {
                String host = context.getHost();
                String action = context.getStubClasses() + "." + context.getOperation();
                int port = context.getPort();

                // Without a host, the destination string falls back to "localhost:" plus the port,
                // while the null host is still passed as the first argument.
                if (host != null){
                    contextObject.startP4ExternalCall(host, P4_PROTOCOL_STR, host + ":" + port, action);
                } else {
                    contextObject.startP4ExternalCall(host, P4_PROTOCOL_STR, "localhost:" + port, action);
                }
                // Set here and reset by setInRMI(false) when requestEnd closes the external call.
                contextObject.setInRMI(true);
            } else if (DSRLoggingManager.isDumpActive()) {
                DSRLoggingManager.dump("P4ServerHandler.requestStart method. No incomming call data");
            }
        } else if (context.getDirection() == 10) {
            serverStartRequest(context, contextObject);
        }
    }

    /**
     * Handle request start. Only incoming calls are valid for processing.
     * 
     * @param context
     *            the context of request
     * @param contextObject
     *            current context object
     */
    private void serverStartRequest(DSRP4RequestContextImpl context, DSRContextObject contextObject) {
        try {
            DSRTransferable p4ContextObj = (DSRTransferable) dsrHandler.getP4ContextObject();

            // Nothing is recorded while DSR trace is off.
            if (!dsrHandler.isDsrTraceOn()) {
                return;
            }

            String action = null;
            // Without stub classes the action is the bare operation name; with them it is stubs
            // plus operation, e.g. "S.op".
            if (context.getStubClasses() == null) {
                action = context.getOperation();
            } else {
                action = context.getStubClasses() + "." + context.getOperation();
            }

            // A null context returns here with nothing recorded.
            if (contextObject == null) {
                return;
            }

            contextObject.setStartActionData(false);
            contextObject.setAction(action);
            // P4 action of a deployed service
            contextObject.setActionTypeId(103);
            contextObject.setServiceTypeId(119);
            // the user of the P4 session the call runs in (none: Guest)
            contextObject.setUserID(dsrHandler.getSessionUser());

            // For a call without an external passport, the local passport takes its root context
            // id from the DSR user context after updateData refreshes it, and also the session
            // user.
            if (!contextObject.isExternalPassport()) {
                DSRUserContext userCtx = dsrHandler.getDSRUserContext();
                userCtx.updateData();
                String rootId = userCtx.getRootId();

                // When the user context holds no root id, the hex string of a new GUID is stored
                // into it through updateData and used here.
                if (rootId == null) {
                    GUID g = new GUID();
                    rootId = g.toHexString();
                    userCtx.updateData(rootId, null);
                }

                // The hex root id is converted to bytes before it is written into the passport.
                byte[] rootIdBytes = ConvertHelper.hexToByteArray(rootId);
                contextObject.getPassportV3().setRootContextIdBytesInternal(rootIdBytes);
                contextObject.getPassportV3().setUserId(dsrHandler.getSessionUser());
            }

            if (DSRLoggingManager.isDumpActive()) {
                String msg = "Start P4 call. URL=" + context.getHost() + ":" + context.getPort();
                DSRLoggingManager.dump(msg);
                DsrIPassport passport = contextObject.getPassportV3();
                DSRLoggingManager.dump("Passport Guid is: " + passport.getTransId() + ", trace flag is: "
                        + passport.getTraceFlag());
            }
        } catch (Exception e) {
            DSRLoggingManager.log(e);
        }
    }

    /**
     * Handle request end. Processing outgoing and incoming calls.
     * 
     * @param stats
     *            the context of request
     */
    public void requestEnd(DSRP4RequestContextImpl stats) {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("P4ServerHandler.requestEnd method. Request type:" + stats.getDirection());
            String action = stats.getStubClasses() + "." + stats.getOperation();
            DSRLoggingManager.dump("Action: " + action);
        }
        // The dump lines above run before this check, so they also appear for skipped system
        // threads.
        if (dsrHandler.isSystemThread()) {
            if(DSRLoggingManager.isDumpActive())
            DSRLoggingManager.dump("System thread - skip processing");
            return;
        }

        if (!dsrHandler.isDsrTraceOn()) {
            return;
        }

        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        // Direction 10 closes an external call on an active context, passing stats.getBytes() for
        // both byte counts.
        if (stats.getDirection() == 10) {
            if (contextObject.getActiveState()) {
                contextObject.endExternalCall(stats.getBytes(), stats.getBytes());
                contextObject.setInRMI(false);
            }
        } else if (stats.getDirection() == 11) {
            serverEndRequest(stats, contextObject);
        }
    }

    /**
     * Handle request end. Only incoming calls are valid for processing.
     * 
     * @param stats
     *            the context of request
     * @param contextObject
     *            current context object
     */
    private void serverEndRequest(DSRP4RequestContextImpl stats, DSRContextObject contextObject) {
        if (contextObject == null) {
            return;
        }

        try {
            // When setEndActionData returns false, no statistics are written; the finally block
            // still clears the context.
            if(!contextObject.setEndActionData()){
                return;
            }

            // A session id is set only when a client context is applied to the current execution
            // context.
            SessionExecContext sessionContext = SessionExecContext.getExecutionContext();
            if (sessionContext.isClientContextApplied()) {
                String clientId = sessionContext.currentClientContext().getClientId();
                contextObject.setSessionId(clientId);
            }

            // Passes the passport statistics switch on to proccessAction, as the HTTP handler
            // does.
            WriteStatistics.proccessAction(contextObject, dsrHandler.isPassportStatsOn());

            // Listeners hear of the unbound passport only for an external passport, after
            // statistics are written.
            if (contextObject.isExternalPassport()) {
                ExternalPassportListener [] pListeners = dsrHandler.getExternalPassportListeners();
                if (pListeners != null) {
                    DsrIPassport pass = contextObject.getDSRPassport();
                    for (int i = 0; i < pListeners.length; i++) {
                        pListeners[i].ExternalPassportUnbound(pass);
                    }
                }
            }
        } catch (Exception e) {
            DSRLoggingManager.log(e);
        } finally {
            contextObject.clearContext();
        }
    }
}
