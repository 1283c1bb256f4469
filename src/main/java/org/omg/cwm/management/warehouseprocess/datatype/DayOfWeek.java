package org.omg.cwm.management.warehouseprocess.datatype;

import javax.jmi.reflect.RefEnum;

/**
 * Day of the week on which a recurring point-in-time event fires, or the working or non-working days.
 */
public interface DayOfWeek extends RefEnum {
}
