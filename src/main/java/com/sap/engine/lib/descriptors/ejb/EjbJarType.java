package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The root of ejb-jar.xml: its beans, their relationships and the assembly descriptor.
 */
public class EjbJarType implements Serializable, Cloneable, IdenticObject {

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

  private EnterpriseBeansType enterpriseBeans;

  public void setEnterpriseBeans(EnterpriseBeansType value) {
    this.enterpriseBeans = value;
  }

  public EnterpriseBeansType getEnterpriseBeans() {
    return enterpriseBeans;
  }

  private RelationshipsType relationships;

  public void setRelationships(RelationshipsType value) {
    this.relationships = value;
  }

  public RelationshipsType getRelationships() {
    return relationships;
  }

  private AssemblyDescriptorType assemblyDescriptor;

  public void setAssemblyDescriptor(AssemblyDescriptorType value) {
    this.assemblyDescriptor = value;
  }

  public AssemblyDescriptorType getAssemblyDescriptor() {
    return assemblyDescriptor;
  }

  private com.sap.engine.lib.descriptors.j2ee.PathType ejbClientJar;

  public void setEjbClientJar(com.sap.engine.lib.descriptors.j2ee.PathType value) {
    this.ejbClientJar = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.PathType getEjbClientJar() {
    return ejbClientJar;
  }

  private java.lang.String version;

  public void setVersion(java.lang.String value) {
    this.version = value;
  }

  public java.lang.String getVersion() {
    return version;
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
    if (!(object instanceof EjbJarType)) return false;
    EjbJarType typed = (EjbJarType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (!java.util.Arrays.equals(getIcon(), typed.getIcon())) return false;
    if (enterpriseBeans != null) {
      if (!enterpriseBeans.equals(typed.enterpriseBeans)) return false;
    } else if (typed.enterpriseBeans != null) return false;
    if (relationships != null) {
      if (!relationships.equals(typed.relationships)) return false;
    } else if (typed.relationships != null) return false;
    if (assemblyDescriptor != null) {
      if (!assemblyDescriptor.equals(typed.assemblyDescriptor)) return false;
    } else if (typed.assemblyDescriptor != null) return false;
    if (ejbClientJar != null) {
      if (!ejbClientJar.equals(typed.ejbClientJar)) return false;
    } else if (typed.ejbClientJar != null) return false;
    if (version != null) {
      if (!version.equals(typed.version)) return false;
    } else if (typed.version != null) return false;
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
    if (enterpriseBeans != null) result += enterpriseBeans.hashCode();
    if (relationships != null) result += relationships.hashCode();
    if (assemblyDescriptor != null) result += assemblyDescriptor.hashCode();
    if (ejbClientJar != null) result += ejbClientJar.hashCode();
    if (version != null) result += version.hashCode();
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
