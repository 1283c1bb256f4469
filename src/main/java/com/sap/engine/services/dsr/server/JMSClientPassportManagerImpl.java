/*
 * Connects JMS send and receive callbacks to DSR context objects. beforeSend returns the network
 * form of the current context's passport for an outgoing message. beforeOnMessage and
 * afterOnMessage bracket message delivery. The first starts an action named after the destination
 * when JMS statistics are on and binds a decoded incoming passport. The second ends the action,
 * writes statistics, tells listeners the external passport is unbound and then clears the context.
 * The other callbacks only log or do nothing, and onSend returns null.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.jms.interfaces.JMSClientPassportManager;

/**
 * Handles JMS calls. Check if passport should be binded or unbinded. Write statistics data if enabled.
 */

public class JMSClientPassportManagerImpl implements JMSClientPassportManager {

    private DSRHandler dsrHandler;

    public JMSClientPassportManagerImpl(DSRHandler dsrHandler) {
        this.dsrHandler = dsrHandler;
    }

    public byte[] beforeSend(int bytesToSend, String vpName, String destinationName) {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("In method beforeSend");
        }

        // Returns the bytes of whichever passport the context currently holds, external or local.
        DSRContextObject threadLocal = (DSRContextObject) dsrHandler.getContextObject();

        DSRPassport currentPassport = threadLocal.getPassportV3();
        return currentPassport.getNetPassport();
    }

    public void afterSend() {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("In method JMSClientPassportManagerImpl.afterSend");
        }
    }

    public void beforeOnMessage(byte[] dsrPassport, int receivedBytes, String vpName, String destinationName) {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("In method JMSClientPassportManagerImpl.beforeOnMessage");
        }

        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        if (contextObject == null) {
            return;
        }

        try {
            // Start data and the action and service type ids are set only when JMS statistics are
            // on; afterOnMessage checks the same switch before ending the action.
            if (dsrHandler.isJmsStatsOn()) {
                contextObject.setStartActionData();
                contextObject.setAction(destinationName);
                // onMessage action of the JMS service
                contextObject.setActionTypeId(105);
                contextObject.setServiceTypeId(113);
            }

            // A passport that fails to decode is ignored and the context keeps its current
            // passport; binding happens even when statistics are off.
            if (dsrPassport != null) {
                DSRPassport extPassport = EncodeDecode.decodeBytePassport(dsrPassport);
                if (extPassport != null) {
                    contextObject.setPassportV3(extPassport);
                    contextObject.setExternalPassport(true);
                    if(DSRLoggingManager.isDumpActive()) {
                        DSRLoggingManager.dump("In method JMSClientPassportManagerImpl.beforeOnMessage: passport is changed");
                    }
                }
            }
        } catch (Exception e) {
            DSRLoggingManager.log(e);
        }
    }

    public void afterOnMessage() {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("In method JMSClientPassportManagerImpl.afterOnMessage");
		}

        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        if (contextObject == null)
            return;

        try {
            if (dsrHandler.isJmsStatsOn()) {
                // Only an active context is ended, written and reported to listeners.
                if (contextObject.getActiveState()) {
                    contextObject.setEndActionData();
                    // Uses the one-argument proccessAction, while the HTTP and P4 handlers pass
                    // the passport statistics switch.
                    WriteStatistics.proccessAction(contextObject);

                    if (contextObject.isExternalPassport()) {
                        ExternalPassportListener [] pListeners = dsrHandler.getExternalPassportListeners();
                        if (pListeners != null) {
                            DsrIPassport pass = contextObject.getDSRPassport();
                            for (int i = 0; i < pListeners.length; i++) {
                                pListeners[i].ExternalPassportUnbound(pass);
                            }
                        }
					}
				}
			}
		} catch (Exception e) {
            DSRLoggingManager.log(e);
			// The return inside catch still runs the finally block, so the context is cleared on
			// every path past the null check.
			return;
		} finally {
            contextObject.clearContext();
        }

    }

    /**
     * Only logs; the passport bytes passed here are neither decoded nor bound.
     */
    public void onReceive(byte[] dsrPassport, int bytesToBeReceived, String vpName, String destinationName) {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("In method JMSClientPassportManagerImpl.onReceive");
        }
    }

    public void beforeEnqueue(byte[] dsrPassport, int receivedBytes, String vpName, String destinationName) {
    }

    public void afterEnqueue() {
    }

    public void beforePeek(byte[] dsrPassport, int receivedBytes, String vpName, String destinationName) {
    }

    public void afterPeek() {
    }

    public void beforeCleanup(String vpName) {
    }

    public void afterCleanup(String vpName) {
    }

    /**
     * Returns null; in this class only beforeSend returns passport bytes.
     */
    public byte[] onSend(int bytesToBeSend, String vpName, String destinationName) {
        return null;
    }

}
