package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Classifier;

/**
 * Typed view of the association linking a target Classifier to a ClassifierMap; each method takes
 * or returns one end of that link.
 */
public interface ClassifierMapTarget extends RefAssociation {

/**
* @param Target
* @param ClassifierMap
* @return boolean
* @throws javax.jmi.reflect.JmiException
*/
	public boolean exists(Classifier Target, ClassifierMap ClassifierMap) throws JmiException;

/**
* @param ClassifierMap
* @return Collection
* @throws javax.jmi.reflect.JmiException
*/
	public Collection getTarget(ClassifierMap ClassifierMap) throws JmiException;

/**
* @param Target
* @return Collection
* @throws javax.jmi.reflect.JmiException
*/
	public Collection getClassifierMap(Classifier Target) throws JmiException;

/**
* @param Target
* @param ClassifierMap
* @return boolean
* @throws javax.jmi.reflect.JmiException
*/
	public boolean add(Classifier Target, ClassifierMap ClassifierMap) throws JmiException;

/**
* @param Target
* @param ClassifierMap
* @return boolean
* @throws javax.jmi.reflect.JmiException
*/
	public boolean remove(Classifier Target, ClassifierMap ClassifierMap) throws JmiException;
}
