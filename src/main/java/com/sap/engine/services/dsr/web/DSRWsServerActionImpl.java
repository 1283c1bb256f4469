package com.sap.engine.services.dsr.web;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.shared.ws.DSRWsServerAction;

/**
 * This class contains additional information about web service call.
 * It should contains WS operation etc.
 *
 */
public class DSRWsServerActionImpl implements DSRWsServerAction {

    private DSRHandler dsrHandler;
    private String wsOperationName;
    
    /**
     * Constructor. 
     * @param dsrHandler - source of data.
     */
  
    public DSRWsServerActionImpl(DSRHandler dsrHandler) {
        this.dsrHandler = dsrHandler;
    }
    
    /**
     * Marks the current action as a web service server call.
     */
    public void webServiceCallStarted(String wsName) {
        if (DSRLoggingManager.isDumpActive()) {
            DSRLoggingManager.dump("Handle Request DSR Server Protocol");
        }
        DSRContextObject j2eeContextObject = (DSRContextObject)dsrHandler.getContextObject();
        if(j2eeContextObject != null) {
            j2eeContextObject.setServiceTypeId(112);
            j2eeContextObject.setWsServerName(wsName);
        }
    }

    /**
     * The name is also kept in a field, but it only reaches statistics through the context.
     */
    public void setWSOperationName(String wsOperationName) {
      this.wsOperationName = wsOperationName;
      DSRContextObject dsrContext = (DSRContextObject)dsrHandler.getContextObject();
      if (dsrContext != null) {
        dsrContext.setWsServerOperationName(wsOperationName);
      }
    }
    
}
