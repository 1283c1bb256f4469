package com.sap.engine.interfaces.webservices.runtime.soaphttp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.sap.engine.interfaces.webservices.runtime.Transport;

/**
 * The HTTP transport of a request: the servlet request and response.
 */
public interface HTTPTransport extends Transport {

  HttpServletRequest getRequest();

  HttpServletResponse getResponse();
}
