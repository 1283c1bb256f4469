/*
 * Brackets the processing of an asynchronous web service queue as one DSR action on the handler's
 * current context object. startAction marks the start of the action and labels it as an incoming
 * or outgoing asynchronous call. endAction closes it, writes the statistics and clears the
 * context, so the two must be called in that order on the same context. Both methods return
 * quietly when there is no context, and they log exceptions instead of throwing them.
 */
package com.sap.engine.services.dsr.web;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.server.WriteStatistics;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.ws.DSRWebServiceAction;

public class DSRWebServiceActionImpl implements DSRWebServiceAction {
  
  private DSRHandler dsrHandler;
  
  private static final String WS_ASYNC_SERVER_ACTION = "Incoming WS asynchronous calls";
  private static final String WS_ASYNC_CLIENT_ACTION = "Outgoing WS asynchronous calls";
  
  /**
   * Constructor. 
   * @param dsrHandler - source of data.
   */
  public DSRWebServiceActionImpl(DSRHandler dsrHandler) {
    this.dsrHandler = dsrHandler;
  }
  
  /**
   * Start processing of an asynchronous WS call.
   * @param passportBytes - passport received with the call, may be null.
   * @param type - type of WS - 0 for server, otherwise client.
   */
  public void startAction(byte[] passportBytes, int type) {
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("Start processing WS async queue. WS type is " + type);     
    }
    DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
    if (contextObject == null) {
      return ;
    }
    try {
      contextObject.setStartActionData();
      if (passportBytes != null) { 
        // A passport that cannot be decoded to an object leaves the context's own passport and
        // external flag unchanged.
        DSRPassport extPassport = EncodeDecode.decodeBytePassport(passportBytes);
        if (extPassport != null) {
          contextObject.setPassportV3(extPassport);
          contextObject.setExternalPassport(true);
        }
      }
      // Any type other than 0 is treated as a client; for example, type 1 gives service type 118
      // and the outgoing action name.
      contextObject.setActionTypeId(105);
      if (type == 0) {
        contextObject.setServiceTypeId(117);  
        contextObject.setAction(WS_ASYNC_SERVER_ACTION);
      }
      else {
        contextObject.setServiceTypeId(118);  
        contextObject.setAction(WS_ASYNC_CLIENT_ACTION);     
      }
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }    
  }

  /**
   * End message handling in asynchronous way.
   */
  public void endAction() {
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("End processing XI WS async queue.");     
    }
    DSRContextObject contextObject = (DSRContextObject)dsrHandler.getContextObject();
    if (contextObject == null) {
      return ;
    }
    try {
      contextObject.setEndActionData();
      // Clearing follows the write; if the write throws, the exception is only logged and
      // clearContext is not reached.
      WriteStatistics.proccessAction(contextObject);
      contextObject.clearContext();
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }
  }
 
  
}
