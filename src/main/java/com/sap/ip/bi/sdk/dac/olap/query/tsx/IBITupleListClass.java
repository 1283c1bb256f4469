package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBITupleList: creates its instances, empty or with their attribute values.
 */
public interface IBITupleListClass extends RefClass
{
    IBITupleList createIBITupleList() throws JmiException;

    IBITupleList createIBITupleList(String id, String label, String description, boolean active, IBIJoinType joinType) throws JmiException;
}
