/*
 * Mutable bean with two optional members, an id string and a type, which are compared and hashed
 * by value. get__ID instead reflects object identity rather than content.
 */
package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class TldDeferredValueType implements java.io.Serializable, IdenticObject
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

  private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType type;

  /** Sets the value of the type element */
  public void setType( com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType elem )
  {
    type = elem;
  }

  /** Gets the value of the type element */
  public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getType()
  {
    return type;
  }

  /**
   * Equal when id and type each match by equals or are null on both sides; subclass instances pass
   * the instanceof test.
   */
  public boolean equals( Object obj )
  {
    if( obj == null )
      return false;
    if( !( obj instanceof TldDeferredValueType ) )
      return false;

    TldDeferredValueType other = ( TldDeferredValueType )obj;

    if( id != null )
    {
      if( other.id == null )
        return false;
      if( !id.equals( other.id ) )
        return false;
    }
    else if( other.id != null )
      return false;

    if( type != null )
    {
      if( other.type == null )
        return false;
      if( !type.equals( other.type ) )
        return false;
    }
    else if( other.type != null )
      return false;

    return true;
  }

  /**
   * Sums the hashes of the non-null members, so an instance with neither set hashes to 0.
   */
  public int hashCode()
  {
    int result = 0;

    if( id != null )
      result += id.hashCode();

    if( type != null )
      result += type.hashCode();

    return result;
  }

  /**
   * Converts Object's identity hash to a string, so equal instances may give different ids.
   */
  public String get__ID()
  {
    return String.valueOf( super.hashCode() );
  }
}
