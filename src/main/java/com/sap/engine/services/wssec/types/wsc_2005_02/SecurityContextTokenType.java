/*
 * Holds a security context token's id, identifier and instance strings as a serializable value
 * object, stored as given without checks, with equals and hashCode defined over all three fields.
 */
package com.sap.engine.services.wssec.types.wsc_2005_02;

/**
 *
 * Java content class for SecurityContextTokenType element declaration.
 * 
 */
public class SecurityContextTokenType
  implements java.io.Serializable
{
  private String id;
  private String identifier;
  private String instance;
  
  public SecurityContextTokenType() {}
  
  public void setId(String value)
  {
    id = value;
  }
  
  public String getId()
  {
    return id;
  }
  
  public void setIdentifier(String value)
  {
    identifier = value;
  }
  
  public String getIdentifier()
  {
    return identifier;
  }
  
  public void setInstance(String value)
  {
    instance = value;
  }
  
  public String getInstance()
  {
    return instance;
  }
  
  /**
   * Compares id, identifier and instance in turn and returns false at the first mismatch; two
   * nulls count as equal, but null against a value does not.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof SecurityContextTokenType)) {
      return false;
    }
    SecurityContextTokenType toCompare = (SecurityContextTokenType)obj;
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
    if (identifier != null)
    {
      if (toCompare.identifier == null) {
        return false;
      }
      if (!identifier.equals(toCompare.identifier)) {
        return false;
      }
    }
    else if (toCompare.identifier != null)
    {
      return false; }
    if (instance != null)
    {
      if (toCompare.instance == null) {
        return false;
      }
      if (!instance.equals(toCompare.instance)) {
        return false;
      }
    }
    else if (toCompare.instance != null)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Sums the non-null string hashes, adding 0 for null, so equal objects always hash alike;
   * swapping the identifier and instance values leaves the hash unchanged even though equals then
   * returns false.
   */
  public int hashCode()
  {
    int hash = 0;
    if (id != null) {
      hash += id.hashCode();
    }
    if (identifier != null) {
      hash += identifier.hashCode();
    }
    if (instance != null) {
      hash += instance.hashCode();
    }
    return hash;
  }
}
