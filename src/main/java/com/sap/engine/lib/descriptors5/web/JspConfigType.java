package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The JSP settings of the web application: tag libraries and JSP property groups.
 */
public class JspConfigType implements Serializable, Cloneable, IdenticObject {

  private ArrayList taglib = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setTaglib(TaglibType[] value) {
    taglib.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) taglib.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public TaglibType[] getTaglib() {
    TaglibType[] result = new TaglibType[taglib.size()];
    taglib.toArray(result);
    return result;
  }

  private ArrayList jspPropertyGroup = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setJspPropertyGroup(JspPropertyGroupType[] value) {
    jspPropertyGroup.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) jspPropertyGroup.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public JspPropertyGroupType[] getJspPropertyGroup() {
    JspPropertyGroupType[] result = new JspPropertyGroupType[jspPropertyGroup.size()];
    jspPropertyGroup.toArray(result);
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
    if (!(object instanceof JspConfigType)) return false;
    JspConfigType typed = (JspConfigType) object;
    if (!java.util.Arrays.equals(getTaglib(), typed.getTaglib())) return false;
    if (!java.util.Arrays.equals(getJspPropertyGroup(), typed.getJspPropertyGroup())) return false;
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
    for (int i = 0; i < taglib.size(); i++) result += taglib.get(i).hashCode();
    for (int i = 0; i < jspPropertyGroup.size(); i++) result += jspPropertyGroup.get(i).hashCode();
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
