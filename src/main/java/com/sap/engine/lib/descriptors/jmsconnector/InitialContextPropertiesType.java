package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The JNDI initial context settings of a context factory: factory class, provider URL, principal, credentials and further properties.
 */
public class InitialContextPropertiesType implements Serializable, Cloneable, IdenticObject {

  private String initialContextFactory;

  public void setInitialContextFactory(String value) {
    this.initialContextFactory = value;
  }

  public String getInitialContextFactory() {
    return initialContextFactory;
  }

  private String providerUrl;

  public void setProviderUrl(String value) {
    this.providerUrl = value;
  }

  public String getProviderUrl() {
    return providerUrl;
  }

  private String securityPrincipal;

  public void setSecurityPrincipal(String value) {
    this.securityPrincipal = value;
  }

  public String getSecurityPrincipal() {
    return securityPrincipal;
  }

  private String securityCredentials;

  public void setSecurityCredentials(String value) {
    this.securityCredentials = value;
  }

  public String getSecurityCredentials() {
    return securityCredentials;
  }

  private ArrayList property = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setProperty(PropertyType[] value) {
    property.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) property.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PropertyType[] getProperty() {
    PropertyType[] result = new PropertyType[property.size()];
    property.toArray(result);
    return result;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof InitialContextPropertiesType)) return false;
    InitialContextPropertiesType typed = (InitialContextPropertiesType) object;
    if (initialContextFactory != null) {
      if (!initialContextFactory.equals(typed.initialContextFactory)) return false;
    } else if (typed.initialContextFactory != null) return false;
    if (providerUrl != null) {
      if (!providerUrl.equals(typed.providerUrl)) return false;
    } else if (typed.providerUrl != null) return false;
    if (securityPrincipal != null) {
      if (!securityPrincipal.equals(typed.securityPrincipal)) return false;
    } else if (typed.securityPrincipal != null) return false;
    if (securityCredentials != null) {
      if (!securityCredentials.equals(typed.securityCredentials)) return false;
    } else if (typed.securityCredentials != null) return false;
    if (!java.util.Arrays.equals(getProperty(), typed.getProperty())) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (initialContextFactory != null) result += initialContextFactory.hashCode();
    if (providerUrl != null) result += providerUrl.hashCode();
    if (securityPrincipal != null) result += securityPrincipal.hashCode();
    if (securityCredentials != null) result += securityCredentials.hashCode();
    for (int i = 0; i < property.size(); i++) result += property.get(i).hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
