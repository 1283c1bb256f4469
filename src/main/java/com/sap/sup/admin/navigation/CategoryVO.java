package com.sap.sup.admin.navigation;

import java.util.Map;

/**
 * A category of the administration console's navigation tree, as the navigation bean hands it:
 * its sub-categories and its entries, each keyed by their id, and its place among its siblings
 * (lower priority first).
 */
public class CategoryVO {
  private final Object pk;
  private final String name;
  private final int priority;
  private final Map children;
  private final Map entries;

  public CategoryVO(Object pk, String name, int priority, Map children, Map entries) {
    this.pk = pk;
    this.name = name;
    this.priority = priority;
    this.children = children;
    this.entries = entries;
  }

  public Object getPk() {
    return pk;
  }

  public String getName() {
    return name;
  }

  public int getPriority() {
    return priority;
  }

  /** The sub-categories (CategoryVO) by id; null or empty if there are none. */
  public Map getChildren() {
    return children;
  }

  /** The entries (EntryVO) by id; null or empty if there are none. */
  public Map getEntries() {
    return entries;
  }
}
