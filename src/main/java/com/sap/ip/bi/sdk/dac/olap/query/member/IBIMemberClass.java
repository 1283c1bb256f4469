package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBIMember: creates its instances, empty or with their attribute values.
 */
public interface IBIMemberClass extends RefClass
{
    IBIMember createIBIMember() throws JmiException;

    IBIMember createIBIMember(String id, String label, String description, String name, VisibilityKind visibility) throws JmiException;
}
