package com.sap.ip.bi.sdk.dac.olap.query.member;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.objectmodel.instance.Instance;

/**
 * A data value of any type.
 */
public interface IBIAnyDataValue extends Instance
{
    Object getValue() throws JmiException;

    void setValue(Object newValue) throws JmiException;
}
