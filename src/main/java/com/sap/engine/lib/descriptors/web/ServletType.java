package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A servlet or JSP file: its name, class or file, initialization parameters, start-up order, run-as identity and role references.
 */
public class ServletType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType[] value) {
    description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) description.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors.j2ee.DescriptionType[] result = new com.sap.engine.lib.descriptors.j2ee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private ArrayList displayName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDisplayName(com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] value) {
    displayName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) displayName.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] getDisplayName() {
    com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] result = new com.sap.engine.lib.descriptors.j2ee.DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  private ArrayList icon = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setIcon(com.sap.engine.lib.descriptors.j2ee.IconType[] value) {
    icon.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) icon.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.IconType[] getIcon() {
    com.sap.engine.lib.descriptors.j2ee.IconType[] result = new com.sap.engine.lib.descriptors.j2ee.IconType[icon.size()];
    icon.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors.j2ee.String servletName;

  public void setServletName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.servletName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getServletName() {
    return servletName;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType servletClass;

  public void setServletClass(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.servletClass = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getServletClass() {
    return servletClass;
  }

  private com.sap.engine.lib.descriptors.j2ee.PathType jspFile;

  public void setJspFile(com.sap.engine.lib.descriptors.j2ee.PathType value) {
    this.jspFile = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.PathType getJspFile() {
    return jspFile;
  }

  private ArrayList initParam = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInitParam(com.sap.engine.lib.descriptors.j2ee.ParamValueType[] value) {
    initParam.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) initParam.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.ParamValueType[] getInitParam() {
    com.sap.engine.lib.descriptors.j2ee.ParamValueType[] result = new com.sap.engine.lib.descriptors.j2ee.ParamValueType[initParam.size()];
    initParam.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors.j2ee.XsdIntegerType loadOnStartup;

  public void setLoadOnStartup(com.sap.engine.lib.descriptors.j2ee.XsdIntegerType value) {
    this.loadOnStartup = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdIntegerType getLoadOnStartup() {
    return loadOnStartup;
  }

  private com.sap.engine.lib.descriptors.j2ee.RunAsType runAs;

  public void setRunAs(com.sap.engine.lib.descriptors.j2ee.RunAsType value) {
    this.runAs = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.RunAsType getRunAs() {
    return runAs;
  }

  private ArrayList securityRoleRef = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSecurityRoleRef(com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] value) {
    securityRoleRef.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) securityRoleRef.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] getSecurityRoleRef() {
    com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] result = new com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[securityRoleRef.size()];
    securityRoleRef.toArray(result);
    return result;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ServletType)) return false;
    ServletType typed = (ServletType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (!java.util.Arrays.equals(getIcon(), typed.getIcon())) return false;
    if (servletName != null) {
      if (!servletName.equals(typed.servletName)) return false;
    } else if (typed.servletName != null) return false;
    if (servletClass != null) {
      if (!servletClass.equals(typed.servletClass)) return false;
    } else if (typed.servletClass != null) return false;
    if (jspFile != null) {
      if (!jspFile.equals(typed.jspFile)) return false;
    } else if (typed.jspFile != null) return false;
    if (!java.util.Arrays.equals(getInitParam(), typed.getInitParam())) return false;
    if (loadOnStartup != null) {
      if (!loadOnStartup.equals(typed.loadOnStartup)) return false;
    } else if (typed.loadOnStartup != null) return false;
    if (runAs != null) {
      if (!runAs.equals(typed.runAs)) return false;
    } else if (typed.runAs != null) return false;
    if (!java.util.Arrays.equals(getSecurityRoleRef(), typed.getSecurityRoleRef())) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < description.size(); i++) result += description.get(i).hashCode();
    for (int i = 0; i < displayName.size(); i++) result += displayName.get(i).hashCode();
    for (int i = 0; i < icon.size(); i++) result += icon.get(i).hashCode();
    if (servletName != null) result += servletName.hashCode();
    if (servletClass != null) result += servletClass.hashCode();
    if (jspFile != null) result += jspFile.hashCode();
    for (int i = 0; i < initParam.size(); i++) result += initParam.get(i).hashCode();
    if (loadOnStartup != null) result += loadOnStartup.hashCode();
    if (runAs != null) result += runAs.hashCode();
    for (int i = 0; i < securityRoleRef.size(); i++) result += securityRoleRef.get(i).hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
