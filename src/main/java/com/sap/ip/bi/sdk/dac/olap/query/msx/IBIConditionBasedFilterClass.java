package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIConditionBasedFilter: creates its instances, empty or with their attribute values.
 */
public interface IBIConditionBasedFilterClass extends RefClass
{
    IBIConditionBasedFilter createIBIConditionBasedFilter() throws JmiException;

    IBIConditionBasedFilter createIBIConditionBasedFilter(String id, String label, String description, boolean active, IBIJoinType joinType, IBIRelationalOperatorType relationalOperator) throws JmiException;
}
