package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBIAncestor: creates its instances, empty or with their attribute values.
 */
public interface IBIAncestorClass extends RefClass
{
    IBIAncestor createIBIAncestor() throws JmiException;

    IBIAncestor createIBIAncestor(String id, String label, String description, String name, VisibilityKind visibility) throws JmiException;
}
