package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBILastSibling: creates its instances, empty or with their attribute values.
 */
public interface IBILastSiblingClass extends RefClass
{
    IBILastSibling createIBILastSibling() throws JmiException;

    IBILastSibling createIBILastSibling(String ID, String LABEL, String DESCRIPTION, String NAME, VisibilityKind VISIBILITY) throws JmiException;
}
