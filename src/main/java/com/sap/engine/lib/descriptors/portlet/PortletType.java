package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A portlet: its name, class, parameters, caching, supported modes and locales, resources, preferences and role references.
 */
public class PortletType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(DescriptionType[] value) {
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
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private PortletNameType portletName;

  public void setPortletName(PortletNameType value) {
    this.portletName = value;
  }

  public PortletNameType getPortletName() {
    return portletName;
  }

  private ArrayList displayName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDisplayName(DisplayNameType[] value) {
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
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  private String portletClass;

  public void setPortletClass(String value) {
    this.portletClass = value;
  }

  public String getPortletClass() {
    return portletClass;
  }

  private ArrayList initParam = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInitParam(InitParamType[] value) {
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
  public InitParamType[] getInitParam() {
    InitParamType[] result = new InitParamType[initParam.size()];
    initParam.toArray(result);
    return result;
  }

  private ExpirationCacheType expirationCache;

  public void setExpirationCache(ExpirationCacheType value) {
    this.expirationCache = value;
  }

  public ExpirationCacheType getExpirationCache() {
    return expirationCache;
  }

  private ArrayList supports = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSupports(SupportsType[] value) {
    supports.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) supports.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public SupportsType[] getSupports() {
    SupportsType[] result = new SupportsType[supports.size()];
    supports.toArray(result);
    return result;
  }

  private ArrayList supportedLocale = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSupportedLocale(SupportedLocaleType[] value) {
    supportedLocale.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) supportedLocale.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public SupportedLocaleType[] getSupportedLocale() {
    SupportedLocaleType[] result = new SupportedLocaleType[supportedLocale.size()];
    supportedLocale.toArray(result);
    return result;
  }

  private ResourceBundleType resourceBundle;

  public void setResourceBundle(ResourceBundleType value) {
    this.resourceBundle = value;
  }

  public ResourceBundleType getResourceBundle() {
    return resourceBundle;
  }

  private PortletInfoType portletInfo;

  public void setPortletInfo(PortletInfoType value) {
    this.portletInfo = value;
  }

  public PortletInfoType getPortletInfo() {
    return portletInfo;
  }

  private PortletPreferencesType portletPreferences;

  public void setPortletPreferences(PortletPreferencesType value) {
    this.portletPreferences = value;
  }

  public PortletPreferencesType getPortletPreferences() {
    return portletPreferences;
  }

  private ArrayList securityRoleRef = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSecurityRoleRef(SecurityRoleRefType[] value) {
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
  public SecurityRoleRefType[] getSecurityRoleRef() {
    SecurityRoleRefType[] result = new SecurityRoleRefType[securityRoleRef.size()];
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
    if (!(object instanceof PortletType)) return false;
    PortletType typed = (PortletType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (portletName != null) {
      if (!portletName.equals(typed.portletName)) return false;
    } else if (typed.portletName != null) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (portletClass != null) {
      if (!portletClass.equals(typed.portletClass)) return false;
    } else if (typed.portletClass != null) return false;
    if (!java.util.Arrays.equals(getInitParam(), typed.getInitParam())) return false;
    if (expirationCache != null) {
      if (!expirationCache.equals(typed.expirationCache)) return false;
    } else if (typed.expirationCache != null) return false;
    if (!java.util.Arrays.equals(getSupports(), typed.getSupports())) return false;
    if (!java.util.Arrays.equals(getSupportedLocale(), typed.getSupportedLocale())) return false;
    if (resourceBundle != null) {
      if (!resourceBundle.equals(typed.resourceBundle)) return false;
    } else if (typed.resourceBundle != null) return false;
    if (portletInfo != null) {
      if (!portletInfo.equals(typed.portletInfo)) return false;
    } else if (typed.portletInfo != null) return false;
    if (portletPreferences != null) {
      if (!portletPreferences.equals(typed.portletPreferences)) return false;
    } else if (typed.portletPreferences != null) return false;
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
    if (portletName != null) result += portletName.hashCode();
    for (int i = 0; i < displayName.size(); i++) result += displayName.get(i).hashCode();
    if (portletClass != null) result += portletClass.hashCode();
    for (int i = 0; i < initParam.size(); i++) result += initParam.get(i).hashCode();
    if (expirationCache != null) result += expirationCache.hashCode();
    for (int i = 0; i < supports.size(); i++) result += supports.get(i).hashCode();
    for (int i = 0; i < supportedLocale.size(); i++) result += supportedLocale.get(i).hashCode();
    if (resourceBundle != null) result += resourceBundle.hashCode();
    if (portletInfo != null) result += portletInfo.hashCode();
    if (portletPreferences != null) result += portletPreferences.hashCode();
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
