/*
 * Declares the typed operations of an association that links a member variable to a member acting
 * as its default high value. A link can be tested, read from either side, added or removed. Each
 * pair is given member variable first, member second, and every method may throw JmiException.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public abstract interface IBISapMemberVariableReferenceDefaultHigh extends RefAssociation
{
  public abstract boolean exists(IBISapMemberVariable sapMemberVariable, IBIMember defaultHigh)
    throws JmiException;

  public abstract IBISapMemberVariable getSapMemberVariable(IBIMember defaultHigh)
    throws JmiException;

  public abstract IBIMember getDefaultHigh(IBISapMemberVariable sapMemberVariable)
    throws JmiException;

  public abstract boolean add(IBISapMemberVariable sapMemberVariable, IBIMember defaultHigh)
    throws JmiException;

  public abstract boolean remove(IBISapMemberVariable sapMemberVariable, IBIMember defaultHigh)
    throws JmiException;
}
