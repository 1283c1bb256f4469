package com.sap.engine.services.ejb.entity.pm;

/**
 * Names the abstract schema of one EJB jar of an application (application name and jar index):
 * the persistence manager keeps its transaction context under it and names its cache regions
 * after it. Two ids are equal when application and index are.
 */
public class AbstractSchemaID {

  private String appName;
  private int index;

  public AbstractSchemaID(String appName, int index) {
    this.appName = appName;
    this.index = index;
  }

  public int getIndex() {
    return index;
  }

  public boolean equals(Object o) {
    if (!(o instanceof AbstractSchemaID)) {
      return false;
    }
    AbstractSchemaID other = (AbstractSchemaID) o;
    return index == other.index && appName.equals(other.appName);
  }

  public int hashCode() {
    return appName.hashCode() * 31 + index;
  }

  public String toString() {
    return appName + "_" + index;
  }

}
