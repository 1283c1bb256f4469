/*
 * Applies a DsrEvent to the DSR management runtime kept in the HTTP session under "runtime": it
 * switches the named trace module on or off, then sets that module's user. Remote failures are
 * wrapped in HandlerException, and so are events of any other type.
 */
package com.sap.engine.webadmin.handler.dsr;

import com.sap.engine.services.dsr.gui.DSRManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DsrEventHandler extends EventHandlerBase {

  public DsrEventHandler() {
  }


  public void processEvent(Event _event, HttpServletRequest request) 
    throws HandlerException {
    
    if (_event instanceof DsrEvent) {
      try {
        processDsrEvent((DsrEvent)_event, request);
      } catch (RemoteException re) {
        throw new HandlerException(re);
      }
      
    } else {
      throw new HandlerException("Unexpected event");
    }
    
  } //-- processEvent
  
  
  public void processDsrEvent(DsrEvent event, HttpServletRequest request) 
    throws RemoteException {
    HttpSession session = request.getSession();
    DSRManagementInterface runtime = (DSRManagementInterface)session.getAttribute("runtime");
    boolean state = true;
    // Any non-null value turns the module on, even an empty string; only a missing parameter turns
    // it off.
    if(event.getModuleState() == null){
      state = false;
    }
    // State and user are set in two separate remote calls, both keyed by the module name.
    runtime.setTraceModuleState(event.getModuleName(),state);
    runtime.setTraceModuleUser(event.getModuleName(),event.getUser());
    
  } //-- processDsrEvent
  
  
} //-- DsrEventHandler
