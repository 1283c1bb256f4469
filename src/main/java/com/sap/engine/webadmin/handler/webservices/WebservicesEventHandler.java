/*
 * Applies UDDI registry changes from a parsed event. processEvent reads the runtime from the
 * session and passes only the CREATE, EDIT and REMOVE codes on to handleRegistry. The codes 1 to 3
 * get no action here. Create and edit take URLs from the request, while remove acts on the
 * registry selected in the session. Each remote failure is rethrown as a HandlerException.
 */
package com.sap.engine.webadmin.handler.webservices;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.server.WSManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class WebservicesEventHandler extends EventHandlerBase implements WebservicesConstants {

  public void processEvent(Event baseEvent, HttpServletRequest request) throws HandlerException {
    // The cast relies on this handler receiving only WebservicesEvent instances, which name it as
    // their handler.
    WebservicesEvent event = (WebservicesEvent)baseEvent;
    
    HttpSession session = request.getSession(true);
    WSManagementInterface runtime = (WSManagementInterface)session.getAttribute("runtime");

    // CREATE, EDIT and REMOVE act on UDDI registries
    if(event.getType() > 3 && event.getType() < 7) {
      handleRegistry(request, session, event, runtime);
    }
  }

  public void handleRegistry(HttpServletRequest request, HttpSession session, WebservicesEvent event, WSManagementInterface runtime) throws HandlerException {
    String currentRegistry = request.getParameter("registry");
    // REMOVE uses this session registry, not the "registry" request parameter.
    UDDIRegistry registry = (UDDIRegistry)session.getAttribute(CURRENT_REGISTRY);
    
    String inquiryUrl = request.getParameter("inquiryUrl");
    String publishUrl = request.getParameter("publishUrl");

    if(event.getType() == WebservicesEvent.CREATE) {
      // The new registry's name comes from the "registryName" parameter.
      UDDIRegistry newRegistry = new UDDIRegistry(request.getParameter("registryName"), inquiryUrl, publishUrl);
      try {
        runtime.addUDDIRegistry(newRegistry);
      } catch (RemoteException re) {
        throw new HandlerException(re);
      }
    } else if(event.getType() == WebservicesEvent.EDIT) {
      try {
        UDDIRegistry[] registries = runtime.getUDDIRegistries();
        for(int i= 0; i<registries.length; i++) {
          // The name must match exactly, so an EDIT naming no existing registry changes nothing.
          if(registries[i].getName().equals(currentRegistry)) {
            UDDIRegistry updated = new UDDIRegistry(currentRegistry, inquiryUrl, publishUrl);
            // The edited entry is written back through addUDDIRegistry, keeping its name and
            // taking the new inquiry and publish URLs.
            runtime.addUDDIRegistry(updated);
            break;
          }
        }
      } catch (RemoteException re) {
        throw new HandlerException(re);
      }

    } else if(event.getType() == WebservicesEvent.REMOVE) {
      try {
        runtime.removeUDDIRegistry(registry);
        // The session choice is dropped only after the remote removal has returned without an
        // exception.
        session.removeAttribute(CURRENT_REGISTRY);
      } catch (RemoteException e) {
        throw new HandlerException(e);
      }
    }
  }
}
