package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * An icon of a component: small and large image paths, with the language they are meant for.
 */
public class IconType implements Serializable, Cloneable, IdenticObject {

  private PathType smallIcon;

  public void setSmallIcon(PathType value) {
    this.smallIcon = value;
  }

  public PathType getSmallIcon() {
    return smallIcon;
  }

  private PathType largeIcon;

  public void setLargeIcon(PathType value) {
    this.largeIcon = value;
  }

  public PathType getLargeIcon() {
    return largeIcon;
  }

  private java.lang.String lang;

  public void setLang(java.lang.String value) {
    this.lang = value;
  }

  public java.lang.String getLang() {
    return lang;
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
    if (!(object instanceof IconType)) return false;
    IconType typed = (IconType) object;
    if (smallIcon != null) {
      if (!smallIcon.equals(typed.smallIcon)) return false;
    } else if (typed.smallIcon != null) return false;
    if (largeIcon != null) {
      if (!largeIcon.equals(typed.largeIcon)) return false;
    } else if (typed.largeIcon != null) return false;
    if (lang != null) {
      if (!lang.equals(typed.lang)) return false;
    } else if (typed.lang != null) return false;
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
    if (smallIcon != null) result += smallIcon.hashCode();
    if (largeIcon != null) result += largeIcon.hashCode();
    if (lang != null) result += lang.hashCode();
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
