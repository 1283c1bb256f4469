package com.sap.ip.bi.sdk.dac.olap.query.msx;

import javax.jmi.reflect.RefClass;

/**
 * Class proxy of IBIMemberSelection: an abstract type, so it creates no instances.
 */
public interface IBIMemberSelectionClass extends RefClass
{
}
