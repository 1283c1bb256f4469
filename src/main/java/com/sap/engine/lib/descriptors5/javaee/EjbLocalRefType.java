package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reference to an enterprise bean's local home: its name in the environment, bean type, local home and local interfaces and the bean it links to.
 */
public class EjbLocalRefType implements Serializable, Cloneable, IdenticObject {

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

  private EjbRefNameType ejbRefName;

  public void setEjbRefName(EjbRefNameType value) {
    this.ejbRefName = value;
  }

  public EjbRefNameType getEjbRefName() {
    return ejbRefName;
  }

  private EjbRefTypeType ejbRefType;

  public void setEjbRefType(EjbRefTypeType value) {
    this.ejbRefType = value;
  }

  public EjbRefTypeType getEjbRefType() {
    return ejbRefType;
  }

  private LocalHomeType localHome;

  public void setLocalHome(LocalHomeType value) {
    this.localHome = value;
  }

  public LocalHomeType getLocalHome() {
    return localHome;
  }

  private LocalType local;

  public void setLocal(LocalType value) {
    this.local = value;
  }

  public LocalType getLocal() {
    return local;
  }

  private EjbLinkType ejbLink;

  public void setEjbLink(EjbLinkType value) {
    this.ejbLink = value;
  }

  public EjbLinkType getEjbLink() {
    return ejbLink;
  }

  private XsdStringType mappedName;

  public void setMappedName(XsdStringType value) {
    this.mappedName = value;
  }

  public XsdStringType getMappedName() {
    return mappedName;
  }

  private ArrayList injectionTarget = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInjectionTarget(InjectionTargetType[] value) {
    injectionTarget.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) injectionTarget.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public InjectionTargetType[] getInjectionTarget() {
    InjectionTargetType[] result = new InjectionTargetType[injectionTarget.size()];
    injectionTarget.toArray(result);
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
    if (!(object instanceof EjbLocalRefType)) return false;
    EjbLocalRefType typed = (EjbLocalRefType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (ejbRefName != null) {
      if (!ejbRefName.equals(typed.ejbRefName)) return false;
    } else if (typed.ejbRefName != null) return false;
    if (ejbRefType != null) {
      if (!ejbRefType.equals(typed.ejbRefType)) return false;
    } else if (typed.ejbRefType != null) return false;
    if (localHome != null) {
      if (!localHome.equals(typed.localHome)) return false;
    } else if (typed.localHome != null) return false;
    if (local != null) {
      if (!local.equals(typed.local)) return false;
    } else if (typed.local != null) return false;
    if (ejbLink != null) {
      if (!ejbLink.equals(typed.ejbLink)) return false;
    } else if (typed.ejbLink != null) return false;
    if (mappedName != null) {
      if (!mappedName.equals(typed.mappedName)) return false;
    } else if (typed.mappedName != null) return false;
    if (!java.util.Arrays.equals(getInjectionTarget(), typed.getInjectionTarget())) return false;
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
    if (ejbRefName != null) result += ejbRefName.hashCode();
    if (ejbRefType != null) result += ejbRefType.hashCode();
    if (localHome != null) result += localHome.hashCode();
    if (local != null) result += local.hashCode();
    if (ejbLink != null) result += ejbLink.hashCode();
    if (mappedName != null) result += mappedName.hashCode();
    for (int i = 0; i < injectionTarget.size(); i++) result += injectionTarget.get(i).hashCode();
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
