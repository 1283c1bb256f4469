package com.sap.engine.services.servlets_jsp.server.runtime.client;

import javax.servlet.http.HttpServletResponse;

/**
 * The web container's HTTP response, as HttpServletResponseFacade implements it (it adds the
 * load balancing cookies and the URL encoding for a logon group to the servlet response).
 */
public interface SapHttpServletResponse extends HttpServletResponse {
}
