package com.sap.engine.session.telnet;

import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.spi.persistent.Storage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The stored sessions of the session domains, as the shell commands and management beans show and
 * remove them. A domain is named "context%path"; only domains with a storage are listed.
 */
public class DBMonitoring {

  /**
   * @return the names of the domains that store sessions
   */
  public static Set<String> listDbDomains() throws SQLException {
    return new TreeSet<String>(storedDomains().keySet());
  }

  /**
   * @return the domains that hold stored sessions, with their number
   */
  public static Map<String, Integer> domainsWithSessions() throws SQLException {
    Map<String, Integer> result = new LinkedHashMap<String, Integer>();
    for (Map.Entry<String, SessionDomain> entry : storedDomains().entrySet()) {
      int count = entry.getValue().getStorage().sessionIds().size();
      if (count > 0) {
        result.put(entry.getKey(), Integer.valueOf(count));
      }
    }
    return result;
  }

  /**
   * @throws IllegalArgumentException if no domain of that name stores sessions
   */
  public static Set<String> listDbSessions(String domain) throws SQLException {
    return new TreeSet<String>(storage(domain).sessionIds());
  }

  public static void removeDBAll() throws SQLException {
    for (SessionDomain domain : storedDomains().values()) {
      clear(domain.getStorage());
    }
  }

  /**
   * @throws IllegalArgumentException if no domain of that name stores sessions
   */
  public static void removeDBDomain(String domain) throws SQLException {
    clear(storage(domain));
  }

  private static void clear(Storage storage) {
    for (String id : new ArrayList<String>(storage.sessionIds())) {
      storage.remove(id);
    }
  }

  private static Storage storage(String name) {
    SessionDomain domain = storedDomains().get(name);
    if (domain == null) {
      throw new IllegalArgumentException("No domain " + name + " stores sessions");
    }
    return domain.getStorage();
  }

  private static Map<String, SessionDomain> storedDomains() {
    Map<String, SessionDomain> result = new LinkedHashMap<String, SessionDomain>();
    Iterator<SessionContext> contexts = SessionContextFactory.getInstance().contexts();
    while (contexts.hasNext()) {
      SessionContext context = contexts.next();
      List<SessionDomain> domains = new ArrayList<SessionDomain>();
      collect(context.rootDomains(), domains);
      for (SessionDomain domain : domains) {
        if (domain.getStorage() != null) {
          result.put(context.getName() + '%' + domain.path(), domain);
        }
      }
    }
    return result;
  }

  private static void collect(Iterator<SessionDomain> domains, List<SessionDomain> list) {
    while (domains.hasNext()) {
      SessionDomain domain = domains.next();
      list.add(domain);
      collect(domain.subDomains(), list);
    }
  }

}
