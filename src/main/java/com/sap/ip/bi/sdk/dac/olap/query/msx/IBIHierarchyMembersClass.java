package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIHierarchyMembers: creates its instances, empty or with their attribute values.
 */
public interface IBIHierarchyMembersClass extends RefClass
{
    IBIHierarchyMembers createIBIHierarchyMembers() throws JmiException;

    IBIHierarchyMembers createIBIHierarchyMembers(String id, String label, String description, boolean active, IBIJoinType joinType) throws JmiException;
}
