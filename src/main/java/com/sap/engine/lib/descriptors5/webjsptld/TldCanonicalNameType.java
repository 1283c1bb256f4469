/*
 * Extends XsdNMTOKENType with an optional id attribute and folds that id into the inherited
 * equality and hash.
 */
package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class TldCanonicalNameType extends com.sap.engine.lib.descriptors5.javaee.XsdNMTOKENType
    implements java.io.Serializable, IdenticObject
{
  private java.lang.String id;

  /** Sets the value of the id attribute */
  public void setId( java.lang.String attr )
  {
    id = attr;
  }

  /** Gets the value of the id attribute */
  public java.lang.String getId()
  {
    return id;
  }

  /**
   * The inherited equality must hold first. Only then are the ids compared, with two null ids
   * counting as equal.
   */
  public boolean equals( Object obj )
  {
    if( !super.equals( obj ) )
      return false;
    if( obj == null )
      return false;
    if( !( obj instanceof TldCanonicalNameType ) )
      return false;

    TldCanonicalNameType other = ( TldCanonicalNameType )obj;

    if( id != null )
    {
      if( other.id == null )
        return false;
      if( !id.equals( other.id ) )
        return false;
    }
    else if( other.id != null )
      return false;

    return true;
  }

  public int hashCode()
  {
    // Starts from the inherited hash and adds the id's hash when present, so objects that are
    // equal here keep equal hashes.
    int result = super.hashCode();

    if( id != null )
      result += id.hashCode();

    return result;
  }

  public String get__ID()
  {
    // Leaves the id to the inherited implementation; the id attribute plays no part in it.
    return super.get__ID();
  }
}
