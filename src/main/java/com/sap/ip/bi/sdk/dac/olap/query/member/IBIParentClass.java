package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBIParent: creates its instances, empty or with their attribute values.
 */
public interface IBIParentClass extends RefClass
{
    IBIParent createIBIParent() throws JmiException;

    IBIParent createIBIParent(String id, String label, String description, String name, VisibilityKind visibility) throws JmiException;
}
