package com.sap.engine.services.servlets_jsp.server.security.policy;

import java.util.Map;
import java.util.TreeMap;

/**
 * The policy domains of the web container: the web applications (aliases) that share a domain.
 * The started applications join their domain and leave it when they stop; the shell command
 * that lists the policy domains dumps it.
 */
public class WebContainerPolicy {
  private final Map<String, Map<String, String>> domains = new TreeMap<String, Map<String, String>>();

  public synchronized void addApplication(String domain, String alias, String applicationName) {
    Map<String, String> aliases = domains.get(domain);
    if (aliases == null) {
      domains.put(domain, aliases = new TreeMap<String, String>());
    }
    aliases.put(alias, applicationName);
  }

  public synchronized void removeApplication(String domain, String alias) {
    Map<String, String> aliases = domains.get(domain);
    if (aliases != null) {
      aliases.remove(alias);
      if (aliases.isEmpty()) {
        domains.remove(domain);
      }
    }
  }

  /** @param all whether each domain lists its web applications, or the domains alone */
  public synchronized String dump(boolean all, String lineSeparator) {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, Map<String, String>> domain : domains.entrySet()) {
      text.append(domain.getKey()).append(lineSeparator);
      for (Map.Entry<String, String> alias : all ? domain.getValue().entrySet() : new TreeMap<String, String>().entrySet()) {
        text.append("  ").append(alias.getKey()).append(" (").append(alias.getValue()).append(")").append(lineSeparator);
      }
    }
    return text.toString();
  }
}
