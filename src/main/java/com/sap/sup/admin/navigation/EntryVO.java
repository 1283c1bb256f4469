package com.sap.sup.admin.navigation;

import java.util.Map;

/**
 * An entry of a navigation category: a tool of the console, reached through one of its links
 * (one per component version it is offered for), and its place among the category's entries.
 */
public class EntryVO {
  private final String name;
  private final int priority;
  private final Map links;

  public EntryVO(String name, int priority, Map links) {
    this.name = name;
    this.priority = priority;
    this.links = links;
  }

  public String getName() {
    return name;
  }

  public int getPriority() {
    return priority;
  }

  /** The links (LinkVO) by id; null or empty if there are none. */
  public Map getLinks() {
    return links;
  }
}
