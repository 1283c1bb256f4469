/*
 * Declares typed access to links between member drills and members: testing, adding and removing a
 * link, listing the drills for a member, and fetching the single member for a drill.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIMemberDrillReferenceMember extends RefAssociation {

	public boolean exists(IBIMemberDrill MemberDrill, IBIMember Member)
			throws JmiException;

	public Collection getMemberDrill(IBIMember Member) throws JmiException;

	public IBIMember getMember(IBIMemberDrill MemberDrill)
			throws JmiException;

	public boolean add(IBIMemberDrill MemberDrill, IBIMember Member)
			throws JmiException;

	public boolean remove(IBIMemberDrill MemberDrill, IBIMember Member)
			throws JmiException;

}
