package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Reflective association linking a CubeDeployment to the ContentMaps it owns; CubeDeploymentImpl
 * reads the contentMap end through querySecondEnd of this association.
 */
public  interface CubeDeploymentOwnsContentMaps
	extends RefAssociation

{
	/**
	 * checks if this 'association' exists between the two links
	 *
	 * @param contentMap
	 * @param cubeDeployment
	 * @return boolean
	 * @throws JmiException
	 */
	public abstract boolean exists(
		ContentMap contentMap,
		CubeDeployment cubeDeployment)
		throws JmiException;


	/**
	 * returns the instance of type 'contentMap'
	 *
	 *
	 * @param cubeDeployment
	 * @return java.util.Collection
	 * @throws JmiException
	 */
	public abstract Collection getContentMap(CubeDeployment cubeDeployment)
		throws JmiException;


	/**
	 * returns the instance of type 'cubeDeployment'
	 *
	 *
	 * @param contentMap
	 * @return org.omg.cwm.analysis.olap.CubeDeployment
	 * @throws JmiException
	 */
	public abstract CubeDeployment getCubeDeployment(ContentMap contentMap)
		throws JmiException;


	/**
	 * adds the two links objects if there is no association existing between them and returns true if succesful
	 *
	 * @param contentMap
	 * @param cubeDeployment
	 * @return boolean
	 * @throws JmiException
	 */
	public abstract boolean add(
		ContentMap contentMap,
		CubeDeployment cubeDeployment)
		throws JmiException;


	/**
	 * removes the two links objects from association only if it is existing between them and then returns true if the operation is succesful
	 *
	 * @param contentMap
	 * @param cubeDeployment
	 * @return boolean
	 * @throws JmiException
	 */
	public abstract boolean remove(
		ContentMap contentMap,
		CubeDeployment cubeDeployment)
		throws JmiException;


}
