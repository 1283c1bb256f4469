/*
 * Holds an optional id, a taglib URI and a taglib location, with equals and hashCode covering all
 * three fields. Each field may be null: equals counts two nulls as matching and a null against a
 * value as different, and hashCode skips null fields. get__ID does not follow equality; it comes
 * from Object's identity hash.
 */
package com.sap.engine.lib.descriptors5.web;

import java.io.Serializable;

public class TaglibType
  implements Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{

  private java.lang.String id;
  public void setId(java.lang.String _Id) { id = _Id; }
  public java.lang.String getId() { return id; }

  private com.sap.engine.lib.descriptors5.javaee.String taglibUri;
  public void setTaglibUri(com.sap.engine.lib.descriptors5.javaee.String _TaglibUri) { taglibUri = _TaglibUri; }
  public com.sap.engine.lib.descriptors5.javaee.String getTaglibUri() { return taglibUri; }

  private com.sap.engine.lib.descriptors5.javaee.PathType taglibLocation;
  public void setTaglibLocation(com.sap.engine.lib.descriptors5.javaee.PathType _TaglibLocation) { taglibLocation = _TaglibLocation; }
  public com.sap.engine.lib.descriptors5.javaee.PathType getTaglibLocation() { return taglibLocation; }



  /**
   * Fields are compared in the order id, URI, location; the first mismatch returns false, and
   * nulls on both sides pass.
   */
  public boolean equals(java.lang.Object object)
  {
    if (object == null) return false;
    if (!(object instanceof TaglibType)) return false;

    TaglibType typed = (TaglibType) object;
    if (id != null)
    {
      if (typed.id == null) return false;
      if (!(id.equals(typed.id))) return false;
    }
    else
      if (typed.id != null) return false;
    if (taglibUri != null)
    {
      if (typed.taglibUri == null) return false;
      if (!(taglibUri.equals(typed.taglibUri))) return false;
    }
    else
      if (typed.taglibUri != null) return false;
    if (taglibLocation != null)
    {
      if (typed.taglibLocation == null) return false;
      if (!(taglibLocation.equals(typed.taglibLocation))) return false;
    }
    else
      if (typed.taglibLocation != null) return false;
    return true;
  }

  /**
   * Plain sum of the non-null field hashes, so two instances whose URI and location hashes are
   * swapped hash the same even though equals says they differ.
   */
  public int hashCode()
  {
    int result = 0;

    if (id != null)
      result += id.hashCode();
    if (taglibUri != null)
      result += taglibUri.hashCode();
    if (taglibLocation != null)
      result += taglibLocation.hashCode();
    return result;
  }
  
  /**
   * Identity-based, so two equal taglib entries still produce different ids.
   */
  public String get__ID()
  {
  	return String.valueOf(super.hashCode());
  }

}
