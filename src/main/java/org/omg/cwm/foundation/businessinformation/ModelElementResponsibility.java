/*
 * Declares the JMI association between a ModelElement and a ResponsibleParty: a link test, lookup
 * of either end from the other, and link addition and removal, each able to throw JmiException.
 */
package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface ModelElementResponsibility extends RefAssociation {
  boolean exists(ModelElement element, ResponsibleParty responsibleParty) throws JmiException;

  Collection getModelElement(ResponsibleParty responsibleParty) throws JmiException;

  Collection getResponsibleParty(ModelElement element) throws JmiException;

  boolean add(ModelElement element, ResponsibleParty responsibleParty) throws JmiException;

  boolean remove(ModelElement element, ResponsibleParty responsibleParty) throws JmiException;
}
