package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Describes the type of the <tt>StructuralFeature</tt>. 
 * <p>
 * <em>Multiplicity: One to many</em>
 */
public interface StructuralFeatureType extends RefAssociation 
  
{

  /**
   * Determines whether or not this association exists between the two arguments.
   *
   * @param structuralFeature An instance of the first association end.
   * @param type An instance of the second association end.
   * @return Whether or not the association exists.
   */
  boolean exists(StructuralFeature structuralFeature, Classifier type)
    throws JmiException;


  /**
   * Returns the objects referred to via the first association end by the object referred to via the second association end.
   *
   * @param type An instance of the second association end.
   * @return The objects referred to via the first association end.
   */
  Collection getStructuralFeature(Classifier type)
    throws JmiException;
  /**
   * Returns the object referred to via the second association end by the object referred to via the first association end.
   *
   * @param structuralFeature An instance of the first association end.
   * @return The object referred to via the second association end.
   */
  Classifier getType(StructuralFeature structuralFeature)
    throws JmiException;

  /**
   * Creates a new link between the two arguments
   *
   * @param structuralFeature An instance of the first association end.
   * @param type An instance of the second association end.
   * @return true if the operation was successful, otherwise false.
   */
  boolean add(StructuralFeature structuralFeature, Classifier type)
    throws JmiException;
  /**
   * Destroys an existing link between the two arguments
   *
   * @param structuralFeature An instance of the first association end.
   * @param type An instance of the second association end.
   * @return true if the operation was successful, otherwise false.
   */
  boolean remove(StructuralFeature structuralFeature, Classifier type)
    throws JmiException;
}
