package com.sap.ip.bi.sdk.dac.olap.query.input;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBINumericValueFunction: an abstract type, so it creates no instances.
 */
public interface IBINumericValueFunctionClass extends RefClass
{
}
