package com.sap.ip.bi.sdk.dac.olap.query.msx;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIDrill: an abstract type, so it creates no instances.
 */
public interface IBIDrillClass extends RefClass
{
}
