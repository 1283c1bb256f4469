package com.sap.ip.bi.sdk.dac.olap.query.main;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIIdentifiable: an abstract type, so it creates no instances.
 */
public interface IBIIdentifiableClass extends RefClass
{
}
