package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import javax.jmi.reflect.JmiException;
import org.omg.cwm.objectmodel.core.Attribute;

/**
 * A variable of a query, whose value is given when the query is executed.
 */
public interface IBISapVariable extends Attribute, IBIIdentifiable
{
    IBISapVariableSelectionType getSelectionType() throws JmiException;

    boolean isInitialSupported() throws JmiException;

    boolean isMandatory() throws JmiException;
}
