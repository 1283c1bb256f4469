package com.sap.ip.bi.sdk.dac.olap.query.var;

import org.omg.cwm.objectmodel.instance.Instance;

/**
 * A value of a variable.
 */
public interface IBISapVariableValue extends Instance
{
}
