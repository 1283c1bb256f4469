/*
 * Declares a JMI association between pairs of Term objects, with typed methods to check, query,
 * add and remove links by first and second end.
 */
package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface RelatedTerms extends RefAssociation {
  boolean exists(Term firstEnd, Term secondEnd) throws JmiException;

  Collection getRelatedTerm(Term firstEnd) throws JmiException;

  Collection getTerm(Term secondEnd) throws JmiException;

  boolean add(Term firstEnd, Term secondEnd) throws JmiException;

  boolean remove(Term firstEnd, Term secondEnd) throws JmiException;

}
