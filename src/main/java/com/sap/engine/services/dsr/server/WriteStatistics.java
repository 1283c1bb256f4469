/*
 * Turns the per-request DSR context object into one statistics record and writes it as an action.
 * Each external call held by the context becomes a sub-record, and their durations are summed. A
 * main record then takes the transaction id, response, CPU, memory and database figures. Passport,
 * XI, portal, HTTP and web service server parts are attached only when the context or the caller
 * supplies them. After the write, a registered external record listener may be told of the new
 * record.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRExternalCallContextSingle;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.shared.ExternalRecordListener;
import com.sap.jdsr.statistics.DSRAction;
import com.sap.jdsr.statistics.DSRExternalRecord;
import com.sap.jdsr.statistics.DSRHTTPRecord;
import com.sap.jdsr.statistics.DSRMainRecord;
import com.sap.jdsr.statistics.DSRPortalRecord;
import com.sap.jdsr.statistics.DSRRecord;
import com.sap.jdsr.statistics.DSRWSServerRecord;
import com.sap.jdsr.statistics.DSRXiStatWrapper;

import java.util.Iterator;

public class WriteStatistics {

  // There are some contexts were a time need to be cut in milliseconds.
  // and some contexts where time is displayed in microseconds.
  private static final double TIME_MULTIPLIER = 0.001;

  public static void proccessAction(DSRContextObject dsrContext) { 
    // Passport statistics are off here, so the passport is attached only when it came with the
    // request from outside.
    proccessAction(dsrContext, false);
  }
  
  /**
   * Reads the context and writes its statistics but does not clear it; callers such as the
   * asynchronous web service action clear the context after this returns.
   */
  public static void proccessAction(DSRContextObject dsrContext, boolean passportStatsOn) {
    boolean dumpActive = DSRLoggingManager.isDumpActive();
    if (dumpActive) {
      DSRLoggingManager.dump("DSR writes a new action");
      DSRLoggingManager.dump("Main record:Action=" + dsrContext.getAction());
    }
    DSRAction action = new DSRAction();
    // Ends the current external call with zero sent and received bytes before the external calls
    // are read.
    dsrContext.endExternalCall(0L, 0L);
    int extTimeSum = 0;
    DSRExternalRecord subRec;
    DSRRecord rec = new DSRRecord();
    DSRExternalCallContextSingle callContext;
    // With no external calls, no sub-records are added and extTimeSum stays 0 in the main record.
    if(dsrContext.getExtCallNumber() > 0){
      callContext = null;
      for (Iterator it = dsrContext.getExternalCallsIterator(); it.hasNext();) {
        callContext = (DSRExternalCallContextSingle) it.next();
        // Duration is the receive time stamp minus the call time stamp, narrowed to int; for
        // stamps 1000 and 1250 the sub-record gets 250 and the sum grows by 250.
        int extTime = (int) (callContext.getReceiveTimeStamp() - callContext.getCallTimeStamp());
        extTimeSum += extTime;
        subRec = new DSRExternalRecord(extTime, 0, 0, callContext.getDestination(),
                callContext.getAdditionalInfo(), callContext.getComponentName(), callContext.getConnectionCounter(), 
                callContext.getConnectionId(), callContext.getComponentType(),  
                callContext.getWsName(), callContext.getWsOperationName(), callContext.getResponseCode());
        if (dumpActive) {
          DSRLoggingManager.dump("DSR writes an external record.");
          DSRLoggingManager.dump("external record:Destination=" + callContext.getDestination());
        }
        rec.addSubRecord(subRec);
      }
    }
    // if response time was not calculated for some reason, put 15
    int respTime = dsrContext.getResponseTime();
    if (respTime == 0) {
      respTime = 15;
    }
    int actionType =  dsrContext.getActionTypeId();
    int serviceType = dsrContext.getServiceTypeId();
    String transId = dsrContext.getPassportV3().getTransId();
    int dbTime = dsrContext.getDbTime();
    // Database time is capped at the response time, so with respTime 40 and dbTime 55 the record
    // stores 40; a zero database time is kept as 0.
    if ((dbTime != 0) && (dbTime > respTime)) {
      dbTime = respTime;
    }
    // CPU time is scaled by TIME_MULTIPLIER and rounded, so 2500 becomes Math.round(2.5), which is
    // 3; allocated memory is narrowed to int.
    DSRMainRecord mainRec = new DSRMainRecord(transId, dsrContext.getAction(), dsrContext.getUserID(), 
    dsrContext.getAddInfo(), dsrContext.getStartTimeStamp(),serviceType, 
    actionType, respTime, 
    (int) Math.round(dsrContext.getCPUTime() * TIME_MULTIPLIER), (int) dsrContext.getAllocatedMemory(),
    dbTime, extTimeSum, 0,0);
    //set additional information.
    mainRec.setDbCalls(dsrContext.getDbCalls());
    mainRec.setDbIO(dsrContext.getDbIO());
    mainRec.setSessionSize(dsrContext.getSessionSize());
    rec.setMainRecord(mainRec);
    // passportStatsOn forces the passport into the record even when the passport was built inside
    // the cluster.
    if (dsrContext.isExternalPassport() || passportStatsOn) { 
      // If passport followed from the outside of the cluster it changes its structure (system ids).
      // in case of passport statistics put it again.
      DSRPassport pass = dsrContext.getPassportV3();
      if (dumpActive) {
        DSRLoggingManager.dump("DSR writes an external passport.");
        DSRLoggingManager.dump("Passport:TransID=" + pass.getTransId()); 
        DSRLoggingManager.dump("Passport:RootID=" + pass.getRootContextIdHex());
        DSRLoggingManager.dump("Passport:ConnId=" + pass.getConnectionIdHex());
        DSRLoggingManager.dump("Passport:Counter=" + pass.getConnectionCounter());
        DSRLoggingManager.dump("Passport:Trace flag=" + pass.getTraceFlag());
      }
      rec.setPassport(pass);
    }
    DSRXiStatWrapper xiRec = dsrContext.getXIData();
    if (xiRec != null) {
      if (dumpActive) {
        DSRLoggingManager.dump("DSR writes an XI record.");
      }
      rec.setXIRecord(xiRec);
    }
    // set portal pcd id
    String pcdId = dsrContext.getPortalPcdId();
    if(pcdId != null) {
      DSRPortalRecord portalrec = new DSRPortalRecord(pcdId);
      rec.setPortalRecord(portalrec);
    }
    String sessionID = dsrContext.getSessionId();
    dsrContext.getResponseCode();
    DSRHTTPRecord httprec = new DSRHTTPRecord();
    // A HTTP record is attached in every case, but it carries the session id as request id only
    // when one was set, for example by the web container start.
    if (sessionID != null) {
      httprec.setHttpRequestId(sessionID);
      rec.setHttpRecord(httprec);
    } 
    rec.setHttpRecord(httprec);  
    String wsServerName = dsrContext.getWsServerName();
    String wsServerOperationName = dsrContext.getWsServerOperationName();
    // The operation name and response code are taken only when a web service server name was set;
    // the operation name may still be null at that point.
    if (wsServerName != null) {
      DSRWSServerRecord wsServRec = new DSRWSServerRecord();
      wsServRec.setWsName(wsServerName);
      wsServRec.setWsOperationName(wsServerOperationName);
      wsServRec.setResponseCode(dsrContext.getResponseCode());
      rec.setWSServerRecord(wsServRec);
    }
    action.setDSRRecord(rec);
    // The listener is called only after the record has been written, so nothing it does can undo
    // the write; its exceptions are discarded below.
    action.write();
    // Inform NWA plugin for new DSR record.
    if(dsrContext.isStartUpNWAPlugin()) {
      ExternalRecordListener listener = DsrRegistry.getExternalRecordListener();
      if (listener != null) {
          try {
		listener.newDsrRecordCreated(rec);
	  } catch (Exception e) {
	      // a failing listener must not disturb writing of statistics.
	  }
      }      
    }  
  }

}
