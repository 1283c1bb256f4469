package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy of IBISapNumericValueRange: creates its instances, empty or with their attribute values.
 */
public interface IBISapNumericValueRangeClass extends RefClass
{
    IBISapNumericValueRange createIBISapNumericValueRange() throws JmiException;

    IBISapNumericValueRange createIBISapNumericValueRange(String name, VisibilityKind visibility, IBISapRangeSignType sign, IBIRelationalOperatorType option, IBIAnyDataValue low, IBIAnyDataValue high) throws JmiException;
}
