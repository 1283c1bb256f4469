package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * JMI association between Concatenation and InputReference; each Concatenation links to at most
 * one InputReference, and an InputReference may link to many Concatenations.
 */
public interface IBIConcatenationReferenceInputReferenceSuffix
		extends RefAssociation {

	/**
	 * Returns <code>true</code> if the link Concatenation &bull;
	 * InputReference exists.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation object
	 * @param InputReference
	 *            A proxy for a InputReference object
	 * @return <code>true</code> if the
	 *         Concatenation &bull; InputReference link exists, <code>false</code>
	 *         otherwise
	 */
	public boolean exists(IBIConcatenation Concatenation,
			IBIInputReference InputReference) throws JmiException;

	/**
	 * Returns the Concatenation objects that are linked to
	 * <code>InputReference</code>.
	 * 
	 * @param InputReference
	 *            A proxy for a InputReference Object
	 * @return A Collection containing all appropriate Concatenation objects
	 */
	public Collection getConcatenation(IBIInputReference InputReference)
			throws JmiException;

	/**
	 * Returns the InputReference that is linked to <code>Concatenation</code>.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation Object
	 * @return The linked InputReference object
	 */
	public IBIInputReference getInputReference(IBIConcatenation Concatenation)
			throws JmiException;

	/**
	 * Establishes a new link : Concatenation &bull; InputReference.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation object
	 * @param InputReference
	 *            A proxy for a InputReference object
	 * @return <code>true</code> if the link is successfully established,
	 *         <code>false</code> otherwise.
	 */
	public boolean add(IBIConcatenation Concatenation,
			IBIInputReference InputReference) throws JmiException;

	/**
	 * Removes a link : Concatenation &bull; InputReference.
	 * 
	 * @param Concatenation
	 *            A proxy for a Concatenation object
	 * @param InputReference
	 *            A proxy for a InputReference object
	 * @return <code>true</code> if the link is successfully removed,
	 *         <code>false</code> otherwise.
	 */
	public boolean remove(IBIConcatenation Concatenation,
			IBIInputReference InputReference) throws JmiException;
}
