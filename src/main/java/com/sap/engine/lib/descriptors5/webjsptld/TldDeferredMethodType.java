/*
 * Mutable bean with two optional members, an id string and a methodSignature, which are compared
 * and hashed by value. get__ID instead reflects object identity, so it can differ between
 * instances that compare equal.
 */
package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class TldDeferredMethodType implements java.io.Serializable, IdenticObject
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

  private com.sap.engine.lib.descriptors5.javaee.String methodSignature;

  /** Sets the value of the methodSignature element */
  public void setMethodSignature( com.sap.engine.lib.descriptors5.javaee.String elem )
  {
    methodSignature = elem;
  }

  /** Gets the value of the methodSignature element */
  public com.sap.engine.lib.descriptors5.javaee.String getMethodSignature()
  {
    return methodSignature;
  }

  /**
   * Equal when id and methodSignature each match by equals or are null on both sides. Instances of
   * subclasses also pass the instanceof test.
   */
  public boolean equals( Object obj )
  {
    if( obj == null )
      return false;
    if( !( obj instanceof TldDeferredMethodType ) )
      return false;

    TldDeferredMethodType other = ( TldDeferredMethodType )obj;

    if( id != null )
    {
      if( other.id == null )
        return false;
      if( !id.equals( other.id ) )
        return false;
    }
    else if( other.id != null )
      return false;

    if( methodSignature != null )
    {
      if( other.methodSignature == null )
        return false;
      if( !methodSignature.equals( other.methodSignature ) )
        return false;
    }
    else if( other.methodSignature != null )
      return false;

    return true;
  }

  /**
   * Sums the hashes of the non-null members, so an empty instance hashes to 0 and equal instances
   * hash alike.
   */
  public int hashCode()
  {
    int result = 0;

    if( id != null )
      result += id.hashCode();

    if( methodSignature != null )
      result += methodSignature.hashCode();

    return result;
  }

  /**
   * Converts Object's identity hash to a string, unrelated to id or methodSignature.
   */
  public java.lang.String get__ID()
  {
    return java.lang.String.valueOf( super.hashCode() );
  }
}
