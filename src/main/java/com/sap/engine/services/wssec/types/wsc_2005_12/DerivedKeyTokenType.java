/*
 * Holds the fields of a derived key token as a serializable value object whose setters store each
 * value as given, without checks. The optional generation-or-offset choice and the length are
 * grouped in the nested Sequence1. Its Choice1 uses a tag field so that at most one of generation
 * and offset is active at a time. equals and hashCode handle null fields at every level. The outer
 * comparison descends through Sequence1 into Choice1, so two tokens are equal only when their
 * nested groups also match.
 */
package com.sap.engine.services.wssec.types.wsc_2005_12;

import com.sap.engine.services.wssec.types.wsse.SecurityTokenReferenceType;

/**
 *
 * Java content class for DerivedKeyTokenType element declaration.
 * 
 */
public class DerivedKeyTokenType
  implements java.io.Serializable
{
  private String id;
  private String algorithm;
  private SecurityTokenReferenceType securityTokenReference;
  private PropertiesType properties;
  /**
   * Null when the token has no generation, offset or length group; equals and hashCode treat that
   * null as a value of its own.
   */
  private DerivedKeyTokenType.Sequence1 sequenceGroup1;
  private String label;
  /**
   * Holds the array exactly as passed to setNonce, with no copy, so mutating that array later
   * alters what equals and hashCode return.
   */
  private byte[] nonce;
  
  public DerivedKeyTokenType() {}
  
  public void setId(String value)
  {
    id = value;
  }
  
  public String getId()
  {
    return id;
  }
  
  public void setAlgorithm(String value)
  {
    algorithm = value;
  }
  
  public String getAlgorithm()
  {
    return algorithm;
  }
  
  public void setSecurityTokenReference(SecurityTokenReferenceType value)
  {
    securityTokenReference = value;
  }
  
  public SecurityTokenReferenceType getSecurityTokenReference()
  {
    return securityTokenReference;
  }
  
  public void setProperties(PropertiesType value)
  {
    properties = value;
  }
  
  public PropertiesType getProperties()
  {
    return properties;
  }
  
  /**
   * Combines an optional Choice1 with an optional length, each of which may be null on its own.
   */
  public static class Sequence1
    implements java.io.Serializable
  {
    private  DerivedKeyTokenType.Sequence1.Choice1 choiceGroup1;
    private java.math.BigInteger length;
    
    public Sequence1() {}
    
    public void setChoiceGroup1( DerivedKeyTokenType.Sequence1.Choice1 value)
    {
      choiceGroup1 = value;
    }
    
    public  DerivedKeyTokenType.Sequence1.Choice1 getChoiceGroup1()
    {
      return choiceGroup1;
    }
    
    public void setLength(java.math.BigInteger value)
    {
      length = value;
    }
    
    public java.math.BigInteger getLength()
    {
      return length;
    }
    
    /**
     * Checks choiceGroup1 first and then length; two nulls are equal and null against a value is
     * not. Choice1 equality further demands the same active branch.
     */
    public boolean equals(Object obj)
    {
      if (obj == null) {
        return false;
      }
      if (!(obj instanceof Sequence1)) {
        return false;
      }
      DerivedKeyTokenType.Sequence1 toCompare = (Sequence1)obj;
      if (choiceGroup1 != null)
      {
        if (toCompare.choiceGroup1 == null) {
          return false;
        }
        if (!choiceGroup1.equals(toCompare.choiceGroup1)) {
          return false;
        }
      }
      else if (toCompare.choiceGroup1 != null)
      {
        return false; }
      if (length != null)
      {
        if (toCompare.length == null) {
          return false;
        }
        if (!length.equals(toCompare.length)) {
          return false;
        }
      }
      else if (toCompare.length != null)
      {
        return false;
      }
      return true;
    }
    
    /**
     * Adds the field hashes, with 0 for a null field, which keeps equal objects at equal hash
     * values.
     */
    public int hashCode()
    {
      int hash = 0;
      if (choiceGroup1 != null) {
        hash += choiceGroup1.hashCode();
      }
      if (length != null) {
        hash += length.hashCode();
      }
      return hash;
    }
    
    /**
     * Holds either a generation or an offset; validField tells which one is set (0 = none).
     */
    public static class Choice1
      implements java.io.Serializable
    {
      /**
       * Tag for the active branch: 1 is generation and 2 is offset. Since each setter clears the
       * other branch through unsetContent, the field that is not active stays null.
       */
      private int validField = 0;
      private java.math.BigInteger generation;
      private java.math.BigInteger offset;
      
      public Choice1() {}
      
      /**
       * Clears an active offset before switching. A null argument still selects generation,
       * leaving isSetGeneration true and getGeneration returning null.
       */
      public void setGeneration(java.math.BigInteger value)
      {
        if ((validField != 0) && (validField != 1)) {
          unsetContent();
        }
        generation = value;
        validField = 1;
      }
      
      public java.math.BigInteger getGeneration()
      {
        // Gives null unless generation is the active branch, so a value from an unselected branch
        // is never returned.
        if (validField != 1) {
          return null;
        }
        return generation;
      }
      
      public boolean isSetGeneration()
      {
        return validField == 1;
      }
      
      /**
       * Works like setGeneration in the other direction: an active generation is cleared first,
       * and even null selects the offset branch.
       */
      public void setOffset(java.math.BigInteger value)
      {
        if ((validField != 0) && (validField != 2)) {
          unsetContent();
        }
        offset = value;
        validField = 2;
      }
      
      public java.math.BigInteger getOffset()
      {
        if (validField != 2) {
          return null;
        }
        return offset;
      }
      
      public boolean isSetOffset()
      {
        return validField == 2;
      }
      
      /**
       * Returns whichever branch is active without identifying it; isSetGeneration and isSetOffset
       * say which one it was.
       */
      public java.math.BigInteger getContent()
      {
        switch (validField) {
        case 1: 
          return getGeneration();
        case 2: 
          return getOffset();
        }
        return null;
      }
      
      public boolean isSetContent()
      {
        return validField != 0;
      }
      
      /**
       * Nulling just the active field suffices because the inactive one is already null. Case 2 is
       * last, so it falls out of the switch without a break before the tag is reset to 0.
       */
      public void unsetContent()
      {
        switch (validField) {
        case 1: 
          generation = null;
          break;
        case 2: 
          offset = null;
        }
        validField = 0;
      }
      
      public boolean equals(Object obj)
      {
        if (obj == null) {
          return false;
        }
        if (!(obj instanceof Choice1)) {
          return false;
        }
         DerivedKeyTokenType.Sequence1.Choice1 toCompare = (Choice1)obj;
        // Branches are compared before values, so generation 3 and offset 3 are not equal.
        if (validField != toCompare.validField) {
          return false;
        }
        switch (validField) {
        case 1: 
          if (generation != null)
          {
            if (toCompare.generation == null) {
              return false;
            }
            if (!generation.equals(toCompare.generation)) {
              return false;
            }
          }
          else if (toCompare.generation != null)
          {
            return false; }
          break;
        case 2: 
          if (offset != null)
          {
            if (toCompare.offset == null) {
              return false;
            }
            if (!offset.equals(toCompare.offset)) {
              return false;
            }
          }
          else if (toCompare.offset != null)
          {
            return false;
          }
          break;
        }
        return true;
      }
      
      /**
       * The tag multiplier separates the branches: a value with hashCode 7 yields 7 as generation
       * and 14 as offset, and an unset Choice1 yields 0.
       */
      public int hashCode()
      {
        int hash = 0;
        switch (validField) {
        case 1: 
          if (generation != null) {
            hash += generation.hashCode();
          }
          hash *= validField;
          break;
        case 2: 
          if (offset != null) {
            hash += offset.hashCode();
          }
          hash *= validField;
        }
        return hash;
      }
    }
  }
  
  public void setSequenceGroup1( DerivedKeyTokenType.Sequence1 value)
  {
    sequenceGroup1 = value;
  }
  
  public  DerivedKeyTokenType.Sequence1 getSequenceGroup1()
  {
    return sequenceGroup1;
  }
  
  public void setLabel(String value)
  {
    label = value;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public void setNonce(byte[] value)
  {
    nonce = value;
  }
  
  public byte[] getNonce()
  {
    return nonce;
  }
  
  /**
   * Checks the fields one after another in declaration order and stops at the first difference;
   * nested types and strings use their own equals, with matching nulls treated as equal.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof DerivedKeyTokenType)) {
      return false;
    }
    DerivedKeyTokenType toCompare = (DerivedKeyTokenType)obj;
    if (id != null)
    {
      if (toCompare.id == null) {
        return false;
      }
      if (!id.equals(toCompare.id)) {
        return false;
      }
    }
    else if (toCompare.id != null)
    {
      return false; }
    if (algorithm != null)
    {
      if (toCompare.algorithm == null) {
        return false;
      }
      if (!algorithm.equals(toCompare.algorithm)) {
        return false;
      }
    }
    else if (toCompare.algorithm != null)
    {
      return false; }
    if (securityTokenReference != null)
    {
      if (toCompare.securityTokenReference == null) {
        return false;
      }
      if (!securityTokenReference.equals(toCompare.securityTokenReference)) {
        return false;
      }
    }
    else if (toCompare.securityTokenReference != null)
    {
      return false; }
    if (properties != null)
    {
      if (toCompare.properties == null) {
        return false;
      }
      if (!properties.equals(toCompare.properties)) {
        return false;
      }
    }
    else if (toCompare.properties != null)
    {
      return false; }
    if (sequenceGroup1 != null)
    {
      if (toCompare.sequenceGroup1 == null) {
        return false;
      }
      if (!sequenceGroup1.equals(toCompare.sequenceGroup1)) {
        return false;
      }
    }
    else if (toCompare.sequenceGroup1 != null)
    {
      return false; }
    if (label != null)
    {
      if (toCompare.label == null) {
        return false;
      }
      if (!label.equals(toCompare.label)) {
        return false;
      }
    }
    else if (toCompare.label != null)
    {
      return false; }
    // Nonces must match in length and in every byte, so different arrays holding the same bytes
    // are considered equal.
    if (nonce != null)
    {
      if (toCompare.nonce == null) {
        return false;
      }
      if (nonce.length != toCompare.nonce.length) {
        return false;
      }
      for (int ii = 0; ii < nonce.length; ii++) {
        if (nonce[ii] != toCompare.nonce[ii]) {
          return false;
        }
      }
    }
    else if (toCompare.nonce != null)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Accumulates the hash of every non-null field, with null adding nothing; overflow wraps around,
   * which is acceptable for hashing.
   */
  public int hashCode()
  {
    int hash = 0;
    if (id != null) {
      hash += id.hashCode();
    }
    if (algorithm != null) {
      hash += algorithm.hashCode();
    }
    if (securityTokenReference != null) {
      hash += securityTokenReference.hashCode();
    }
    if (properties != null) {
      hash += properties.hashCode();
    }
    if (sequenceGroup1 != null) {
      hash += sequenceGroup1.hashCode();
    }
    if (label != null) {
      hash += label.hashCode();
    }
    if (nonce != null) {
      // Adds the bytes as signed values, so nonces with equal contents get the same hash. A nonce
      // of {2, -2} adds 0, just like an empty or missing nonce.
      for (int ii = 0; ii < nonce.length; ii++) {
        hash += nonce[ii];
      }
    }
    return hash;
  }
}
