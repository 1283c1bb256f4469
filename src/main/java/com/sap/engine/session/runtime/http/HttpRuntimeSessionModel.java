package com.sap.engine.session.runtime.http;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.engine.session.runtime.RuntimeSessionModel;
import com.sap.engine.session.runtime.SessionFailoverMode;

/**
 * The model of an HTTP session: it also knows the client whose request created the session.
 */
public class HttpRuntimeSessionModel extends RuntimeSessionModel {

  private final String clientId;

  public HttpRuntimeSessionModel(String id, SessionDomain domain, SessionFailoverMode failoverMode) {
    super(id, domain, failoverMode);
    this.clientId = currentClientId();
  }

  public HttpRuntimeSessionModel(String id, SessionDomain domain, Session copy, SessionFailoverMode failoverMode) {
    super(id, domain, copy, failoverMode);
    this.clientId = currentClientId();
  }

  /**
   * @return the id of the client context in which the session was created, or "" if none was
   */
  public String getClientId() {
    return clientId;
  }

  private static String currentClientId() {
    SessionExecContext context = SessionExecContext.getExecutionContext();
    return context.isClientContextApplied() ? context.currentClientContext().getClientId() : "";
  }

}
