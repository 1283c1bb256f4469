package com.sap.engine.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session contexts of the node, by name. Its timer runs the domains' expiration checks once a
 * second (each domain checks its sessions when its own period is due).
 */
public class SessionContextFactory {

  private static final SessionContextFactory instance = new SessionContextFactory();

  private final Map<String, SessionContext> contexts = new ConcurrentHashMap<String, SessionContext>();
  private Timer timer;

  private SessionContextFactory() {
  }

  public static SessionContextFactory getInstance() {
    return instance;
  }

  public Iterator<SessionContext> contexts() {
    return new ArrayList<SessionContext>(contexts.values()).iterator();
  }

  /**
   * @param create whether the context is created if it does not exist
   * @return the context of that name, or null if there is none and none is to be created
   */
  public synchronized SessionContext getSessionContext(String name, boolean create) {
    SessionContext context = contexts.get(name);
    if (context == null && create) {
      context = new SessionContext(name);
      contexts.put(name, context);
      if (timer == null) {
        timer = new Timer("Session expiration", true);
        timer.schedule(new TimerTask() {
          public void run() {
            long now = System.currentTimeMillis();
            for (SessionContext c : contexts.values()) {
              c.checkExpiration(now);
            }
          }
        }, 1000, 1000);
      }
    }
    return context;
  }

}
