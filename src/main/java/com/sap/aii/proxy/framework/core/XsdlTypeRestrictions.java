/*
 * Collects the XML Schema facets of a type from name/value string pairs and looks them up by facet
 * name. The constructor sends each pair through storeRestriction. Enumeration and pattern values,
 * which may occur more than once, go into sets, and every other facet goes into a map keyed by its
 * name. Length and digit facets are parsed into BigInteger only when read, while bound facets are
 * returned as raw text.
 */
package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class XsdlTypeRestrictions implements Serializable {

  private static final long serialVersionUID = 2009092002L;

  public static final String MIN_EXCLUSIVE = "minExclusive";
  
  public static final String MIN_INCLUSIVE = "minInclusive";
  
  public static final String MAX_EXCLUSIVE = "maxExclusive";
  
  public static final String MAX_INCLUSIVE = "maxInclusive";
  
  public static final String TOTAL_DIGITS = "totalDigits";
  
  public static final String FRACTIONAL_DIGITS = "fractionDigits";
  
  public static final String LENGTH = "length";
  
  public static final String MIN_LENGTH = "minLength";

  public static final String MAX_LENGTH = "maxLength";
  
  public static final String ENUMERATION = "enumeration";
  
  public static final String WHITE_SPACE = "whiteSpace";
  
  public static final String PATTERN = "pattern";

  private Map  restrictions;
  
  private Set  enumeration;

  private Set  pattern;
  
/**
* public constructor
*/
  public XsdlTypeRestrictions(String[][] restrictions) {
     this.restrictions = new Hashtable();
     this.enumeration  = new HashSet();
     this.pattern      = new HashSet();

     // Each row must hold at least two entries, name then value. A shorter row throws
     // ArrayIndexOutOfBoundsException, and a null name throws NullPointerException in
     // storeRestriction.
     for ( int i=0; i<restrictions.length ; i++ ) {
        String  name  = restrictions[i][0];
        String  value = restrictions[i][1];
 
        storeRestriction(name, value);
     }
  }
  
  private void storeRestriction(String name, 
                                String value) {
     // intercept multiple enumerations
     if ( name.equals(ENUMERATION) ) {
        enumeration.add(value);
     } else if ( name.equals(PATTERN) ) {
             pattern.add(value);
     // save other restrictions
     } else {
        // A repeated facet name overwrites the earlier value, and a null value makes Hashtable
        // throw NullPointerException. For example
        // {{"enumeration","A"},{"enumeration","B"},{"maxLength","10"}} gives the enumeration set
        // {A, B} and maxLength "10".
        restrictions.put(name, value);
     }
  
  }

  public String getRestriction(String name) {
     return (String) restrictions.get(name);
  }
  
  public String getMinExclusive() {
     return getRestriction(MIN_EXCLUSIVE);
  }
  
  public String getMinInclusive() {
     return getRestriction(MIN_INCLUSIVE);
  }
  
  public String getMaxExclusive() {
     return getRestriction(MAX_EXCLUSIVE);
  }

  public String getMaxInclusive() {
     return getRestriction(MAX_INCLUSIVE);
  }

  public BigInteger getTotalDigits() {
     String values = getRestriction(TOTAL_DIGITS);
     // Text that is not an integer throws NumberFormatException here, at read time rather than at
     // construction.
     return values == null ? null : new BigInteger(values);
  }

  public BigInteger getFractionDigits() {
     String values = getRestriction(FRACTIONAL_DIGITS);
     return values == null ? null : new BigInteger(values);
  }

  public BigInteger getLength() {
     String values = getRestriction(LENGTH);
     return values == null ? null : new BigInteger(values);
  }
  
  public BigInteger getMinLength() {
     String values = getRestriction(MIN_LENGTH);
     return values == null ? null : new BigInteger(values);
  }

  public BigInteger getMaxLength() {
     String values = getRestriction(MAX_LENGTH);
     return values == null ? null : new BigInteger(values);
  }
  /**
   * Returns the internal set itself, so changes made through it change this object.
   */
  public Set getEnumeration() {
     return enumeration;
  }

  public String getWhiteSpace() {
     return getRestriction(WHITE_SPACE);
  }

  public Set getPattern() {
     return pattern;
  }
  
}
