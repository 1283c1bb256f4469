/*
 * Keeps security sessions in one cache under two kinds of keys, the session ticket bytes wrapped
 * in a KeyWrapper and the session number as a Long, so one session can occupy two entries. A
 * second cache maps each JSESSIONID string to a Vector of sessions so that a whole group can be
 * logged out together. Sessions enter through the registerSession overloads and
 * registerSessionByJSESSIONID. The unregister and remove methods drop the entries, clear the
 * session's ticket and mark it invalid. Every access to jsessionidCache holds its monitor, while
 * the session cache is locked only while getValidSessions copies its keys.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.lib.security.Principal;
import com.sap.engine.lib.util.cache.Cache;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.cluster.SecurityMessenger;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Iterator;
import java.util.Vector;

import javax.security.auth.Subject;

/**
 * Keeps the created security sessions along with the corresponding security
 * session ticket(s), and groups them by JSESSIONID for global logout.
 */
public class SecuritySessionPool {

  private static final Location TRACER  = SecurityContext.TRACER;
  private Cache  cache  = null; //key is security session ticket or session number, value - security session
  /**
   * Values are Vectors of SecuritySession; every read or change in this class happens inside
   * synchronized (jsessionidCache).
   */
  private Cache jsessionidCache = null; //for global logout

  public SecuritySessionPool() {
    // Uses a default size of 160 for both caches.
    this(160);
  } //end of constructor

  public SecuritySessionPool(int securityContextCacheSize) {
    CacheGroup cacheGroup = new CacheGroup();
    // Each cache gets its own CacheGroup, and a thread is started for that group; the listener
    // registered next is attached to the session cache only, not to jsessionidCache.
    cache = new Cache(0, securityContextCacheSize, cacheGroup);
    cache.registerCacheListener(new CacheListenerImpl());
    SecurityServerFrame.threadContext.startThread(cacheGroup, true);
    cacheGroup = new CacheGroup();
    jsessionidCache = new Cache(0, securityContextCacheSize, cacheGroup);
    SecurityServerFrame.threadContext.startThread(cacheGroup, true);
  } //end of SecuritySessionPool constructor

  SecuritySession add(Subject subject, String authStack) {
    // Wraps the Subject and runs CreateSessionAction on the calling thread, passing this pool; the
    // result of run() is cast to SecuritySession.
    return (SecuritySession) new CreateSessionAction(new SubjectWrapper(subject), authStack, this).run();
  } //end of add method

  SecuritySession add(SubjectWrapper subject, String authStack) {
    return (SecuritySession) new CreateSessionAction(subject, authStack, this).run();
  } //end of add method

