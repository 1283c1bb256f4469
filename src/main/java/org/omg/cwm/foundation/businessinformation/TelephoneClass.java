package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 Factory for Telephone instances.
  */
public interface TelephoneClass
  extends RefClass
{
  

  /**
   Creates a new Telephone with the given attribute values.
   
   @param    name            Represents the values for the attribute name
   @param    visibility      Represents the values for the attribute visibility
   @param    phoneNumber     Represents the values for the attribute phoneNumber
   @param    phoneType       Represents the values for the attribute phoneType
   
   @return The new instance.
   
   @exception JmiException
   */
  public Telephone createTelephone (String name,
    VisibilityKind visibility,
    String phoneNumber,
    String phoneType) throws JmiException;
  
  /**
   Creates a new Telephone.
   
   @return The new instance.
   */
  public Telephone createTelephone ();
}
