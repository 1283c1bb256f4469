package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression;

import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between a member set and its member set expressions; one set may hold several
 * expressions, returned as a List.
 */
public abstract interface IBIMemberSetReferenceMemberSetExpression  extends RefAssociation 
{

	/**
	 * Returns true if reference exists.
	 */
    public boolean exists(IBIMemberSet MemberSet, IBIMemberSetExpression MemberSetExpression)
	    throws JmiException;

	/**
	 * Returns the Member Set for the specified Member Set Expression.
	 */
	public IBIMemberSet getMemberSet(IBIMemberSetExpression MemberSetExpression)
	    throws JmiException;

	/**
	 * Returns the Member Set Expressions for the specified Member Set.
	 */
	public List getMemberSetExpression(IBIMemberSet MemberSet)
	    throws JmiException;

	/**
	 * Creates a reference between Member Set and Member Set Expression.
	 */
	public boolean add(IBIMemberSet MemberSet, IBIMemberSetExpression MemberSetExpression)
	    throws JmiException;

	/**
	 * Removes an existing reference between Member Set and Member Set Expression.
	 */
	public boolean remove(IBIMemberSet MemberSet, IBIMemberSetExpression MemberSetExpression)
	    throws JmiException;

}
