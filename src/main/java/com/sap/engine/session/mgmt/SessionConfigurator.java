package com.sap.engine.session.mgmt;

import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The storing configuration of the node's session domains.
 */
public class SessionConfigurator {

  /**
   * @return one entry per domain of every context: "context%path", the class of its storage (or
   * "none") and of its failover mode
   */
  public static Collection<ConfigurationEntry> entries() {
    List<ConfigurationEntry> list = new ArrayList<ConfigurationEntry>();
    Iterator<SessionContext> contexts = SessionContextFactory.getInstance().contexts();
    while (contexts.hasNext()) {
      SessionContext context = contexts.next();
      add(context.getName(), context.rootDomains(), list);
    }
    return list;
  }

  private static void add(String contextName, Iterator<SessionDomain> domains, List<ConfigurationEntry> list) {
    while (domains.hasNext()) {
      SessionDomain domain = domains.next();
      String storage = domain.getStorage() == null ? "none" : domain.getStorage().getClass().getSimpleName();
      list.add(new ConfigurationEntry(contextName + '%' + domain.path(), storage, domain.failoverMode().getClass().getSimpleName()));
      add(contextName, domain.subDomains(), list);
    }
  }

}
