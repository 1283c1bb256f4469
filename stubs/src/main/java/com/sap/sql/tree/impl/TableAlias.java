/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the alias of a table
 * reference. Its id names what it stands for, its alias is the correlation name written in
 * the statement; a genuine alias is one the query names, not one made up for it.
 */
package com.sap.sql.tree.impl;

public class TableAlias {

  private final String id;
  private String alias;
  private final boolean genuine;

  public TableAlias(String id, String alias, boolean genuine) {
    this.id = id;
    this.alias = alias;
    this.genuine = genuine;
  }

  public String getId() {
    return id;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public boolean isGenuine() {
    return genuine;
  }

  public TableAlias build() {
    return this;
  }

  public String toString() {
    return alias;
  }
}
