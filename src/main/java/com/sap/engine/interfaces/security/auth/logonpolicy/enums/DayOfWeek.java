package com.sap.engine.interfaces.security.auth.logonpolicy.enums;

import java.util.Comparator;

/**
 * A day of the week, from Sunday (the first day of java.util.Calendar) to Saturday.
 */
public enum DayOfWeek {
  SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

  private static final Comparator<DayOfWeek> COMPARATOR = new Comparator<DayOfWeek>() {
    public int compare(DayOfWeek a, DayOfWeek b) {
      return a.ordinal() - b.ordinal();
    }
  };

  /** Orders days from Sunday to Saturday. */
  public static Comparator<DayOfWeek> getComparator() {
    return COMPARATOR;
  }
}
