package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.JmiException;
import org.omg.cwm.objectmodel.core.Attribute;

/**
 * A reference to an attribute.
 */
public interface IBIAttributeReference extends IBIInputReference
{
    Attribute getAttribute() throws JmiException;

    void setAttribute(Attribute newValue) throws JmiException;
}
