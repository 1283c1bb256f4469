/*
 * Writes a posted set of general host properties into the host descriptor held in the session
 * under "http.hosts.current". processEvent silently ignores other event types and wraps any
 * failure from the descriptor in a HandlerException. Each flag maps to true only when it equals
 * "on"; a missing or different value turns that setting off.
 */
package com.sap.engine.webadmin.handler.http.properties;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HttpPropertiesEventHandler extends EventHandlerBase {

  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    try {
      if (_event instanceof HttpPropertiesEvent) {
        processPropertiesEvent((HttpPropertiesEvent) _event, request);
      } else {
        // Unlike the alias handler, a foreign event type is not treated as an error here.
        return;
      }
    } catch (Exception e) {
      throw new HandlerException(e);
    }
  }

  private void processPropertiesEvent(HttpPropertiesEvent event, HttpServletRequest request) throws RemoteException, ConfigurationException {
    // getSession() creates a session if none exists. A fresh session holds no descriptor, so the
    // calls below throw, and processEvent wraps that failure.
    HttpSession session = request.getSession();
    HostPropertiesRuntimeInterface descriptor = (HostPropertiesRuntimeInterface) session.getAttribute("http.hosts.current");

    // Root and start page are passed through unchanged; the start page is null when the form omits
    // it.
    descriptor.setRootDir(event.getRoot());
    descriptor.setStartPage(event.getStartPage());
    // Unchecked checkboxes are not sent by the form, so null means off; e.g. log_responses=on
    // enables logging, while log_responses=true disables it.
    if(event.getLogResponses() != null && event.getLogResponses().equals("on")) {
      descriptor.setLogEnabled(true);
    } else {
      descriptor.setLogEnabled(false);
    }
    if(event.getUseCache() != null && event.getUseCache().equals("on")) {
      descriptor.setUseCache(true);
    } else {
      descriptor.setUseCache(false);
    }
    if(event.getKeepAlive() != null && event.getKeepAlive().equals("on")) {
      descriptor.setKeepAliveEnabled(true);
    } else {
      descriptor.setKeepAliveEnabled(false);
    }
    if(event.getDirList() != null && event.getDirList().equals("on")) {
      descriptor.setList(true);
    } else {
      descriptor.setList(false);
    }
  }
}
