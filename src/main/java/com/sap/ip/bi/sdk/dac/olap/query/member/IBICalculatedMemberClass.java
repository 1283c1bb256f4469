package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBICalculatedMember: creates its instances, empty or with their attribute values.
 */
public interface IBICalculatedMemberClass extends RefClass
{
    IBICalculatedMember createIBICalculatedMember() throws JmiException;

    IBICalculatedMember createIBICalculatedMember(String _getUniqueName, String _getCaption, String _getDefaultCaption, String _getFormula, VisibilityKind _getVisibility, int _getSolveOrder) throws JmiException;
}
