package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reference to a container-managed entity manager: its name, persistence unit, context type and properties.
 */
public class PersistenceContextRefType implements Serializable, Cloneable, IdenticObject {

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

  private JndiNameType persistenceContextRefName;

  public void setPersistenceContextRefName(JndiNameType value) {
    this.persistenceContextRefName = value;
  }

  public JndiNameType getPersistenceContextRefName() {
    return persistenceContextRefName;
  }

  private String persistenceUnitName;

  public void setPersistenceUnitName(String value) {
    this.persistenceUnitName = value;
  }

  public String getPersistenceUnitName() {
    return persistenceUnitName;
  }

  private PersistenceContextTypeType persistenceContextType;

  public void setPersistenceContextType(PersistenceContextTypeType value) {
    this.persistenceContextType = value;
  }

  public PersistenceContextTypeType getPersistenceContextType() {
    return persistenceContextType;
  }

  private ArrayList persistenceProperty = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setPersistenceProperty(PropertyType[] value) {
    persistenceProperty.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) persistenceProperty.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PropertyType[] getPersistenceProperty() {
    PropertyType[] result = new PropertyType[persistenceProperty.size()];
    persistenceProperty.toArray(result);
    return result;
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
    if (!(object instanceof PersistenceContextRefType)) return false;
    PersistenceContextRefType typed = (PersistenceContextRefType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (persistenceContextRefName != null) {
      if (!persistenceContextRefName.equals(typed.persistenceContextRefName)) return false;
    } else if (typed.persistenceContextRefName != null) return false;
    if (persistenceUnitName != null) {
      if (!persistenceUnitName.equals(typed.persistenceUnitName)) return false;
    } else if (typed.persistenceUnitName != null) return false;
    if (persistenceContextType != null) {
      if (!persistenceContextType.equals(typed.persistenceContextType)) return false;
    } else if (typed.persistenceContextType != null) return false;
    if (!java.util.Arrays.equals(getPersistenceProperty(), typed.getPersistenceProperty())) return false;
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
    if (persistenceContextRefName != null) result += persistenceContextRefName.hashCode();
    if (persistenceUnitName != null) result += persistenceUnitName.hashCode();
    if (persistenceContextType != null) result += persistenceContextType.hashCode();
    for (int i = 0; i < persistenceProperty.size(); i++) result += persistenceProperty.get(i).hashCode();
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
