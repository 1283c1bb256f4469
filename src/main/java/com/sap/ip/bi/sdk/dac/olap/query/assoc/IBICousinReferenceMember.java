package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between a cousin and the member whose cousin it is; each method takes the cousin
 * end first and the member end second.
 */
public interface IBICousinReferenceMember extends RefAssociation
{
    boolean exists(IBICousin Cousin, IBIMember Member) throws JmiException;

    /**
     * Returns all cousins linked to the given member.
     */
    java.util.Collection getCousin(IBIMember Member) throws JmiException;

    /**
     * Returns the single member linked to the given cousin, or null.
     */
    IBIMember getMember(IBICousin Cousin) throws JmiException;

    boolean add(IBICousin Cousin, IBIMember Member) throws JmiException;

    boolean remove(IBICousin Cousin, IBIMember Member) throws JmiException;
}
