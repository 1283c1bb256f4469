package com.sap.ip.bi.sdk.dac.olap.query.types;

import javax.jmi.reflect.RefEnum;

/**
 *  This is the interface for the strongly typed enumeration IBILevelType.
 */
public interface IBILevelType extends RefEnum {
}
