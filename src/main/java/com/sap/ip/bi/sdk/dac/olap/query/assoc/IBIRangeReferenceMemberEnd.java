/*
 * Declares the typed operations of a Range–Member association: testing, adding and removing a link
 * between an IBIRange and an IBIMember, listing the ranges for a member, and fetching the single
 * member for a range.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIRangeReferenceMemberEnd extends RefAssociation {
    public boolean exists(IBIRange Range, IBIMember Member)
                   throws JmiException;

    public Collection getRange(IBIMember Member) throws JmiException;

    public IBIMember getMember(IBIRange Range) throws JmiException;

    public boolean add(IBIRange Range, IBIMember Member) throws JmiException;

    public boolean remove(IBIRange Range, IBIMember Member)
                   throws JmiException;
}
