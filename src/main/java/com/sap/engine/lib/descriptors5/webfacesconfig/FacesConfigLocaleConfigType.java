package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The default and supported locales of the application.
 */
public class FacesConfigLocaleConfigType implements Serializable, Cloneable, IdenticObject {

  private FacesConfigDefaultLocaleType defaultLocale;

  public void setDefaultLocale(FacesConfigDefaultLocaleType value) {
    this.defaultLocale = value;
  }

  public FacesConfigDefaultLocaleType getDefaultLocale() {
    return defaultLocale;
  }

  private ArrayList supportedLocale = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSupportedLocale(FacesConfigSupportedLocaleType[] value) {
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
  public FacesConfigSupportedLocaleType[] getSupportedLocale() {
    FacesConfigSupportedLocaleType[] result = new FacesConfigSupportedLocaleType[supportedLocale.size()];
    supportedLocale.toArray(result);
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
    if (!(object instanceof FacesConfigLocaleConfigType)) return false;
    FacesConfigLocaleConfigType typed = (FacesConfigLocaleConfigType) object;
    if (defaultLocale != null) {
      if (!defaultLocale.equals(typed.defaultLocale)) return false;
    } else if (typed.defaultLocale != null) return false;
    if (!java.util.Arrays.equals(getSupportedLocale(), typed.getSupportedLocale())) return false;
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
    if (defaultLocale != null) result += defaultLocale.hashCode();
    for (int i = 0; i < supportedLocale.size(); i++) result += supportedLocale.get(i).hashCode();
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
