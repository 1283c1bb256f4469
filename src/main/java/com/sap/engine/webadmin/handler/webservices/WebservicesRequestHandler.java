/*
 * Turns the "actions" request parameter, in any letter case, into a WebservicesEvent. Service
 * actions carry the current service name, and registry actions carry a registry name taken from
 * the request.
 */
package com.sap.engine.webadmin.handler.webservices;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class WebservicesRequestHandler extends RequestHandlerBase implements WebservicesConstants {

  public Event parseRequest(HttpServletRequest request) {
    String action = request.getParameter("actions");

    // This is read from the request's attributes, not the session, so it is null unless something
    // set it on this request.
    String currentService = (String)request.getAttribute(CURRENT_SERVICE);

    if("uddi_publish".equalsIgnoreCase(action)) {
      return new WebservicesEvent(WebservicesEvent.REGISTER_UDDI, currentService);
    } else if("document_wsdl".equalsIgnoreCase(action)) {
      return new WebservicesEvent(WebservicesEvent.DOCUMENT_WSDL, currentService);
    } else  if("rpc_wsdl".equalsIgnoreCase(action)) {
      return new WebservicesEvent(WebservicesEvent.RPC_WSDL, currentService);
    } else if("create".equalsIgnoreCase(action)) {
      return new WebservicesEvent(WebservicesEvent.CREATE, request.getParameter("registryName"));
    } else if("edit".equalsIgnoreCase(action)) {
      return new WebservicesEvent(WebservicesEvent.EDIT, request.getParameter("registry"));
    } else if("remove".equalsIgnoreCase(action)) {
      return new WebservicesEvent(WebservicesEvent.REMOVE, request.getParameter("registry"));
    }

    // Any other action, including "Refresh_Tree" and "generate", which the view handler deals
    // with, produces no event.
    return null;

  }

}
