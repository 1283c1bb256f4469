package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBISapMemberValueRange: creates its instances, empty or with their attribute values.
 */
public interface IBISapMemberValueRangeClass extends RefClass
{
    IBISapMemberValueRange createIBISapMemberValueRange() throws JmiException;

    IBISapMemberValueRange createIBISapMemberValueRange(String name, VisibilityKind visibility, IBISapRangeSignType sign, IBIRelationalOperatorType option, IBIMember low, IBIMember high) throws JmiException;
}
