package org.omg.cwm.management.warehouseprocess.datatype;

import javax.jmi.reflect.RefEnum;

/**
 * Whether a cascade event waits for all or for any of the events it depends on.
 */
public interface WaitRuleType extends RefEnum {
}
