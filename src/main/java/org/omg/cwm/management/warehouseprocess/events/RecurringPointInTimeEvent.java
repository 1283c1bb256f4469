/*
 * Declares the typed accessors of a recurring point-in-time event, adding schedule attributes to
 * those inherited from PointInTimeEvent; each getter pairs with a setter of the same type, and
 * every method declares JmiException.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.management.warehouseprocess.datatype.DayOfWeek;
import org.omg.cwm.management.warehouseprocess.datatype.RecurringType;

public interface RecurringPointInTimeEvent extends PointInTimeEvent {
  public RecurringType getRecurringType() throws JmiException;
  public void setRecurringType(RecurringType recurringType) throws JmiException;
  public int getFrequencyFactor() throws JmiException;
  public void setFrequencyFactor(int frequencyFactor) throws JmiException;
  /**
   * Month, day of month, hour and minute are boxed Integer values and so can hold null, unlike the
   * primitive frequency factor and second, which always carry a number.
   */
  public java.lang.Integer getMonth() throws JmiException;
  public void setMonth(java.lang.Integer month) throws JmiException;
  public java.lang.Integer getDayOfMonth() throws JmiException;
  public void setDayOfMonth(java.lang.Integer dayOfMonth) throws JmiException;
  public DayOfWeek getDayOfWeek() throws JmiException;
  public void setDayOfWeek(DayOfWeek dayOfWeek) throws JmiException;
  public java.lang.Integer getHour() throws JmiException;
  public void setHour(java.lang.Integer hour) throws JmiException;
  public java.lang.Integer getMinute() throws JmiException;
  public void setMinute(java.lang.Integer minute) throws JmiException;
  public int getSecond() throws JmiException;
  public void setSecond(int second) throws JmiException;
}
