package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBIPreviousMember: creates its instances, empty or with their attribute values.
 */
public interface IBIPreviousMemberClass extends RefClass
{
    IBIPreviousMember createIBIPreviousMember() throws JmiException;

    IBIPreviousMember createIBIPreviousMember(String id, String label, String description, String name, VisibilityKind visibility) throws JmiException;
}
