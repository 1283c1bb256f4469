package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIRange: creates its instances, empty or with their attribute values.
 */
public interface IBIRangeClass extends RefClass
{
    IBIRange createIBIRange() throws JmiException;

    IBIRange createIBIRange(String id, String label, String description, boolean active, IBIJoinType joinType) throws JmiException;
}
