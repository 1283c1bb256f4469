/*
 * Declares a telephone model element with string phone number and phone type attributes, each with
 * a getter and setter, plus read access to the contact collection of the ResponsiblePartyContact
 * association.
 */
package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 The telephone of a ResponsibleParty contact.
  */
public interface Telephone
  extends ModelElement
{
  
  public String getPhoneNumber () throws JmiException;
  
  public void setPhoneNumber (String newValue) throws JmiException;
  
  public String getPhoneType () throws JmiException;
  
  public void setPhoneType (String newValue) throws JmiException;
  

  /**
   The value of association ResponsiblePartyContact.
   */
  public Collection getContact () throws JmiException;
  
}
