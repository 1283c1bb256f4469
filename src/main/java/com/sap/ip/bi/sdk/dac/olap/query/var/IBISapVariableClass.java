package com.sap.ip.bi.sdk.dac.olap.query.var;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBISapVariable: an abstract type, so it creates no instances.
 */
public interface IBISapVariableClass extends RefClass
{
}
