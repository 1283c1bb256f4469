package com.sap.engine.session;

import com.sap.engine.session.runtime.ejb.EjbSessionDomain;
import com.sap.engine.session.runtime.http.HttpSessionDomain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named tree of session domains, one per kind of client sessions (the web container's HTTP
 * sessions, the EJB container's stateful sessions). Its root domains are of the kind of the
 * context: HTTP domains in {@link #HTTP_CONTEXT}, EJB domains in {@link #EJB_CONTEXT}, plain
 * domains elsewhere; subdomains are of the kind of their parent.
 */
public class SessionContext {

  public static final String HTTP_CONTEXT = "HTTP_Session_Context";
  public static final String EJB_CONTEXT = "/Service/EJB";

  private final String name;
  private final Map<String, SessionDomain> roots = new ConcurrentHashMap<String, SessionDomain>();

  SessionContext(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Iterator<SessionDomain> rootDomains() {
    return new ArrayList<SessionDomain>(roots.values()).iterator();
  }

  /**
   * @throws DomainExistException if a root domain of that name exists
   */
  public SessionDomain createSessionDomain(String domainName) throws CreateException {
    synchronized (roots) {
      if (roots.containsKey(domainName)) {
        throw new DomainExistException("Session domain " + domainName + " already exists in session context " + name);
      }
      SessionDomain domain;
      if (HTTP_CONTEXT.equals(name)) {
        domain = new HttpSessionDomain(domainName, this, null);
      } else if (EJB_CONTEXT.equals(name)) {
        domain = new EjbSessionDomain(domainName, this, null);
      } else {
        domain = new SessionDomain(domainName, this, null);
      }
      roots.put(domainName, domain);
      return domain;
    }
  }

  /**
   * @param path names of a root domain and its subdomains, separated by '/'; a root domain's name
   *        may hold '/' (an application's, vendor/name), the longest one that names a root counts
   * @return the domain, or null if there is none at that path
   */
  public SessionDomain findSessionDomain(String path) {
    String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
    for (int root = parts.length; root > 0; root--) {
      SessionDomain domain = roots.get(String.join("/", java.util.Arrays.copyOfRange(parts, 0, root)));
      for (int i = root; domain != null && i < parts.length; i++) {
        domain = domain.findSubDomain(parts[i]);
      }
      if (domain != null) {
        return domain;
      }
    }
    return null;
  }

  void removeRoot(SessionDomain domain) {
    roots.remove(domain.getName(), domain);
  }

  void checkExpiration(long now) {
    for (SessionDomain domain : roots.values()) {
      domain.checkExpiration(now);
    }
  }

}
