package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.ServletDispatcher;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.HTTPTransport;
import com.sap.engine.services.webservices.exceptions.RegistryException;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSContainer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The web services runtime's HTTP entry (bound as wsContext/WSDispatcher): the servlet of a web
 * service's web module hands it each request. The request's path (context root and the rest, the
 * configuration's transport address) is the entry point of the endpoint; a POST, and any GET but
 * one for the WSDL, goes to the runtime processor, whose transport binding answers it; a GET with
 * the query wsdl is answered with the web service's WSDL document.
 */
public class ServletDispatcherImpl implements ServletDispatcher {

  private final RuntimeProcessor runtimeProcessor;

  public ServletDispatcherImpl(RuntimeProcessor runtimeProcessor) {
    this.runtimeProcessor = runtimeProcessor;
  }

  public void doPost(Object req, Object resp, Object wsCtx) throws Exception {
    final HttpServletRequest request = (HttpServletRequest) req;
    final HttpServletResponse response = (HttpServletResponse) resp;
    final String entryPoint = request.getRequestURI();
    runtimeProcessor.process(new HTTPTransport() {
      public String getEntryPointID() {
        return entryPoint;
      }

      public HttpServletRequest getRequest() {
        return request;
      }

      public HttpServletResponse getResponse() {
        return response;
      }
    });
  }

  public void doGet(Object req, Object resp, Object wsCtx) throws Exception {
    HttpServletRequest request = (HttpServletRequest) req;
    HttpServletResponse response = (HttpServletResponse) resp;
    if (!"wsdl".equalsIgnoreCase(request.getQueryString()) && request.getParameter("wsdl") == null) {
      doPost(req, resp, wsCtx);
      return;
    }
    WSRuntimeDefinition webService;
    try {
      webService = WSContainer.getRuntimeRegistry().getServiceEndpoint(request.getRequestURI()).getOwner();
    } catch (RegistryException e) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, e.getMessage());
      return;
    }
    if (webService.getWsdl() == null) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "The web service " + webService.getServiceName() + " has no WSDL");
      return;
    }
    response.setContentType("text/xml; charset=UTF-8");
    response.setContentLength(webService.getWsdl().length);
    response.getOutputStream().write(webService.getWsdl());
  }
}
