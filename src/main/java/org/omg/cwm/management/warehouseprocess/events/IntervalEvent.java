package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

/**
* A schedule event that recurs at a regular period, given by its duration attribute.
*/
public interface IntervalEvent extends org.omg.cwm.management.warehouseprocess.events.ScheduleEvent {

   /**
    * Length of the recurrence period.
    */
   public float getDuration() throws JmiException;



   public void setDuration(float newValue) throws JmiException;
}
