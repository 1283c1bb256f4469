/*
 * Implements the ContentType enumeration as four shared constants, each holding its literal name.
 * forName maps a literal back to its constant, and readResolve routes deserialized values through
 * forName so they become those same constants. Equality is identity between these constants, and
 * otherwise a literal match (plus type-name match for other RefEnum values).
 */
package org.omg.cwm.resource.xml;

import java.util.List;

/**
 * ContentType(
The type of an instance. Default: any type of content. xml_any=default.
)
 * 
 * The possible values of the enumeration are:
 * {@link #XML_ANY}, {@link #XML_MIXED}, {@link #XML_ELEMENT}, {@link #XML_EMPTY}
 */
 
public class ContentTypeEnum implements org.omg.cwm.resource.xml.ContentType {
  public static final ContentTypeEnum XML_ANY = new ContentTypeEnum( "xml_any" );
  public static final ContentTypeEnum XML_MIXED = new ContentTypeEnum( "xml_mixed" );
  public static final ContentTypeEnum XML_ELEMENT = new ContentTypeEnum( "xml_element" );
  public static final ContentTypeEnum XML_EMPTY = new ContentTypeEnum( "xml_empty" );
     
  private final String literalName;
                         
  /**
   * One unmodifiable list shared by every constant, so callers of refTypeName cannot alter it.
   */
  private static final List typeName;
  
  static {
    final java.util.List temp = new java.util.ArrayList();
    temp.add( "org" );
    temp.add( "omg" );
    temp.add( "cwm" );
    temp.add( "resource" );
    temp.add( "XML" );
    temp.add( "ContentType" );
    
    typeName = java.util.Collections.unmodifiableList( temp );
  }
  
  private ContentTypeEnum(String literalName) {
    this.literalName = literalName;
  }
  
  public String toString() {
	return literalName;
  }
  
  /**
   * Matching is exact and case-sensitive: "xml_mixed" gives XML_MIXED, but "XML_MIXED" throws
   * IllegalArgumentException; a null value throws NullPointerException at value.equals.
   */
  public static org.omg.cwm.resource.xml.ContentType forName(String value) {
    if ( value.equals( XML_ANY.literalName ) ) {
      return XML_ANY;
    } else if ( value.equals( XML_MIXED.literalName ) ) {
      return XML_MIXED;
    } else if ( value.equals( XML_ELEMENT.literalName ) ) {
      return XML_ELEMENT;
    } else if ( value.equals( XML_EMPTY.literalName ) ) {
      return XML_EMPTY;
    } else {
        throw new IllegalArgumentException( "This enumeration label is not defined: " + value );
    }
  }
  
  /**
   * @return a list with the elements: ["org", "omg", "cwm", "resource",
   * "XML", "ContentType"]
   */
  public java.util.List refTypeName() {
    return typeName;
  }
  
  /**
   * Hashing the literal keeps hashCode consistent with equals, since every value equal to this one
   * has the same literal.
   */
  public int hashCode() {
	return literalName.hashCode();
  }
  
  public boolean equals( Object o ) {
	if ( o instanceof ContentTypeEnum ) {
	    return o == this;
	} else if ( o instanceof ContentType ) {
	    // Another ContentType implementation counts as equal when its toString gives the same
	    // literal.
	    return o.toString().equals( literalName );
	} else if ( o instanceof javax.jmi.reflect.RefEnum ) {
	    return ((javax.jmi.reflect.RefEnum)o).refTypeName().equals( typeName ) &&
			  o.toString().equals( literalName );
	} else {
	    return false;
	}
  }
  
  /**
   * Replacing the deserialized copy with the shared constant keeps the identity test in equals
   * working; an unknown literal becomes InvalidObjectException.
   */
  protected Object readResolve() throws java.io.ObjectStreamException {
    try {
      return forName(literalName);
	} catch (IllegalArgumentException iae) {
	  throw new java.io.InvalidObjectException(iae.getMessage());
	}
  }
}
