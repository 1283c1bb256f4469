/*
 * Typed association contract linking IBITuple (first end, named sameTuple) to IBIMember on top of
 * JMI RefAssociation, covering link checks, queries from either end, and adding or removing links.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBITupleReferenceMember extends RefAssociation {
	
	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple sameTuple, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;
	
	
	/**
	 * Looking up from the member side returns a Collection, while getMember, looking up from the
	 * tuple side, returns a List.
	 */
	public Collection getTuple(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;
	
	public List getMember(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple sameTuple) throws JmiException;
	
	
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple sameTuple, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;
	
	
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple sameTuple, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;
	
	
}
