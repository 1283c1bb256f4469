package com.sap.engine.interfaces.security.auth.logonpolicy;

import java.util.Set;

import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DateTimeConditionCategory;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DayOfWeek;

/**
 * A condition on the day of the week or on the time of day (a period given by its offset from
 * midnight and its duration, in minutes).
 */
public interface DateTimeCondition extends Condition {

  DateTimeConditionCategory getCategory();

  Set<DayOfWeek> getDaysOfWeek();

  int getTimePeriodOffsetInMinutes();

  int getTimePeriodDurationInMinutes();
}
