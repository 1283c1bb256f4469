package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * The association between VocabularyElement and ModelElement.
 */
public interface VocabularyElementToModelElement
  extends RefAssociation
{

  /**
   * Returns the ModelElement element of the VocabularyElement 
   * association which holds the supplied VocabularyElement in 
   * the vocabularyElement reference.
   * @param vocabularyElement The vocabularyElement.
   * @return The specified element with role modelElement
   */
  public Collection getModelElement(VocabularyElement vocabularyElement)
    throws JmiException;

  /**
   * Returns all VocabularyElement elements in the VocabularyElement 
   * association in which the supplied ModelElement participates in the 
   * modelElement role.
   * @param modelElement A modelElement.
   * @return The specified elements or and empty collection.
   */
  public Collection getVocabularyElement(ModelElement modelElement)
    throws JmiException;

  /**
   * Determines if the supplied VocabularyElement and ModelElement pair 
   * exists in the association
   * @param modelElement modelElement.
   * @param vocabularyElement The vocabularyElement.
   * @return true if the supplied pair exists in the association
   */
  public boolean exists(ModelElement modelElement, VocabularyElement vocabularyElement)
    throws JmiException;

  /** 
   * Creates a VocabularyElementToModelElement association for the supplied 
   * VocabularyElement in the supplied ModelElement.
   * @param modelElement The modelElement.
   * @param vocabularyElement The vocabularyElement.
   * @return true if the element was successfully added
   */
  public boolean add(ModelElement modelElement, VocabularyElement vocabularyElement)
    throws JmiException;

  /**
   * Removes a VocabularyElementToModelElement association for a supplied 
   * VocabularyElement in the specified ModelElement.
   * @param modelElement The modelElement.
   * @param vocabularyElement The vocabularyElement.
   * @return true if the element was successfully removed
   */
  public boolean remove(ModelElement modelElement, VocabularyElement vocabularyElement)
    throws JmiException;

}
