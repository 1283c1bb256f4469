package com.sap.ip.bi.sdk.dac.olap.query.var;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBISapVariableValue: an abstract type, so it creates no instances.
 */
public interface IBISapVariableValueClass extends RefClass
{
}
