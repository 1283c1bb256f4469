package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBIAnyDataValue: creates its instances, empty or with their attribute values.
 */
public interface IBIAnyDataValueClass extends RefClass
{
    IBIAnyDataValue createIBIAnyDataValue() throws JmiException;

    IBIAnyDataValue createIBIAnyDataValue(String name, VisibilityKind visibility, Object value) throws JmiException;
}
