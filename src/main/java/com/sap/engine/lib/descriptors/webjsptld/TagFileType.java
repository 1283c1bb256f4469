package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tag implemented as a tag file: its name and path.
 */
public class TagFileType implements Serializable, Cloneable, IdenticObject {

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

  private TldCanonicalNameType name;

  public void setName(TldCanonicalNameType value) {
    this.name = value;
  }

  public TldCanonicalNameType getName() {
    return name;
  }

  private com.sap.engine.lib.descriptors.j2ee.PathType path;

  public void setPath(com.sap.engine.lib.descriptors.j2ee.PathType value) {
    this.path = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.PathType getPath() {
    return path;
  }

  private com.sap.engine.lib.descriptors.j2ee.XsdStringType example;

  public void setExample(com.sap.engine.lib.descriptors.j2ee.XsdStringType value) {
    this.example = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.XsdStringType getExample() {
    return example;
  }

  private ArrayList tagExtension = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setTagExtension(TldExtensionType[] value) {
    tagExtension.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) tagExtension.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public TldExtensionType[] getTagExtension() {
    TldExtensionType[] result = new TldExtensionType[tagExtension.size()];
    tagExtension.toArray(result);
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
    if (!(object instanceof TagFileType)) return false;
    TagFileType typed = (TagFileType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (!java.util.Arrays.equals(getIcon(), typed.getIcon())) return false;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (path != null) {
      if (!path.equals(typed.path)) return false;
    } else if (typed.path != null) return false;
    if (example != null) {
      if (!example.equals(typed.example)) return false;
    } else if (typed.example != null) return false;
    if (!java.util.Arrays.equals(getTagExtension(), typed.getTagExtension())) return false;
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
    if (name != null) result += name.hashCode();
    if (path != null) result += path.hashCode();
    if (example != null) result += example.hashCode();
    for (int i = 0; i < tagExtension.size(); i++) result += tagExtension.get(i).hashCode();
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
