package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBIFirstChild: creates its instances, empty or with their attribute values.
 */
public interface IBIFirstChildClass extends RefClass
{
    IBIFirstChild createIBIFirstChild() throws JmiException;

    IBIFirstChild createIBIFirstChild(String id, String label, String description, String name, VisibilityKind visibility) throws JmiException;
}
