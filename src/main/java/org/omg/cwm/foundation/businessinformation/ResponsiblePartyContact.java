package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The association between contacts and responsible parties.
 */
public interface ResponsiblePartyContact extends RefAssociation {
  
  /**
   * Returns true, if the given pair is a tuple in the association.
   */
  public boolean exists(Contact contact, ResponsibleParty responsibleParty) throws JmiException;
  
  /**
   * getContact
   */
  
  public List getContact(ResponsibleParty inst) throws JmiException;
  
  /**
   * getResponsibleParty
   */
  
  public Collection getResponsibleParty(Contact inst) throws JmiException;
  
  /**
   * Adds a new tuple to the association.
   */
  public boolean add(Contact contact, ResponsibleParty responsibleParty) throws JmiException;
  
  /**
   * Removes an existing tuple.
   */
  public boolean remove(Contact contact, ResponsibleParty responsibleParty) throws JmiException;
  
}
