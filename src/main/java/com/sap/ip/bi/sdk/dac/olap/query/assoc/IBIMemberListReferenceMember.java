/*
 * Declares the typed operations of an association between member lists and members: checking,
 * adding and removing a link and looking up either side, where getMember returns a List rather
 * than a single member.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIMemberListReferenceMember extends RefAssociation {
 
	public boolean exists(IBIMemberList MemberList, IBIMember Member)
		throws JmiException;

	 
	public Collection getMemberList(IBIMember Member)
		throws JmiException;

	 
	public List getMember(IBIMemberList MemberList)
		throws JmiException;

	 
	public boolean add(IBIMemberList MemberList, IBIMember Member)
		throws JmiException;

	 
	public boolean remove(IBIMemberList MemberList, IBIMember Member)
		throws JmiException;

}
