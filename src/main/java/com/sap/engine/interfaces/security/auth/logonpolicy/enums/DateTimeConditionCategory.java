package com.sap.engine.interfaces.security.auth.logonpolicy.enums;

/**
 * What a date and time condition checks: the day of the week or a period of the day.
 */
public enum DateTimeConditionCategory {
  DAY_OF_WEEK, TIME_PERIOD
}
