package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
*
* Interface for the association IBIRangeReferenceMemberBegin The interface
* exposes a typed object with the operations as methods.
*/
public interface IBIRangeReferenceMemberBegin
  extends
    RefAssociation
{

  /**
   * Verfies that the link between two objects exists at the current
   * association.
   *
   *@param rangeMBeginRole RangeMBegin
   *@param memBeginRole MemBegin
   *
   *@return true, if the association exists
   */
  public boolean exists(IBIRange rangeMBeginRole, IBIMember memBeginRole)
    throws JmiException;

  /**
   * Returns a collection of the first elements for a given second element.
   *
   *@param memBeginRole MemBegin
   *
   *@return List Containing objects: IBIRange
   */
  public Collection getRange(IBIMember memBeginRole)
    throws JmiException;

  /**
   * Returns a collection of the SECOND elements for a given first element.
   *
   *@param rangeMBeginRole RangeMBegin
   *
   *@return IBIMember
   */
  public IBIMember getMember(IBIRange rangeMBeginRole)
    throws JmiException;

  /**
   * Creates a link by adding a reference from each parameter to the other. The
   * multiplicity associated with each argument will be checked, an exception
   * will be thrown if the resulting link would violate a multiplicity
   * constraint (if found inconsistent at beginning it will remain inconsistent
   * and this method will fail).
   *
   *@param rangeMBeginRole RangeMBegin
   *@param memBeginRole MemBegin
   *
   *@return true, if the objects were accepted or false if one of them does not
   *have a mofID
   */
  public boolean add(IBIRange rangeMBeginRole, IBIMember memBeginRole)
    throws JmiException;

  /**
   * Removes the reference. Quits silently if ref does not exists
   *
   *@param rangeMBeginRole RangeMBegin
   *@param memBeginRole MemBegin
   *
   *@return true, if something was removed
   */
  public boolean remove(IBIRange rangeMBeginRole, IBIMember memBeginRole)
    throws JmiException;

}
