/*
 * Holds the settings of a date/time logon policy condition and turns them into the string property
 * map required by ConditionSetterImpl, plus a readable description. Values arrive either all at
 * once through the five-argument constructor or one at a time through the setters, and none are
 * checked when set. getConditionProps dereferences the type, the category and the day set, so all
 * three must be non-null before it runs. toString formats by category: DAY_OF_WEEK lists the
 * sorted days, and TIME_PERIOD derives start and end times from the offset and duration.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.DateTimeConditionSetter;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionClass;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DateTimeConditionCategory;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.DayOfWeek;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * DateTimeConditionSetter implementation.
 * 
 * 
 * 
 */
public class DateTimeConditionSetterImpl extends ConditionSetterImpl implements
    DateTimeConditionSetter, LogonPolicyConstants {

  private static final long serialVersionUID = 8020880321092817266L;
  
  ConditionType conditionType;
  DateTimeConditionCategory dateTimeConditionCategory;
  /**
   * Starts as an empty set, so a default-constructed setter stores "" for daysOfWeek. The
   * constructor or setDaysOfWeek can replace it, including with null.
   */
  Set<DayOfWeek> daysOfWeek = new HashSet<DayOfWeek>();
  /**
   * Duration and offset are kept in minutes exactly as given; no range or sign check is made on
   * either.
   */
  int timePeriodDurationInMinutes;
  int timePeriodOffsetInMinutes;

  public DateTimeConditionSetterImpl() {
  }

  /**
   * The duration comes before the offset here, unlike the field order, so swapping the two int
   * arguments goes unnoticed by the compiler.
   */
  public DateTimeConditionSetterImpl(DateTimeConditionCategory dateTimeConditionCategory, Set<DayOfWeek> daysOfWeek,
      int timePeriodDurationInMinutes, int timeOffsetInMinutes, ConditionType conditionType) {
    this.conditionType = conditionType;
    this.dateTimeConditionCategory = dateTimeConditionCategory;
    // Like the setter below, this keeps the caller's set by reference.
    this.daysOfWeek = daysOfWeek;
    this.timePeriodDurationInMinutes = timePeriodDurationInMinutes;
    this.timePeriodOffsetInMinutes = timeOffsetInMinutes;
  }

  /**
   * {@inheritDoc}
   * 
   * @see DateTimeConditionSetter#setCategory(DateTimeConditionCategory)
   */
  public void setCategory(DateTimeConditionCategory dateTimeConditionCategory) {
    this.dateTimeConditionCategory = dateTimeConditionCategory;
  }

  /**
   * {@inheritDoc}
   * 
   * @see DateTimeConditionSetter#setDaysOfWeek(Set)
   */
  public void setDaysOfWeek(Set<DayOfWeek> daysOfWeek) {
    this.daysOfWeek = daysOfWeek;
  }

  /**
   * {@inheritDoc}
   * 
   * @see DateTimeConditionSetter#setTimePeriodDurationInMinutes(int)
   */
  public void setTimePeriodDurationInMinutes(int timePeriodDurationInMinutes) {
    this.timePeriodDurationInMinutes = timePeriodDurationInMinutes;
  }

  /**
   * {@inheritDoc}
   * 
   * @see DateTimeConditionSetter#setTimePeriodOffsetInMinutes(int)
   */
  public void setTimePeriodOffsetInMinutes(int timeOffsetInMinutes) {
    this.timePeriodOffsetInMinutes = timeOffsetInMinutes;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.sap.engine.interfaces.security.auth.logonpolicy.ConditionSetter#setConditionType(ConditionType)
   */
  public void setConditionType(ConditionType conditionType) {
    this.conditionType = conditionType;
  }

  /**
   * Returns a Map containing the properties that represent this condition.
   * 
   * {@inheritDoc}
   * 
   * @see ConditionSetterImpl#getConditionProps()
   */
  Map<String, String> getConditionProps() {
    Map<String, String> result = new HashMap<String, String>();
    // Type and category are stored as enum constant names, for example a TIME_PERIOD category
    // becomes "TIME_PERIOD". A null type or category throws NullPointerException here.
    result.put("type", conditionType.name().toString());
    // always the same for this class!!
    result.put("class", ConditionClass.DATETIME.name().toString());
    // category-specific
    result.put("category", dateTimeConditionCategory.name().toString());
    // Both minute values are written even for DAY_OF_WEEK conditions, whose toString ignores them.
    // For example, an offset of 480 is stored as "480".
    result.put("offsetInMinutes", Integer.toString(timePeriodOffsetInMinutes)); 
    result.put("durationInMinutes", Integer.toString(timePeriodDurationInMinutes));
    
    StringBuilder value = new StringBuilder();
    // The days are joined in HashSet iteration order without sorting. For example, "MONDAY,FRIDAY"
    // is stored with no spaces. An empty set stores "".
    Iterator<DayOfWeek> iterator = daysOfWeek.iterator();
    while (iterator.hasNext()) {
      value.append(iterator.next().name().toString());
      if (iterator.hasNext()) {
        value.append(",");
      }
    }
    result.put("daysOfWeek", value.toString());

    return result;
  }

  /**
   * {@inheritDoc}
   * 
   * @see java.lang.Object#toString()
   */
  @Override
   public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(conditionType);

    // With a null category this switch throws NullPointerException. toString needs the category to
    // be set.
    switch (dateTimeConditionCategory) {
      case DAY_OF_WEEK: {
        sb.append(" in ");
        List<DayOfWeek> daysAsList = new ArrayList<DayOfWeek>(daysOfWeek);
        // Unlike getConditionProps, the days are copied into a list and sorted with DayOfWeek's
        // comparator, so the text has a stable order. The entries are then joined with ", ".
        Collections.sort(daysAsList, DayOfWeek.getComparator());
        
        Iterator<DayOfWeek> iterator = daysAsList.iterator();
        while (iterator.hasNext()) {
          sb.append(iterator.next());
          if (iterator.hasNext()) {
            sb.append(", ");
          }
        }
        break;

      }
      case TIME_PERIOD: {
        String startTime = DateTimeConditionImpl.getTimeFromMinutes(timePeriodOffsetInMinutes);
        // The end is the offset plus the duration. For example, offset 480 and duration 90 pass
        // 570 to getTimeFromMinutes, with no wrapping applied here.
        String endTime = DateTimeConditionImpl.getTimeFromMinutes(timePeriodOffsetInMinutes + timePeriodDurationInMinutes);
        sb.append(" from ").append(startTime).append(" to ").append(endTime);
        break;
      }
    }

    return sb.toString();

  }

}
