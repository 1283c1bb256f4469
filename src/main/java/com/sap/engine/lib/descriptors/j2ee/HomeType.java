package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * The name of an enterprise bean's home interface, with an optional id.
 */
public class HomeType
    extends FullyQualifiedClassType
    implements java.io.Serializable, java.lang.Cloneable, IdenticObject
{
  private java.lang.String id;

  public void setId(java.lang.String param) {
    this.id = param;
  }

  public java.lang.String getId() {
    return this.id;
  }

  /**
   * The inherited comparison must succeed first; ids must then both be null or be equal.
   */
  public boolean equals(Object other) {
    if (!super.equals(other)) return false;
    if (!(other instanceof HomeType)) return false;
    HomeType o = (HomeType) other;
    if (this.id != null) {
      if (o.id == null) return false;
      if (!this.id.equals(o.id)) return false;
    } else if (o.id != null) return false;
    return true;
  }

  /**
   * Superclass hash plus id hash, a null id adding zero.
   */
  public int hashCode() {
    int result = super.hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }
}
