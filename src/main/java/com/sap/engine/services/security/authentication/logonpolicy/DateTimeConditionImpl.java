/*
 * Holds one date/time logon-policy condition: a condition type plus either a set of weekdays or a
 * daily time window. The window is an offset in minutes after midnight and a duration in minutes.
 * The category decides which fields matter: getHumanReadableRepresentation, toString and equals
 * switch on it and ignore the fields of the other category. hashCode uses only category and type,
 * so objects that are equal always get equal hashes.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.DateTimeCondition;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DateTimeConditionCategory;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DayOfWeek;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * Implementation of {@link DateTimeCondition}
 * 
 * 
 * 
 */
public class DateTimeConditionImpl implements DateTimeCondition {
  
  DateTimeConditionCategory dateTimeConditionCategory;
  /**
   * The constructor always replaces this empty set with its argument, so a null argument leaves
   * the field null, and the DAY_OF_WEEK paths then throw NullPointerException.
   */
  Set<DayOfWeek> daysOfWeek = new HashSet<DayOfWeek>();
  int timePeriodDurationInMinutes;
  int timePeriodOffsetInMinutes;
  ConditionType conditionType;
  

  public DateTimeConditionImpl(ConditionType conditionType, DateTimeConditionCategory dateTimeConditionCategory, Set<DayOfWeek> daysOfWeek,
      int timePeriodDurationInMinutes, int timePeriodOffsetInMinutes) {

    this.dateTimeConditionCategory = dateTimeConditionCategory;
    // Keeps the caller's set reference, so later changes the caller makes to that set show through
    // getDaysOfWeek, equals and the text output.
    this.daysOfWeek = daysOfWeek;
    this.timePeriodDurationInMinutes = timePeriodDurationInMinutes;
    this.timePeriodOffsetInMinutes = timePeriodOffsetInMinutes;
    this.conditionType = conditionType;
  }
  
  public DateTimeConditionCategory getCategory() {
    return dateTimeConditionCategory;
  }

  public Set<DayOfWeek> getDaysOfWeek() {
    return daysOfWeek;
  }

  public int getTimePeriodDurationInMinutes() {
    return timePeriodDurationInMinutes;
  }

  public int getTimePeriodOffsetInMinutes() {
    return timePeriodOffsetInMinutes;
  }
  

  public ConditionType getConditionType() {
    return conditionType;
  }

  public String getHumanReadableRepresentation() {
    StringBuffer sb = new StringBuffer();
    switch (dateTimeConditionCategory) {
      case DAY_OF_WEEK: {
        List<DayOfWeek> daysAsList = new ArrayList<DayOfWeek>(daysOfWeek);
        // Sorting makes the text independent of the set's iteration order.
        Collections.sort(daysAsList, DayOfWeek.getComparator());
        
        Iterator<DayOfWeek> iterator = daysAsList.iterator();
        // Separators go only between items; an empty set yields an empty string.
        while (iterator.hasNext()) {
          sb.append(iterator.next());
          if (iterator.hasNext()) {
            sb.append(", ");
          }
        }
        break;
      }
      case TIME_PERIOD: {

        String startHour = getTimeFromMinutes(timePeriodOffsetInMinutes);
        // The end time does not wrap at midnight: offset 1320 plus duration 180 gives 1500, shown
        // as "25:00".
        String endHour = getTimeFromMinutes(timePeriodOffsetInMinutes + timePeriodDurationInMinutes);
        sb.append("from ").append(startHour).append(" to ").append(endHour);
        break;
      }
      // Any other category renders as an empty string.
      default:
        break;
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[").append(conditionType);

    // With no default case, other categories get no separator between the type and the text, e.g.
    // a time period gives "[<type> from 08:00 to 17:00]".
    switch (dateTimeConditionCategory) {
      case DAY_OF_WEEK: {
        sb.append(" on ");
        break;

      }
      case TIME_PERIOD: {
        sb.append(" ");
        break;
      }
    }

    sb.append(getHumanReadableRepresentation()).append("]");

    return sb.toString();
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see com.sap.engine.interfaces.security.auth.logonpolicy.DateTimeCondition#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof DateTimeConditionImpl)) {
      return false;
    }
    
    DateTimeConditionImpl condition = (DateTimeConditionImpl) obj;
    // A null category or type on the other object throws NullPointerException here.
    if (condition.dateTimeConditionCategory.equals(dateTimeConditionCategory) && condition.conditionType.equals(conditionType)) {
      switch (dateTimeConditionCategory) {
        case DAY_OF_WEEK: {
          // Equal sizes plus containment of every day give set equality regardless of order.
          if (this.daysOfWeek.size() != condition.daysOfWeek.size()) {
            return false;
          }
          for (DayOfWeek day : daysOfWeek) {
            if (!condition.daysOfWeek.contains(day)) {
              return false;
            }
          }
          break;
        }
        case TIME_PERIOD: {
          if (timePeriodDurationInMinutes != condition.timePeriodDurationInMinutes || timePeriodOffsetInMinutes != condition.timePeriodOffsetInMinutes) {
            return false;
          }
          break;
        }
        // Unlike toString, an unhandled category fails here instead of being skipped.
        default: {
          throw new IllegalArgumentException("Unknown datetime condition category: " + dateTimeConditionCategory);
        }
      }
      
    } else {
      return false;
    }
    return true;
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see com.sap.engine.interfaces.security.auth.logonpolicy.DateTimeCondition#hashCode()
   */
  @Override
  public int hashCode() {
    // Conditions that differ only in days or minutes share a hash code, which equals then
    // separates.
    return (dateTimeConditionCategory.toString() + conditionType.toString()).hashCode();
  }
  
  /**
   * Returns the hours in a day in hh:mm format from minutes elapsed since midnight
   * Example: 
   * 09:25 = getTimeFromMinutes(565);
   * 00:00  = getTimeFromMinutes(0);
   * 00:01  = getTimeFromMinutes(1);
   * 
   * 
   * @param minutes minutes elapsed since midnight
   * @return
   */
  public static final String getTimeFromMinutes(int minutes) {
    // Example: 565 gives 9 hours and 25 minutes, printed "09:25"; negative input gives negative
    // parts.
    int hours = minutes/60;
    int mins = minutes % 60;
    StringBuilder sb = new StringBuilder(5);
    String format = String.format("%%0%dd", 2);
    sb.append(String.format(format, hours)).append(":").append(String.format(format, mins));
    return sb.toString();
  }
}
