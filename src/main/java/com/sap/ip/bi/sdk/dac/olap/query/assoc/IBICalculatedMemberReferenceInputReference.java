package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Calculated Member/Reference Input Reference between Calculated Member and Input
 * Reference objects.
 */
public interface IBICalculatedMemberReferenceInputReference extends RefAssociation
{
    /**
     * Checks if link exists between objects CalculatedMember and InputReference.
     *
     * @param CalculatedMember
     *            CalculatedMember part of the link.
     * @param InputReference
     *            InputReference part of the link. 
     * @return true: if link exists between specified objects false: if link does not
     *        exist between specified objects.
     * @throws javax.jmi.reflect.JmiException
     *             if any generic error occurs.
     */
    public boolean exists(IBICalculatedMember CalculatedMember,
                          IBIInputReference InputReference) throws JmiException;

	/**
	 * Query CalculatedMember with given InputReference counter part
	 *
	 * @param InputReference InputReference used for reverse navigation. 
	 * @return retVal
	 *   CalculatedMember - CalculatedMember from the link.
	 * 
	*/
	 public Collection/*IBICalculatedMember*/ getCalculatedMember(IBIInputReference InputReference) throws JmiException;

	/**
	 * Query InputReference with given CalculatedMember counter part
	 *
	 * @param CalculatedMember CalculatedMember used for reverse navigation. 
	 * @return retVal
	 *   InputReference - InputReference from the link.
	 * 
	*/
	 public IBIInputReference getFormula(IBICalculatedMember CalculatedMember) throws JmiException;

    /**
     * Creates a link between objects CalculatedMember and InputReference.
     * If it is composition, corresponding instances gets deleted, else
     * this operation fails.
     *
     * @param CalculatedMember
     *            CalculatedMember part of the link.
     * @param InputReference
     *            InputReference part of the link. 
     * @return true: if link is successfully created
     *        false: if link creation fails for some reason besides 
	 * of throwing exceptions.
     * @throws javax.jmi.reflect.JmiException
	 * throw exception if:<BR>1.
	 * in case one of object supplied (CalculatedMember or InputReference) does not exist<BR>
     * 2. if supplied objects (CalculatedMember or InputReference) are in composition
	 *    with preexisting one.<BR>
     * 3. if supplied objects (CalculatedMember or InputReference) are in composition
	 *    relation and an attempt to remove existing preexisting object fails. <BR>
	 * 4. if low or high multiplicities of association disallow link creation.
	 * Exceptions:
     *   InvalidObjectException - thrown if either CalculatedMember or InputReference
	 * does not exist
     *   AssociationException LowMultiplicityViolatedException - thrown if
     * low multiplicity of InputReference does not allow another
     * link to be created
     *   HighMultiplicityViolatedException - thrown if
     * high multiplicity of InputReference does not allow another
     * link to be created
     *   CompositionViolatedException - supplied InputReference is in composition
	 * with preexisting one.    	 
     */
    public boolean add(IBICalculatedMember CalculatedMember,
                       IBIInputReference InputReference) throws JmiException;

    /**
     * Removes link between objects CalculatedMember and InputReference.
     *
     * @param CalculatedMember
     *            CalculatedMember part of the link.
     * @param InputReference
     *            InputReference part of the link. 
     * @return true: if link gets deleted
     *        false: if link not deleted for some reason besides throwing exceptions.
     * @throws javax.jmi.reflect.JmiException
     *             if any generic error occurs.
     *
     */
    public boolean remove(IBICalculatedMember CalculatedMember,
                          IBIInputReference InputReference) throws JmiException;
}
