package com.sap.engine.session.usr;

import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.callback.CallbackHandler;
import com.sap.engine.session.exec.ClientContextImpl;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the services keep for the user of a client context: attributes, and callbacks that are
 * handed to the callback handler of their name when the client context ends (the client logs out).
 * An attribute that is a {@link Callback} is handed on too.
 */
public class UserContext {

  private static final Location loc = Location.getLocation(UserContext.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

  private static final Map<String, UserContext> contexts = new ConcurrentHashMap<String, UserContext>();
  private static final Map<String, CallbackHandler> handlers = new ConcurrentHashMap<String, CallbackHandler>();
  private static final UserContextAccessor accessor = new UserContextAccessor() {
    public Collection<UserContext> userContexts() {
      return new ArrayList<UserContext>(contexts.values());
    }
  };

  private final ClientContextImpl client;
  private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
  private final List<Callback> callbacks = new ArrayList<Callback>();
  private volatile boolean ended;

  private UserContext(ClientContextImpl client) {
    this.client = client;
  }

  /**
   * @return the user context of the client context applied to the current thread, or null if none
   * is applied
   */
  public static UserContext getCurrentUserContext() {
    SessionExecContext context = SessionExecContext.getExecutionContext();
    if (!context.isClientContextApplied()) {
      return null;
    }
    final ClientContextImpl client = context.currentClientContext();
    return contexts.computeIfAbsent(client.getClientId(), id -> new UserContext(client));
  }

  public static UserContextAccessor getAccessor() {
    return accessor;
  }

  /**
   * Registers the handler under its name; it gets the callbacks of that name of every ending user
   * context.
   */
  public static void addCallbackHandler(CallbackHandler handler) {
    handlers.put(handler.handlerName(), handler);
  }

  public static void removeCallbackHandler(CallbackHandler handler) {
    handlers.remove(handler.handlerName(), handler);
  }

  /**
   * Ends the user context of the client: its callbacks are handed to their handlers.
   */
  public static void clientEnded(ClientContextImpl client) {
    UserContext context = contexts.remove(client.getClientId());
    if (context != null) {
      context.end();
    }
  }

  public String getUser() {
    return client.getUser();
  }

  public LoginSession getLoginSession() {
    return client.loginSession();
  }

  public Object getAttribute(String name) throws UserContextException, IOException {
    checkActive();
    return attributes.get(name);
  }

  public void addAttribute(String name, Object value) throws UserContextException, IOException {
    checkActive();
    attributes.put(name, value);
  }

  public void addCallback(Callback callback) throws UserContextException {
    checkActive();
    synchronized (callbacks) {
      callbacks.add(callback);
    }
  }

  private void checkActive() throws UserContextException {
    if (ended) {
      throw new UserContextException("The user context of client " + client.getClientId() + " has ended");
    }
  }

  private void end() {
    ended = true;
    List<Callback> all;
    synchronized (callbacks) {
      all = new ArrayList<Callback>(callbacks);
    }
    for (Object value : attributes.values()) {
      if (value instanceof Callback) {
        all.add((Callback) value);
      }
    }
    for (Callback callback : all) {
      CallbackHandler handler = handlers.get(callback.handlerName());
      if (handler == null) {
        continue;
      }
      try {
        handler.handle(callback);
      } catch (Exception e) {
        loc.traceThrowableT(Severity.ERROR, "Callback handler " + callback.handlerName() + " failed for client " + client.getClientId(), e);
      }
    }
  }

}
