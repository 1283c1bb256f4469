/*
 * Wraps one servlet lifecycle call so it can run as a privileged action. Each constructor fixes
 * the mode: INIT with a config, SERVICE with request and response, or DESTROY with the servlet
 * alone. run then performs that single call.
 */
package com.sap.engine.services.servlets_jsp.server.security;

import java.io.IOException;
import java.security.PrivilegedExceptionAction;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class PrivilegedActionImpl implements PrivilegedExceptionAction {

  private static final int INIT = 0;
  private static final int SERVICE = 1;
  private static final int DESTROY = 2;
  
  private Servlet srv = null;
  private ServletRequest sreq = null;
  private ServletResponse sres = null;
  /**
   * When true, service calls lock on the servlet instance, so concurrent requests to the same
   * servlet run one at a time.
   */
  private boolean isSynchronized;
  private ServletConfig servletConfig = null;
  private int type = SERVICE;

  public PrivilegedActionImpl(Servlet srv, ServletRequest sreq, ServletResponse sres, boolean isSynchronized) {
    this.srv = srv;
    this.sreq = sreq;
    this.sres = sres;
    this.isSynchronized = isSynchronized;
    type = SERVICE;
  }

  public PrivilegedActionImpl(Servlet srv, ServletConfig ci) {
    this.srv = srv;
    this.servletConfig = ci;
    type = INIT;
  }
  
  public PrivilegedActionImpl(Servlet srv) {
  	this.srv = srv;
  	type = DESTROY;
  }

  /**
   * Only the fields set by the chosen constructor are used. run returns null in every mode and
   * lets ServletException and IOException propagate.
   */
  public Object run() throws ServletException, IOException {
  	switch (type) {
  	case INIT:
  		srv.init(servletConfig);
  		break;
  	case SERVICE:
  		if (isSynchronized) {
        synchronized (srv) {
          srv.service(sreq, sres);
        }
      } else {
        srv.service(sreq, sres);
      }
  		break;
  	case DESTROY:
  		srv.destroy();
  		break;
  	}

    return null;
  }
}