  /**
   * Returns null when nothing is cached under the ticket; the session's validity is not checked
   * here.
   */
  SecuritySession getSession(byte[] key){
    SecuritySession session = (SecuritySession) cache.getByKey(new KeyWrapper(key));
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "{0} found for security session ticket {1}", new Object[] {session, TicketGenerator.toString(key)});
    }

    return session;
  }

  /**
   * Anonymous sessions and null tickets are ignored. A null session removes whatever is cached
   * under the ticket instead of adding an entry. On success the ticket is also stored on the
   * session, which lets removeSessions and unregisterSession(SecuritySession) find the ticket
   * entry later.
   */
  void registerSession(byte[] key, SecuritySession session) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Registering {0} for security session ticket {1}", new Object[] { session,
          TicketGenerator.toString(key)});
    }

    if (session == SecurityContext.ANONYMOUS_SESSION) {
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "Anonymous {0} - not to be registered", new Object[] {session});
      }
      return;
    }
    if (key == null) {
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "Null security session ticket - {0} not to be registered", new Object[] {session});
      }
      return;
    }
    if (session != null) {
      cache.addCache(new KeyWrapper(key), session);
      session.setTicket(key);
    } else {
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "[Security session {0}] - remove it from cache", new Object[] { session });
      }
      cache.remove(new KeyWrapper(key));
    }
  } //end of registerSession method

  void unregisterSession(byte[] key, SecuritySession session) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Unregistering {0} for security session ticket {1}", new Object[] {session,
          TicketGenerator.toString(key)});
    }

    if (key == null) {
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "Null security session ticket - nothing to unregister");
      }
      return;
    }

    // The cached session is preferred over the argument so that the object actually stored is the
    // one invalidated; the argument is used only when no entry exists, and if both are null only
    // the removal happens.
    KeyWrapper keyWrapper = new KeyWrapper(key);
    SecuritySession cachedSession = (SecuritySession) cache.getByKey(keyWrapper);
    cache.remove(keyWrapper);

    if (cachedSession == null) {
      cachedSession = session;
    }
    if (cachedSession != null) {
      cachedSession.setValid(false);
      cachedSession.setTicket(null);
    }
  } //end of unregisterSession method

  /**
   * not synchronized
   */
  int size() {
    // allSize counts entries, so a session registered under both a ticket and a session number
    // counts twice.
    return cache.allSize();
  }

  public void rekeySession(SecuritySession session, byte[] oldticket, byte[] newticket) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Reregistering {0} from old security session ticket {1} to new security session ticket {2}", new Object[] {session,
          TicketGenerator.toString(oldticket), TicketGenerator.toString(newticket) });
    }

    // The old ticket is handled first so that the setTicket(null) done by unregisterSession is
    // then overwritten by registerSession setting the new ticket; in the other order the session
    // would end with no ticket. With a null session and a new ticket, whatever is cached under the
    // new ticket is removed.
    if (oldticket != null) {
      SecuritySession oldsession = getSession(oldticket);
      // The old ticket is dropped only when it is unmapped, the session is null, or it still maps
      // to this session, so a ticket already taken by another session stays in place.
      if (oldsession == null || session == null || session.equals(oldsession)) {
        unregisterSession(oldticket, session);
      }
    }
    if (newticket != null) {
      if (session != null) {
        registerSession(newticket, session);
      } else {
        unregisterSession(newticket, session);
      }
    }
  }

  public Vector getValidSessions() {
    int count = 0;
    Object[] sessionKeys = null;

    Vector values = new Vector();
    SecuritySession session = null;
    // Keys are copied while holding the cache lock, and values are fetched after the lock is
    // released, so an entry removed in between comes back null and is skipped. The count < size
    // test stops the copy from overrunning the array if the iterator yields more keys than allSize
    // reported.
    synchronized (cache) {
      int size = cache.allSize();
      sessionKeys = new Object[size];
      for (Iterator keys = cache.keyIterator(); count < size && keys.hasNext(); count++) {
        sessionKeys[count] = keys.next();
      }
    }
    for (int i = 0; i < count; ++i) {
      session = (SecuritySession)cache.getByKey(sessionKeys[i]);
      // A session cached under both its ticket and its number is met twice; the contains check,
      // which uses equals, keeps one copy.
      if (session != null && session.isValid() && !values.contains(session)) {
        values.addElement(session);
      }
    }
    return values;
  }

  public SecuritySession[] listSessions() {
    Vector values = getValidSessions();
    SecuritySession[] result = new SecuritySession[values.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (SecuritySession) values.elementAt(i);
    }
    return result;
  }

  /**
   * Returns clones whose principal is replaced by a new Principal built only from the original
   * principal's name, keeping the clone's subject. Every listed session must have a non-null
   * principal, or the loop throws.
   */
  public SecuritySession[] listSecuritySessionsStatistics() {
    SecuritySession[] originalSessions = listSessions();
    SecuritySession[] statisticalSessions = new SecuritySession[originalSessions.length];
    for (int i = 0; i < statisticalSessions.length; ++i) {
      Principal principal = new Principal(originalSessions[i].getPrincipal().getName());
      statisticalSessions[i] = (SecuritySession)originalSessions[i].clone();
      statisticalSessions[i].setPrincipalAndSubject(principal, statisticalSessions[i].getSubject());
    }
    return statisticalSessions;
  }

  /**
   * Keys the session by its session number as a Long; the session itself is dereferenced, so it
   * must not be null.
   */
  void registerSession(SecuritySession session) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Registering {0} in the security session pool", new Object[] {session});
    }
    if (session != SecurityContext.ANONYMOUS_SESSION) {
      cache.addCache(new Long(session.getSessionNumber()), session);
    } else {
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "Anonymous security session {0} - nothing to register", new Object[] {session});
      }
    }
  }

  /**
   * Removal runs in a fixed order: first the session-number entry, then the session's place in its
   * JSESSIONID group, then the ticket entry through the ticket stored on the session, which also
   * invalidates it and clears the ticket.
   */
  void unregisterSession(SecuritySession session) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Unregistering {0} from the security session pool", new Object[] {session});
    }
    Long sessionNumber = new Long(session.getSessionNumber());
    SecuritySession cachedSession = (SecuritySession) cache.getByKey(sessionNumber);
    cache.remove(sessionNumber);
    if (cachedSession == null) {
      cachedSession = session;
    }
    String jsessionid = cachedSession.getJSESSIONID();
    if (jsessionid != null) {
      synchronized (jsessionidCache) {
        Vector logoutSessions = (Vector) jsessionidCache.getByKey(jsessionid);
        if (logoutSessions != null) {
          logoutSessions.remove(cachedSession);
          // An emptied group is dropped so that jsessionidCache never holds an empty Vector.
          if (logoutSessions.size() == 0) {
            jsessionidCache.remove(jsessionid);
          }
        }
      }
    }
    unregisterSession(cachedSession.getTicket(), cachedSession);

  }

  public void removeSessions(SecuritySession session) {
    if (session == null) {
      return;
    }

    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Removing security sessions for session number {0}", new Object[] {session});
    }
    // The ticket is read from the argument, not from the cached session, and before the session is
    // invalidated. Unlike unregisterSession, this leaves the JSESSIONID groups untouched, and it
    // notifies logout listeners and monitoring only after both cache entries are gone.
    byte[] ticketKey = session.getTicket();
    Long sessionNumber = new Long(session.getSessionNumber());
    SecuritySession cachedSession = (SecuritySession) cache.getByKey(sessionNumber);
    if (cachedSession == null) {
      cachedSession = session;
    }
    cachedSession.setValid(false);
    cache.remove(sessionNumber);

    if (ticketKey != null) {
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "Removing security sessions for ticket {0} and session {1}", new Object[] { TicketGenerator.toString(ticketKey), cachedSession });
      }
      cache.remove(new KeyWrapper(ticketKey));
      cachedSession.setTicket(null);
    }

    cachedSession.notifyListenersLogout();
    cachedSession.monitorLogoffSession();

    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Security sessions removed for {0}", new Object[] {cachedSession});
    }
  }

  /**
   * Creates the group lazily on first use. Nothing prevents duplicates, so a session added twice
   * is listed twice, and Vector.remove takes out only the first occurrence.
   */
  void registerSessionByJSESSIONID(SecuritySession session) {
    String jsessionid = session.getJSESSIONID();
    synchronized (jsessionidCache) {
      Vector logoutSessions = (Vector) jsessionidCache.getByKey(jsessionid);
      if (logoutSessions == null) {
        logoutSessions = new Vector();
        jsessionidCache.addCache(jsessionid, logoutSessions);
      }
      logoutSessions.addElement(session);
    }
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "{0} registered by JSESSIONID", new Object[] {session});
    }
  }

  void removeSessionsByJSESSIONID(SecuritySession session) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Entering removeSessionsByJSESSIONID(SecuritySession session)");
    }
    String jsessionid = session.getJSESSIONID();
    Vector logoutSessions = null;
    synchronized (jsessionidCache) {
      logoutSessions = (Vector) jsessionidCache.getByKey(jsessionid);
      // For global logout the whole group is detached under the lock and then invalidated outside
      // it; otherwise only this session leaves the group.
      if (session.isGlobalLogout()) { //for global logout - all logout sessions should get invalidated
        jsessionidCache.remove(jsessionid);
        if (TRACER.beDebug()) {
          TRACER.logT(Severity.DEBUG, "All security sessions for {0} removed by  JSESSIONID {1}",
              new Object[] {session, SecuritySession.getJSESSIONIDLogPart(jsessionid)});
        }
      } else {
        if (logoutSessions != null) {
          logoutSessions.remove(session);
          if (logoutSessions.size() == 0) {
            jsessionidCache.remove(jsessionid);
          }
          if (TRACER.beDebug()) {
            TRACER.logT(Severity.DEBUG, "{0} removed by JSESSIONID {1}",
                new Object[] {session, SecuritySession.getJSESSIONIDLogPart(jsessionid)});
          }
        }
      }
    }
    if (session.isGlobalLogout()) {
      if (logoutSessions != null) {
        if (TRACER.beDebug()) {
          TRACER.logT(Severity.DEBUG, "Invalidate all security sessions for {0} by  JSESSIONID {1}",
              new Object[] {session, SecuritySession.getJSESSIONIDLogPart(jsessionid)});
        }
        SecuritySession nextSession = null;
        // Drains the group from its end. A failure of lastElement ends the loop with a warning
        // instead of propagating, and a session listed twice is processed twice.
        while (logoutSessions.size() > 0) {
          try {
            nextSession = (SecuritySession) logoutSessions.lastElement();
          } catch (Exception e) {
            if (TRACER.beWarning()) {
              TRACER.traceThrowableT(Severity.WARNING, "{0} security sessions could not be removed from the cache",
                  new Object[] {new Integer(logoutSessions.size())}, e);
            }
            break;
          }
          removeSessions(nextSession);
          nextSession.setValid(false);
          logoutSessions.remove(nextSession); //only the successful invalidation of a session results in it being removed
        }
      }
      // The cluster is notified of the global logout even when no group was found for the
      // JSESSIONID.
      SecurityMessenger.notifyGlobalLogout(jsessionid);
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "All security sessions for {0} invalidated by  JSESSIONID {1}",
            new Object[] {session, SecuritySession.getJSESSIONIDLogPart(jsessionid)});
      }
    } else {
      // Without global logout only the given session is removed and invalidated, and its group
      // members stay valid.
      removeSessions(session);
      session.setValid(false);
    }
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Exiting removeSessionsByJSESSIONID(SecuritySession session)");
    }
  } //end of removeSessionsByJSESSIONID(SecuritySession session) method


  /**
   * Always detaches and invalidates the whole group, but unlike the SecuritySession overload it
   * does not call SecurityMessenger.notifyGlobalLogout.
   */
  public void removeSessionsByJSESSIONID(String jsessionid) {
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Entering removeSessionsByJSESSIONID(String jsessionid)");
    }
    Vector logoutSessions = null;
    synchronized (jsessionidCache) {
      logoutSessions = (Vector) jsessionidCache.getByKey(jsessionid);
      jsessionidCache.remove(jsessionid);
    }
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "All security sessions removed by  JSESSIONID {0}",
          new Object[] {SecuritySession.getJSESSIONIDLogPart(jsessionid)});
    }
    if (logoutSessions != null) {
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "Invalidate all security sessions by JSESSIONID {0}",
            new Object[] {SecuritySession.getJSESSIONIDLogPart(jsessionid)});
      }
      SecuritySession nextSession = null;
      while (logoutSessions.size() > 0) {
        try {
          nextSession = (SecuritySession) logoutSessions.lastElement();
        } catch (Exception e) {
          if (TRACER.beWarning()) {
            TRACER.traceThrowableT(Severity.WARNING, "{0} security sessions could not be removed from the cache",
                new Object[] {new Integer(logoutSessions.size())}, e);
          }
          break;
        }
        removeSessions(nextSession);
        nextSession.setValid(false);
        logoutSessions.remove(nextSession); //only the successful invalidation of a session results in it being removed
      }
      if (TRACER.beDebug()) {
        TRACER.logT(Severity.DEBUG, "All security sessions invalidated by JSESSIONID {0}",
            new Object[] {SecuritySession.getJSESSIONIDLogPart(jsessionid)});
      }
    }
    if (TRACER.beDebug()) {
      TRACER.logT(Severity.DEBUG, "Exiting removeSessionsByJSESSIONID(String jsessionid)");
    }
  }

} //end of class SecuritySessionPool
