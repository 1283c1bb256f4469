package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBISort: creates its instances, empty or with their attribute values.
 */
public interface IBISortClass extends RefClass
{
    IBISort createIBISort() throws JmiException;

    IBISort createIBISort(String id, String label, String description, boolean active, IBISortDirectionType sortDirection, boolean breakingHierarchy) throws JmiException;
}
