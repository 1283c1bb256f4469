package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The portlet modes and window states a portlet supports for a MIME type.
 */
public class SupportsType implements Serializable, Cloneable, IdenticObject {

  private MimeTypeType mimeType;

  public void setMimeType(MimeTypeType value) {
    this.mimeType = value;
  }

  public MimeTypeType getMimeType() {
    return mimeType;
  }

  private ArrayList portletMode = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setPortletMode(PortletModeType[] value) {
    portletMode.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) portletMode.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public PortletModeType[] getPortletMode() {
    PortletModeType[] result = new PortletModeType[portletMode.size()];
    portletMode.toArray(result);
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
    if (!(object instanceof SupportsType)) return false;
    SupportsType typed = (SupportsType) object;
    if (mimeType != null) {
      if (!mimeType.equals(typed.mimeType)) return false;
    } else if (typed.mimeType != null) return false;
    if (!java.util.Arrays.equals(getPortletMode(), typed.getPortletMode())) return false;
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
    if (mimeType != null) result += mimeType.hashCode();
    for (int i = 0; i < portletMode.size(); i++) result += portletMode.get(i).hashCode();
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
