package com.sap.engine.session.exec;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.runtime.http.HttpRuntimeSessionModel;
import com.sap.engine.session.usr.LoginSession;
import com.sap.engine.session.usr.UserContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The context of one client (a browser or remote client, as its user and address): the requests
 * of the client run with it applied ({@link SessionExecContext#applyClientContext}), and the HTTP
 * sessions created in them belong to it.
 */
public class ClientContextImpl {

  private static final Map<String, ClientContextImpl> contexts = new ConcurrentHashMap<String, ClientContextImpl>();

  /**
   * The login of threads that run with no client context applied.
   */
  public static final LoginSession anonymousLoginSession = new LoginSession(null);

  private final String clientId;
  private final String user;
  private final String ip;
  private volatile long lastAccessed;
  private final LoginSession loginSession;

  /**
   * Creates the context of a client and registers it under its id.
   */
  public ClientContextImpl(String clientId, String user, String ip) {
    this.clientId = clientId;
    this.user = user;
    this.ip = ip;
    this.lastAccessed = System.currentTimeMillis();
    this.loginSession = new LoginSession(user);
    contexts.put(clientId, this);
  }

  /**
   * @return the registered client contexts
   */
  public static Collection<ClientContextImpl> clientContexts() {
    return new ArrayList<ClientContextImpl>(contexts.values());
  }

  public String getClientId() {
    return clientId;
  }

  public String getUser() {
    return user;
  }

  public String getIP() {
    return ip;
  }

  /**
   * @return the login of the client's user
   */
  public LoginSession loginSession() {
    return loginSession;
  }

  /**
   * @return the time the context was last applied to a request
   */
  public long getLastAcessed() {
    return lastAccessed;
  }

  void accessed() {
    lastAccessed = System.currentTimeMillis();
  }

  /**
   * Logs out the client: the context is no longer registered, and its user context ends.
   */
  public void logout() {
    contexts.remove(clientId, this);
    UserContext.clientEnded(this);
  }

  /**
   * @return the number of HTTP sessions of the client
   */
  public int runtimeSessionsSize() {
    int count = 0;
    for (Map.Entry<SessionDomain, Integer> entry : httpSessionsByApplication().entrySet()) {
      count += entry.getValue();
    }
    return count;
  }

  /**
   * @return the number of applications (root domains of the HTTP context) the client has sessions
   * in
   */
  public int appSessionsSize() {
    return httpSessionsByApplication().size();
  }

  private Map<SessionDomain, Integer> httpSessionsByApplication() {
    Map<SessionDomain, Integer> counts = new ConcurrentHashMap<SessionDomain, Integer>();
    SessionContext context = SessionContextFactory.getInstance().getSessionContext(SessionContext.HTTP_CONTEXT, false);
    if (context != null) {
      Iterator<SessionDomain> roots = context.rootDomains();
      while (roots.hasNext()) {
        SessionDomain root = roots.next();
        int count = 0;
        Iterator<Session> sessions = root.allSessions();
        while (sessions.hasNext()) {
          Object model = sessions.next().getSessionModel();
          if (model instanceof HttpRuntimeSessionModel && clientId.equals(((HttpRuntimeSessionModel) model).getClientId())) {
            count++;
          }
        }
        if (count > 0) {
          counts.put(root, count);
        }
      }
    }
    return counts;
  }

}
