/*
 * Mutable bean holding a namespace URI, an optional id and an ordered list of extension elements.
 * setExtensionElement replaces the list as a whole, and getExtensionElement reads it back as a new
 * array. equals and hashCode cover all three members by value, while get__ID reflects object
 * identity.
 */
package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class TldExtensionType implements java.io.Serializable, IdenticObject
{
  private java.net.URI namespace;

  /** Sets the value of the namespace attribute */
  public void setNamespace( java.net.URI attr )
  {
    namespace = attr;
  }

  /** Gets the value of the namespace attribute */
  public java.net.URI getNamespace()
  {
    return namespace;
  }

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
   * Created here and never reassigned, so it is never null, and an unset list reads back as an
   * empty array.
   */
  private java.util.ArrayList extensionElement = new java.util.ArrayList(  );

  /** Sets the value of the ExtensionElement element(s)*/
  public void setExtensionElement( com.sap.engine.lib.descriptors5.webjsptld.ExtensibleType[] elem )
  {
    // Replaces rather than appends, so a null array leaves the list empty.
    extensionElement.clear();
    if( elem != null )
    {
      for( int i = 0; i < elem.length; i++ )
      {
        // Null entries are skipped, so an input of [x, null, y] reads back as [x, y].
        if( elem[i] != null )
        {
          extensionElement.add( elem[i] );
        }
      }
    }
  }

  /** Gets the value of the ExtensionElement elements */
  public com.sap.engine.lib.descriptors5.webjsptld.ExtensibleType[] getExtensionElement()
  {
    // Each call fills a new array sized to the list. Changes to the returned array do not reach
    // the stored list, but the elements are shared.
    com.sap.engine.lib.descriptors5.webjsptld.ExtensibleType[] result =
      new com.sap.engine.lib.descriptors5.webjsptld.ExtensibleType[extensionElement.size()];
    extensionElement.toArray( result );
    return result;
  }

  public boolean equals( Object obj )
  {
    if( obj == null )
      return false;
    if( !( obj instanceof TldExtensionType ) )
      return false;

    TldExtensionType other = ( TldExtensionType )obj;

    // java.net.URI equality compares URI components, not object identity; two null namespaces
    // count as equal.
    if( namespace != null )
    {
      if( other.namespace == null )
        return false;
      if( !namespace.equals( other.namespace ) )
        return false;
    }
    else if( other.namespace != null )
      return false;

    if( id != null )
    {
      if( other.id == null )
        return false;
      if( !id.equals( other.id ) )
        return false;
    }
    else if( other.id != null )
      return false;

    // Both sides are read as fresh arrays and compared position by position. The same elements in
    // another order make the objects unequal.
    com.sap.engine.lib.descriptors5.webjsptld.ExtensibleType[] extensionElement_thisArr = getExtensionElement();
    com.sap.engine.lib.descriptors5.webjsptld.ExtensibleType[] extensionElement_otherArr = other.getExtensionElement();
    if( extensionElement_thisArr != null )
    {
      if( extensionElement_otherArr == null )
        return false;
      if( extensionElement_thisArr.length != extensionElement_otherArr.length )
        return false;
      for( int i = 0; i < extensionElement_thisArr.length; i++ )
      {
        if( extensionElement_thisArr[i] != null )
        {
          if( extensionElement_otherArr[i] == null )
            return false;
          if( !extensionElement_thisArr[i].equals( extensionElement_otherArr[i] ) )
            return false;
        }
        else if( extensionElement_otherArr[i] != null )
          return false;
      }
    }
    else if( extensionElement_otherArr != null )
      return false;

    return true;
  }

  /**
   * Adds the namespace, id and element hashes. The element sum ignores order, which stays
   * consistent with equals because equal objects hold the same elements.
   */
  public int hashCode()
  {
    int result = 0;

    if( namespace != null )
      result += namespace.hashCode();

    if( id != null )
      result += id.hashCode();

    com.sap.engine.lib.descriptors5.webjsptld.ExtensibleType[] extensionElement_thisArr = getExtensionElement();
    if( extensionElement_thisArr != null )
    {
      for( int i = 0; i < extensionElement_thisArr.length; i++ )
      {
        if( extensionElement_thisArr[i] != null )
          result += extensionElement_thisArr[i].hashCode();
      }
    }

    return result;
  }

  /**
   * Converts Object's identity hash to a string, independent of namespace, id and elements.
   */
  public String get__ID()
  {
    return String.valueOf( super.hashCode() );
  }
}
