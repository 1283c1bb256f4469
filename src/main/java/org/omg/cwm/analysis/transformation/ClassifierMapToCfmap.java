package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Provides access to links of the <code>ClassifierMapToCfmap</code>
 * association.
 */
public interface ClassifierMapToCfmap extends RefAssociation {

	/**
	 * Returns <code>true</code> if the association <code>ClassifierMapToCfmap</code>
	 * contains the two input links, otherwise returns <code>false</code>.
	 * 
	 * @param sourceClassifierFeature
	 *            the reference end object of the link to be posed.
	 * @param ClassifierMap
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link exists.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	boolean exists(ClassifierFeatureMap sourceClassifierFeature,
			ClassifierMap ClassifierMap) throws JmiException;

	/**
	 * Returns the collection <code>ClassifierFeatureMap</code> that is
	 * referenced by participating in the assoication <code>ClassifierMapToCfmap</code>.
	 * 
	 * @param ClassifierMap
	 *            the reference object from which the link posed.
	 * @return the collection of objects that are linked by the association
	 *         <code>ClassifierMapToCfmap</code>.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	Collection getCfMap(ClassifierMap ClassifierMap) throws JmiException;

	/**
	 * Returns the <code>ClassifierMap</code> that is referenced
	 * by participating in the assoication <code>ClassifierMapToCfmap</code>.
	 * 
	 * @param sourceClassifierFeature
	 *            the reference object from which the link posed.
	 * @return the object that is linked by the association
	 *         <code>ClassifierMapToCfmap</code>.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	ClassifierMap getClassifierMap(ClassifierFeatureMap sourceClassifierFeature)
			throws JmiException;

	/**
	 * Create the link <code>ClassifierMapToCfmap</code> between the input
	 * reference objects and return success or failure.
	 * 
	 * @param sourceClassifierFeature
	 *            the reference end object of the link to be posed.
	 * @param ClassifierMap
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link has been added successfully.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	boolean add(ClassifierFeatureMap sourceClassifierFeature,
			ClassifierMap ClassifierMap) throws JmiException;

	/**
	 * Remove the link <code>ClassifierMapToCfmap</code> between the input
	 * reference objects and return success or failure.
	 * 
	 * @param sourceClassifierFeature
	 *            the reference end object of the link to be posed.
	 * @param ClassifierMap
	 *            the reference end object of the link to be posed.
	 * @return <code>true</code> if the link has been deleted successfully.
	 * @throws JmiException
	 *             if any error occurs.
	 */
	boolean remove(ClassifierFeatureMap sourceClassifierFeature,
			ClassifierMap ClassifierMap) throws JmiException;

}
