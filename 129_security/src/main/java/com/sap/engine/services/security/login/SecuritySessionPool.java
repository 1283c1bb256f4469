/*
 * Keeps login sessions in one bounded cache under two kinds of key: a Long session number (the
 * Subject overloads) and a KeyWrapper around the ticket bytes. The same session can therefore sit
 * in the cache twice, which getValidSessions folds back into one entry by equals. The add methods
 * build sessions through CreateSessionAction, handing it this pool. removeSessions drops both keys
 * and then tells the session's listeners that the user logged out.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.lib.util.cache.Cache;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.services.security.exceptions.SecurityResourceAccessor;
import com.sap.tc.logging.Severity;

import java.util.Iterator;
import java.util.Vector;

import javax.security.auth.Subject;

public class SecuritySessionPool {

  private Cache cache = null;

  // Creates a new instance of SecuritySessionPool of cache size 160
  public SecuritySessionPool() {
    this(160);
  }

  public SecuritySessionPool(int cacheSize) {
    // Ticket entries and session-number entries share this single cache.
    cache = new Cache(0, cacheSize, new CacheGroup());
  }

  SecuritySession add(Subject subject, String authStack) {
    return (SecuritySession) new CreateSessionAction(new SubjectWrapper(subject), authStack, this).run();
  }

  SecuritySession add(SubjectWrapper subject, String authStack) {
    return (SecuritySession) new CreateSessionAction(subject, authStack, this).run();
  }

  SecuritySession getSession(byte[] ticket)
  {
    return (SecuritySession) cache.getByKey(new KeyWrapper(ticket));
  }

  /**
   * The anonymous session and a null ticket are ignored. A null session removes the ticket's entry
   * instead, so this also serves as unregister. setTicket records the key on the session so that
   * it can be removed later.
   */
  void registerSession(byte[] ticket, SecuritySession session) {
    if (session == SecurityContext.ANONYMOUS_SESSION) {
      return;
    }
    if (ticket == null) {
      return;
    }
    if (session != null) {
      cache.addCache(new KeyWrapper(ticket), session);
      session.setTicket(ticket);
    } else {
      cache.remove(new KeyWrapper(ticket));
    }
  }

  void unregisterSession(byte[] ticket, SecuritySession session) {
    if (ticket == null) {
      return;
    }
    cache.remove(new KeyWrapper(ticket));
    if (session != null) {
      session.setTicket(null);
    }
  }

  int size() {
    return cache.allSize();
  }

  /**
   * Example: ticket A maps to session S and newTicket is B. A is removed, which clears S's ticket,
   * and then S is registered under B, leaving its ticket as B. In the opposite order the ticket
   * would end up null.
   */
  public void rekeySession(SecuritySession session, byte[] ticket, byte[] newTicket) {
		if (ticket != null) {
	    SecuritySession oldSession = this.getSession(ticket);
	    // The old ticket is dropped only if it is free, the session is null or it maps to this same
	    // session, so a ticket reused by another session is kept.
	    if ((oldSession == null) || (session == null) || (oldSession.equals(session))) {
	      this.unregisterSession(ticket, session);  
	    }
		}
		if (newTicket != null) {
			if (session != null) {
				registerSession(newTicket, session);
			} else {
				unregisterSession(newTicket, session);
			}		
		}
  }

	/**
	 * Keys are copied while the cache is locked, but the lookups happen afterwards. Entries
	 * removed in between come back null. isValid may expire a session during this loop.
	 */
	public Vector getValidSessions() {
		int size = 0;
		int count = 0;
		Object[] keys = null;	
		Vector result = new Vector();
		SecuritySession session = null;
		
		synchronized (cache){
			size = cache.allSize();
			
			keys = new Object[size];
			Iterator iter = cache.keyIterator();
			
			// The count < size check stops the loop from overrunning the array if the iterator
			// yields more keys than allSize reported.
			while (count < size && iter.hasNext()) {
				keys[count] = iter.next();
				count++;
			}
		}
	
		for (int i = 0; i < count; i++) {	
			session = (SecuritySession) cache.getByKey(keys[i]);
			
			if ((session != null) && 
				(session.isValid()) && 
				!result.contains(session)) {
				result.addElement(session);
			}
		}
		
    return result;
  }
  
  public SecuritySession[] listSessions() {
  	Vector vector = this.getValidSessions(); 
    SecuritySession[] result = new SecuritySession[vector.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (SecuritySession) vector.elementAt(i);
    }
    return result;
  }

  /**
   * The entry is keyed by session number rather than by the subject.
   */
  void registerSession(Subject subject, SecuritySession session) {
    if (session != SecurityContext.ANONYMOUS_SESSION) {
      cache.addCache(new Long(session.getSessionNumber()), session);
    }
  }

  void unregisterSession(Subject subject, SecuritySession session) {
		cache.remove(new Long(session.getSessionNumber()));
  }

  public void removeSessions(SecuritySession session) {
  	Object subjectKey = session.getSubject();
  	byte[] ticketKey = session.getTicket();
  	
  	if (subjectKey !=  null) {
  		cache.remove(new Long(session.getSessionNumber()));
  	}
  	// Clearing the ticket on the session keeps a later unregister from removing a ticket entry
  	// that no longer belongs to it.
  	if (ticketKey != null) {
      cache.remove(new KeyWrapper(ticketKey));
      session.setTicket(null);
  	}
    
    closeSession(session);
  }
    
  private void closeSession(SecuritySession session) {
		if (session != null) {
			Object[] listeners = session.getListeners();		
			// Listeners are held weakly, so collected ones come back null and fail the instanceof
			// check. A failing listener is logged and the rest are still called.
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] instanceof SessionListener) {				
					try {
						((SessionListener)listeners[i]).onUserLogOut();
					} catch (Exception e) {
						if (SecurityResourceAccessor.location.beWarning()) {
							SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, e.getLocalizedMessage(), e);
						}
					}				
				}			
			}
		}
	}

}
