/*
 * Defers building a JAAS LoginContext until getLoginContext is called. It keeps the application
 * context and HTTP parameters, then asks the application's authentication context for a login
 * context tied to a new, empty Subject and a callback handler that answers from this request's
 * data.
 */
package com.sap.engine.services.servlets_jsp.server.security;

import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.auth.LoginContextReference;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * Cover for lazy instantiation for the LoginContext, which
 * is deferred until the user context is actually needed.
 */
public class LazyLoginContext implements LoginContextReference {

  private ApplicationContext application = null;
  private HttpParameters httpParameters = null;

  public LazyLoginContext(ApplicationContext application, HttpParameters httpParameters) {
    this.application = application;
    this.httpParameters = httpParameters;
  }

  public LoginContext getLoginContext() {
    AuthenticationContext ctx = application.getSessionServletContext().getAuthenticationContext();
    HttpRequestClientInfoImpl clientInfo = new HttpRequestClientInfoImpl(httpParameters, application);
    HttpCallbackHandlerImpl callbackHandler = new HttpCallbackHandlerImpl(clientInfo);
    // A new Subject, client info and handler are created on every call, so each returned
    // LoginContext is separate from earlier ones.
    return ctx.getLoginContext(new Subject(), callbackHandler);
  }

}
