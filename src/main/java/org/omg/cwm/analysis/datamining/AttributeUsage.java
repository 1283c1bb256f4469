package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.RefEnum;

/**
 * The way a MiningAttribute is used in the mining process.
 */
public interface AttributeUsage extends RefEnum {
}
