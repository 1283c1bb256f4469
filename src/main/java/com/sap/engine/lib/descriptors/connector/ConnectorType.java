package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The root of ra.xml: the resource adapter with its vendor, EIS type, version and license.
 */
public class ConnectorType implements Serializable, Cloneable, IdenticObject {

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

  private com.sap.engine.lib.descriptors.j2ee.XsdStringType vendorName;

  public void setVendorName(com.sap.engine.lib.descriptors.j2ee.XsdStringType value) {
    this.vendorName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdStringType getVendorName() {
    return vendorName;
  }

  private com.sap.engine.lib.descriptors.j2ee.XsdStringType eisType;

  public void setEisType(com.sap.engine.lib.descriptors.j2ee.XsdStringType value) {
    this.eisType = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdStringType getEisType() {
    return eisType;
  }

  private com.sap.engine.lib.descriptors.j2ee.XsdStringType resourceadapterVersion;

  public void setResourceadapterVersion(com.sap.engine.lib.descriptors.j2ee.XsdStringType value) {
    this.resourceadapterVersion = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdStringType getResourceadapterVersion() {
    return resourceadapterVersion;
  }

  private LicenseType license;

  public void setLicense(LicenseType value) {
    this.license = value;
  }

  public LicenseType getLicense() {
    return license;
  }

  private ResourceadapterType resourceadapter;

  public void setResourceadapter(ResourceadapterType value) {
    this.resourceadapter = value;
  }

  public ResourceadapterType getResourceadapter() {
    return resourceadapter;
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
    if (!(object instanceof ConnectorType)) return false;
    ConnectorType typed = (ConnectorType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (!java.util.Arrays.equals(getIcon(), typed.getIcon())) return false;
    if (vendorName != null) {
      if (!vendorName.equals(typed.vendorName)) return false;
    } else if (typed.vendorName != null) return false;
    if (eisType != null) {
      if (!eisType.equals(typed.eisType)) return false;
    } else if (typed.eisType != null) return false;
    if (resourceadapterVersion != null) {
      if (!resourceadapterVersion.equals(typed.resourceadapterVersion)) return false;
    } else if (typed.resourceadapterVersion != null) return false;
    if (license != null) {
      if (!license.equals(typed.license)) return false;
    } else if (typed.license != null) return false;
    if (resourceadapter != null) {
      if (!resourceadapter.equals(typed.resourceadapter)) return false;
    } else if (typed.resourceadapter != null) return false;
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
    if (vendorName != null) result += vendorName.hashCode();
    if (eisType != null) result += eisType.hashCode();
    if (resourceadapterVersion != null) result += resourceadapterVersion.hashCode();
    if (license != null) result += license.hashCode();
    if (resourceadapter != null) result += resourceadapter.hashCode();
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
