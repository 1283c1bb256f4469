package org.omg.cwm.management.warehouseprocess.datatype;

import javax.jmi.reflect.RefEnum;

/**
 * How often a recurring point-in-time event repeats (every minute, hour, day, week, month or year).
 */
public interface RecurringType extends RefEnum {
}
