package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBISet: an abstract type, so it creates no instances.
 */
public interface IBISetClass extends RefClass
{
}
