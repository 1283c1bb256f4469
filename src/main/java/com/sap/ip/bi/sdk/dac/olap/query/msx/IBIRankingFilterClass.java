package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIRankingFilter: creates its instances, empty or with their attribute values.
 */
public interface IBIRankingFilterClass extends RefClass
{
    IBIRankingFilter createIBIRankingFilter() throws JmiException;

    IBIRankingFilter createIBIRankingFilter(String id, String label, String description, boolean active, IBIJoinType joinType, IBIRankType rankType) throws JmiException;
}
