/*
 * Implements the AttributeDefault enumeration as four shared constants, each holding a literal
 * name. forName maps a name back to its constant. equals and hashCode compare by that name, so
 * other AttributeDefault or RefEnum implementations can match. readResolve sends deserialized
 * copies back through forName so the constants stay unique.
 */
package org.omg.cwm.resource.xml;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

/**
 * The default kind indicate whether the default value can be overridden in instances
 * of the owning element or whether the specified value (if present) must be used.
 * It can take the fixed values fixed, required, implied and default.
 */
public class AttributeDefaultEnum implements AttributeDefault {
    public static final AttributeDefaultEnum XML_IMPLIED = new AttributeDefaultEnum("xml_implied");
    public static final AttributeDefaultEnum XML_REQUIRED = new AttributeDefaultEnum("xml_required");
    public static final AttributeDefaultEnum XML_DEFAULT = new AttributeDefaultEnum("xml_default");
    public static final AttributeDefaultEnum XML_FIXED = new AttributeDefaultEnum("xml_fixed");
  
    private final String literalName;
  
    /**
     * Qualified type name as path segments, made unmodifiable so callers of refTypeName cannot
     * alter it; equals compares other RefEnum type names against this list.
     */
    private static final List typeName;
    static {
      ArrayList temp = new ArrayList();
      temp.add("org");
      temp.add("omg");
      temp.add("cwm");
      temp.add("resource");
      temp.add("XML");
      temp.add("AttributeDefault");
      typeName = Collections.unmodifiableList(temp);
   }
   
   private AttributeDefaultEnum(String literalName) {
      this.literalName = literalName;
   }
  
   public String toString( ) {
      return this.literalName;
   }
  
   /**
    * Matching is exact and case-sensitive: "xml_fixed" returns XML_FIXED, while "XML_FIXED" or any
    * other label throws IllegalArgumentException, and a null value throws NullPointerException.
    */
   public static AttributeDefault forName(String value) {
      if (value.equals(AttributeDefaultEnum.XML_IMPLIED.literalName)) {
         return AttributeDefaultEnum.XML_IMPLIED;
      } 
      else if (value.equals(AttributeDefaultEnum.XML_REQUIRED.literalName)) {
         return AttributeDefaultEnum.XML_REQUIRED;
      } 
      else if (value.equals(AttributeDefaultEnum.XML_DEFAULT.literalName)) {
         return AttributeDefaultEnum.XML_DEFAULT;
      } 
      else if (value.equals(AttributeDefaultEnum.XML_FIXED.literalName)) {
         return AttributeDefaultEnum.XML_FIXED;
      }
        
      throw new IllegalArgumentException("This enumeration label is not defined: " + value);
   }
   
   public List refTypeName() {
      return AttributeDefaultEnum.typeName;
   }
  
   public int hashCode() {
      return this.literalName.hashCode();
   }
   
   /**
    * Another instance of this class matches only if it is the same object; other AttributeDefault
    * types match on literal name alone, and any other RefEnum also needs an equal type name list.
    */
   public boolean equals(Object o) {
      if (o instanceof AttributeDefaultEnum) 
         return (o == this);
      else if (o instanceof AttributeDefault)
        return o.toString().equals(this.literalName);
      else if (o instanceof RefEnum)
        return (((RefEnum)o).refTypeName().equals(AttributeDefaultEnum.typeName) && (o.toString().equals(this.literalName)));
      else
        return false;
   }
  
   /**
    * Swaps a deserialized object for the matching constant so the identity test in equals still
    * holds; an unknown literal becomes InvalidObjectException.
    */
   protected Object readResolve() throws ObjectStreamException {
      try {
         return AttributeDefaultEnum.forName(this.literalName);
      }
      catch (IllegalArgumentException iae) {
         throw new InvalidObjectException(iae.getMessage());
      }
   }
}
