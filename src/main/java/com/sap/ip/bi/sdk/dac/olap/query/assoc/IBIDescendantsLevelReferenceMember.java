/*
 * Declares a typed association between descendants-level objects and IBIMember objects on top of
 * the reflective RefAssociation. It offers a link test, add and remove for a pair, and lookups
 * from either end: the descendants-level objects for a member, or the single member for one of
 * them.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel;

import javax.jmi.reflect.JmiException;

public interface IBIDescendantsLevelReferenceMember extends javax.jmi.reflect.RefAssociation {

  public boolean exists(IBIDescendantsLevel DescendantsLevel, IBIMember Members) throws JmiException;

  public java.util.Collection getDescendants(IBIMember Members) throws JmiException;

  public IBIMember getMember(IBIDescendantsLevel DescendantsLevel) throws JmiException;

  public boolean add(IBIDescendantsLevel DescendantsLevel, IBIMember Members) throws JmiException;

  public boolean remove(IBIDescendantsLevel DescendantsLevel, IBIMember Members) throws JmiException;

}
