package com.sap.engine.services.servlets_jsp.server.lib;

import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacade;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.ServletResponse;
import javax.servlet.ServletResponseWrapper;

/**
 * The container's own request and response under the wrappers that filters and pages put around
 * them.
 */
public class FilterUtils {

  public static HttpServletRequestFacade unWrapRequest(ServletRequest request) {
    while (request instanceof ServletRequestWrapper) {
      request = ((ServletRequestWrapper) request).getRequest();
    }
    return (HttpServletRequestFacade) request;
  }

  public static HttpServletResponseFacade unWrapResponse(ServletResponse response) {
    while (response instanceof ServletResponseWrapper) {
      response = ((ServletResponseWrapper) response).getResponse();
    }
    return (HttpServletResponseFacade) response;
  }
}
