package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Business Nomenclature -> RelatedVocabularyElements Association.
 */
public interface RelatedVocabularyElements extends RefAssociation {


  /**
   * Tests to see whether or not an association link exists between the two given instances. <br>
   * @param relatedElement RefObject in 'relatedElement' role.
   * @param element RefObject in 'element' role.
   * @return boolean true if a link exists between the given values, otherwise false.
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException )
   */
  boolean exists (VocabularyElement relatedElement, VocabularyElement element) throws JmiException;
  /**
   * Get the related element(s) (relatedElement) for the given instance.<br>
   * @param element RefObject in 'element' role.
   * @return Collection of RefObject in 'relatedElement' role.
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException )
   */
  Collection getRelatedElement (VocabularyElement element) throws JmiException;
  /**
   * Get the element(s) (element) for the given instance.<br>
   * @param relatedElement RefObject in 'relatedElement' role.
   * @return Collection of RefObject in 'element' role.
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException )
   */
  Collection getElement (VocabularyElement relatedElement) throws JmiException;
  /**
   * Establish a link between element and relatedElement.<br>
   * @param relatedElement RefObject in 'relatedElement' role.
   * @param element RefObject in 'element' role.
   * @return boolean true if successful, otherwise false (for example, the entities are already linked).
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException )
   */
  boolean add (VocabularyElement relatedElement, VocabularyElement element) throws JmiException;
  /**
   * Remove a link between element and relatedElement.<br>
   * @param relatedElement RefObject in 'relatedElement' role.
   * @param element RefObject in 'element' role.
   * @return boolean true if successful, otherwise false (for example, the entities are not linked).
   * @throws javax.jmi.reflect.JmiException such as (InvalidObjectException, InvalidCallException )
   */
  boolean remove (VocabularyElement relatedElement, VocabularyElement element) throws JmiException;

}
