package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

  /**
   * The low-default counterpart of the high-default association. It links one IBISapMemberVariable
   * to one IBIMember, and the link can be queried from either end. The implementation seen for
   * DefaultHigh checks argument types before delegating to its associations container, so an
   * argument of the wrong type is rejected with a JmiException subtype rather than being stored.
   */
  public interface IBISapMemberVariableReferenceDefaultLow extends RefAssociation {
  
    /**
     * Checks if the specified associated objects are linked.
     *
     * @param SapMemberVariable an instance of IBISapMemberVariable
     * @param DefaultLow an instance of IBIMember
     *
     * @return boolean  true if the Associated objects are linked,
     *                  false Otherwise
     *
     * @throws JmiException
     */
    boolean exists(IBISapMemberVariable SapMemberVariable, IBIMember DefaultLow) throws JmiException;
  
    /**
     * Query the associated object for the SapMemberVariable end.
     *
     * @param DefaultLow for which we want to query its counter part
     * @return IBISapMemberVariable - the object associated to DefaultLow
     *
     * @throws JmiException
     */
    IBISapMemberVariable getSapMemberVariable(IBIMember DefaultLow) throws JmiException; 
  
    /**
     * Query the associated object for the DefaultLow end.
     *
     * @param SapMemberVariable for which we want to query its counter part
     * @return IBIMember - the object associated to SapMemberVariable
     *
     * @throws JmiException
     */
    IBIMember getDefaultLow(IBISapMemberVariable SapMemberVariable) throws JmiException; 
  
    /**
     * Adds a link between two objects.
     *
     * @param SapMemberVariable an instance of IBISapMemberVariable
     * @param DefaultLow an instance of IBIMember
     *
     * @return boolean
     *   the result of the link addition, meaning:
     *         true if the Link was successfully added
     *         false otherwise
     *
     * @throws JmiException
     */
    boolean add(IBISapMemberVariable SapMemberVariable, IBIMember DefaultLow) throws JmiException;
  
    /**
     * Removes a link between two objects.
     *
     * @param SapMemberVariable an instance of IBISapMemberVariable
     * @param DefaultLow an instance of IBIMember
     *
     * @return boolean
     *   the result of the link removal, meaning:
     *         true if the link was successfully removed
     *         false otherwise
     *
     * @throws JmiException
     */
    boolean remove(IBISapMemberVariable SapMemberVariable, IBIMember DefaultLow) throws JmiException;
} //IBISapMemberVariableReferenceDefaultLow
