package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBILastPeriods: creates its instances, empty or with their attribute values.
 */
public interface IBILastPeriodsClass extends RefClass
{
    IBILastPeriods createIBILastPeriods() throws JmiException;

    IBILastPeriods createIBILastPeriods(String id, String label, String description, boolean active, IBIJoinType joinType) throws JmiException;
}
