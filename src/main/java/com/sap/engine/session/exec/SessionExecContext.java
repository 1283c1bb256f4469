package com.sap.engine.session.exec;

import com.sap.engine.session.runtime.RuntimeSessionModel;
import com.sap.engine.session.usr.LoginSession;

import java.util.ArrayList;
import java.util.List;

/**
 * What the session management knows of the request the current thread runs: the client context
 * applied to it, the details of the connection it came over, and the sessions whose storing waits
 * for the end of the thread's work.
 */
public class SessionExecContext {

  private static final ThreadLocal<SessionExecContext> current = new ThreadLocal<SessionExecContext>() {
    protected SessionExecContext initialValue() {
      return new SessionExecContext();
    }
  };

  /**
   * The login the thread runs with: that of the applied client context, else the anonymous one.
   */
  public LoginSession threadLoginSession = ClientContextImpl.anonymousLoginSession;

  private ClientContextImpl clientContext;
  private ExecutionDetails<?> details;
  private final List<RuntimeSessionModel> scheduled = new ArrayList<RuntimeSessionModel>();

  /**
   * @return the execution context of the current thread
   */
  public static SessionExecContext getExecutionContext() {
    return current.get();
  }

  /**
   * Applies a client context to the thread's work; null takes it away.
   */
  public void applyClientContext(ClientContextImpl clientContext) {
    this.clientContext = clientContext;
    if (clientContext != null) {
      clientContext.accessed();
      threadLoginSession = clientContext.loginSession();
    } else {
      threadLoginSession = ClientContextImpl.anonymousLoginSession;
    }
  }

  public boolean isClientContextApplied() {
    return clientContext != null;
  }

  public ClientContextImpl currentClientContext() {
    return clientContext;
  }

  public void setDetails(ExecutionDetails<?> details) {
    this.details = details;
  }

  /**
   * @return the details of the connection the current request came over, or null for a local call
   */
  public ExecutionDetails<?> getDetails() {
    return details;
  }

  /**
   * Stores the session at the end of the thread's work ({@link #exitThread()}).
   */
  public void sheduleSessionPasivation(RuntimeSessionModel model) {
    scheduled.add(model);
  }

  /**
   * Ends the thread's work: stores the sessions scheduled for it and takes away the client
   * context and the details.
   */
  public void exitThread() {
    List<RuntimeSessionModel> models = new ArrayList<RuntimeSessionModel>(scheduled);
    scheduled.clear();
    for (RuntimeSessionModel model : models) {
      model.passivate();
    }
    clientContext = null;
    threadLoginSession = ClientContextImpl.anonymousLoginSession;
    details = null;
  }

  public String toString() {
    return "SessionExecContext[thread " + Thread.currentThread().getName() + ", client "
        + (clientContext == null ? "none" : clientContext.getClientId()) + ", " + scheduled.size() + " scheduled]";
  }

}
