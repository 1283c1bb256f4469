package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIDescendantsLevel: creates its instances, empty or with their attribute values.
 */
public interface IBIDescendantsLevelClass extends RefClass
{
    IBIDescendantsLevel createIBIDescendantsLevel() throws JmiException;

    IBIDescendantsLevel createIBIDescendantsLevel(String id, String label, String description, boolean active, IBIJoinType joinType, boolean self, boolean before, boolean after) throws JmiException;
}
