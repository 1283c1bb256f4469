/*
 * Declares the typed JMI association linking condition-based filters to input references in a
 * left-expression role, with operations to test, add and remove a link and to look up either side.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface IBIConditionBasedFilterReferenceInputReferenceLeftExpression extends RefAssociation {

    public boolean exists(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference LeftExpression) throws JmiException;

    public Collection getConditionBasedFilter(IBIInputReference LeftExpression) throws JmiException;

    /**
     * Returns a single reference per filter, while the reverse lookup above returns a collection
     * of filters.
     */
    public IBIInputReference getLeftExpression(IBIConditionBasedFilter ConditionBasedFilter) throws JmiException;

    public boolean add(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference LeftExpression) throws JmiException;

    public boolean remove(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference LeftExpression) throws JmiException;

}
