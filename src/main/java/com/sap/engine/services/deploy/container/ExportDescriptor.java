/*
 * Collects per-component export data for one application in a Hashtable keyed by each ExportInfo's
 * component name. Components come in through addComponent or setComponents, and each per-name
 * getter and setter except getComponent and getComponentNames looks the entry up and delegates to
 * that ExportInfo, storing the found entry in the shared info field. An unknown name gives null
 * from the table, so the delegating calls throw NullPointerException, while getComponent just
 * returns null. Equality and hash codes cover the application name and the whole table.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.util.Enumeration;
import java.util.Hashtable;

public class ExportDescriptor {
  private String applicationName = null;
  /**
   * Holds whichever entry the last per-name lookup found; each method reads it only right after
   * setting it.
   */
  private ExportInfo info = null;

  private Hashtable components = null;

  public ExportDescriptor() {
    components = new Hashtable();
  }

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  /**
   * The array is sized to the table and filled in the Hashtable's enumeration order, which is not
   * insertion order.
   */
  public ExportInfo[] getComponents() {
    ExportInfo[] info = new ExportInfo[components.size()];
    int i = 0;
    for(Enumeration enumeration = components.elements(); enumeration.hasMoreElements(); i++) {
      info[i] = (ExportInfo) enumeration.nextElement();
    }
    return info;
  }

  /**
   * Names come out in the table's key enumeration order, not the order they were added.
   */
  public String[] getComponentNames() {
    String[] info = new String[components.size()];
    int i = 0;
    for(Enumeration enumeration = components.keys(); enumeration.hasMoreElements(); i++) {
      info[i] = (String) enumeration.nextElement();
    }
    return info;
  }

  public ExportInfo getComponent(String compName) {
    return (ExportInfo) components.get(compName);
  }

  public byte getComponentType(String compName) {
    info = (ExportInfo) components.get(compName);
    return info.getType();
  }

  public EnvironmentEntry[] getEnvironmentEntries(String compName) {
    info = (ExportInfo) components.get(compName);
    return info.getEnvironmentEntries();
  }

  public ResourceReference[] getResourceReferences(String compName) {
    info = (ExportInfo) components.get(compName);
    return info.getResourceReferences();
  }


  public EJBeanReference[] getEJBeanReferences(String compName) {
    info = (ExportInfo) components.get(compName);
    return info.getEJBeanReferences();
  }

  public SecurityRoles[] getSecurityRoles(String compName) {
    info = (ExportInfo) components.get(compName);
    return info.getSecurityRoles();
  }

  public ContextParam[] getContextParams(String compName) {
    info = (ExportInfo) components.get(compName);
    // Context params are handed out only for entries whose type byte is 2; any other type gives
    // null.
    if (info.getType() == 2) {
      return info.getContextParams();
    }

    return null;
  }

  /**
   * Null is ignored; a second entry with the same component name replaces the first, and a null
   * component name makes Hashtable.put throw NullPointerException.
   */
  public void addComponent(ExportInfo info) {
    if (info == null) {
      return;
    }
    // Creates the table on demand if it is null.
    if (components == null) {
      components = new Hashtable();
    }
    components.put(info.getComponentName(), info);
  }

  /**
   * A null or empty array leaves the table unchanged; entries are added alongside existing ones,
   * and null elements are skipped by addComponent.
   */
  public void setComponents(ExportInfo[] info) {
    if ((info == null) || (info.length == 0)) {
      return;
    }
    for (int i = 0; i < info.length; i++) {
      addComponent(info[i]);
    }
  }

  public void setComponentType(String compName, byte compType) {
    info = (ExportInfo) components.get(compName);
    info.setType(compType);
  }

  public void setEnvironmentEntries(String compName, EnvironmentEntry[] entries) {
    info = (ExportInfo) components.get(compName);
    info.setEnvironmentEntries(entries);
  }

  public void setResourceReferences(String compName, ResourceReference[] references) {
    info = (ExportInfo) components.get(compName);
    info.setResourceReferences(references);
  }

  public void setEJBeanReferences(String compName, EJBeanReference[] references) {
    info = (ExportInfo) components.get(compName);
    info.setEJBeanReferences(references);
  }


  public void setSecurityRoles(String compName, SecurityRoles[] roles) {
    info = (ExportInfo) components.get(compName);
    info.setSecurityRoles(roles);
  }

  public void setContextParams(String compName, ContextParam[] params) {
    info = (ExportInfo) components.get(compName);
    // For entries of any other type the params are dropped without notice.
    if (info.getType() == 2) {
      info.setContextParams(params);
    }
  }

  /**
   * Equal when the application names match by compareStrings and both tables map the same names to
   * entries that are equal by ExportInfo's equals.
   */
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof ExportDescriptor)) {
      return false;
    }

    ExportDescriptor temp = (ExportDescriptor)obj;

    // if applicationName are not the same
    if (!compareStrings(applicationName, temp.applicationName)) {
      return false;
    }
    // Compares the tables by name and component, so enumeration order does not matter.
    if (!(components == null ? temp.components == null : components.equals(temp.components))) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    int result;
    // With no application name this starts at 0, so the result is just the table's hash code.
    result = (applicationName != null ? applicationName.hashCode() : 0);
    // Uses the Hashtable's own hash over all entries, so it is independent of order, as equals is.
    result = 29 * result + (components != null ? components.hashCode() : 0);
    return result;
  }

  /**
   * Two nulls match, one null against a string does not, and otherwise String.equals decides.
   */
  private boolean compareStrings(String str1, String str2) {
    if (str1 == null && str2 == null) {
      return true;
    }

    if (str1 == null || str2 == null) {
      return false;
    }

    return str1.equals(str2);
  }
}
