/*
 * Adds an optional id attribute to the fully qualified class type it extends, and folds that id
 * into equality and hashing on top of the parent's checks.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public  class FacesConfigValueClassType extends FullyQualifiedClassType implements Serializable, IdenticObject
{

  // Attributes

  private String id;


  // Default constructor

  public FacesConfigValueClassType()
  {
  }


  public  void setId(String value)
  {
    this.id = value;
  }

  public  String getId()
  {
    return id;
  }

  /**
   * Compares for deep equality
   */
  public boolean equals(Object obj)
  {
    // super
    if(super.equals(obj) == false)
      return(false);

    // Reached only after the parent's equals has accepted obj; the instanceof test then rejects
    // any argument that is not this subtype, and the two ids must both be null or equal.
    if(obj == null)
      return(false);
    if((obj instanceof FacesConfigValueClassType) == false)
      return(false);
    FacesConfigValueClassType temp = (FacesConfigValueClassType) obj;

    if(id != null)
    {
      if(temp.id == null)
        return(false);
      if(id.equals(temp.id) == false)
        return(false);
    }
    else if(temp.id != null)
      return(false);

    return(true);
  }

  /**
   * Generates hash code
   */
  public int hashCode()
  {
    // Adds the id hash to the parent's hash, so the result covers the same parts that equals
    // checks.
    int result = 0;
    // super
    result += super.hashCode();

    if(id != null)
      result += id.hashCode();

    return(result);
  }

  /**
   * Uses the parent's ID unchanged; the id attribute has no effect on it.
   */
  public String get__ID()
  {
    return super.get__ID();
  }
}
