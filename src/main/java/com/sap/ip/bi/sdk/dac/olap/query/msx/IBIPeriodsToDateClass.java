package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIPeriodsToDate: creates its instances, empty or with their attribute values.
 */
public interface IBIPeriodsToDateClass extends RefClass
{
    IBIPeriodsToDate createIBIPeriodsToDate() throws JmiException;

    IBIPeriodsToDate createIBIPeriodsToDate(String id, String label, String description, boolean active, IBIJoinType joinType, IBILevelType levelType) throws JmiException;
}
