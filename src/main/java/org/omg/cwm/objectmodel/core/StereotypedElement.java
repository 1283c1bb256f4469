/*
 * Declares the typed operations of the association that links a ModelElement to a Stereotype: test
 * for, add or remove a link, or query either end; through RefAssociation it also carries the
 * reflective link operations.
 */
package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public  interface StereotypedElement extends RefAssociation  {


 public boolean exists(ModelElement Element, Stereotype Stereotype) throws JmiException;

 public Collection getExtendedElement(Stereotype Stereotype) throws JmiException;

 public Stereotype getStereotype(ModelElement Element) throws JmiException;

 public boolean add(ModelElement Element, Stereotype Stereotype) throws JmiException;

 public boolean remove(ModelElement Element, Stereotype Stereotype) throws JmiException;

}
