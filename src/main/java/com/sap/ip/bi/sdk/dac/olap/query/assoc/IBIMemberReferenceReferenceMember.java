/*
 * Declares the typed operations of an association from IBIMemberReference to IBIMember: testing,
 * adding and removing a link, finding the references to a member, and finding the single member a
 * reference points to.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIMemberReferenceReferenceMember extends RefAssociation
{

	public boolean exists(IBIMemberReference MemberReference,IBIMember RefersToMember)
			throws JmiException;



	public Collection getMemberReference(IBIMember RefersToMember)
			throws JmiException;



	public IBIMember getMember(IBIMemberReference MemberReference)
			throws JmiException;



	public boolean add(IBIMemberReference MemberReference,IBIMember RefersToMember)
			throws JmiException;



	public boolean remove(IBIMemberReference MemberReference,IBIMember RefersToMember)
			throws JmiException;


}
