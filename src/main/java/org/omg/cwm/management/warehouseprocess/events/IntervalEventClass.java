/*
 * Factory for IntervalEvent instances, either empty or created with name, visibility and duration
 * already set.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

public interface IntervalEventClass extends javax.jmi.reflect.RefClass {

   public IntervalEvent createIntervalEvent();



   public IntervalEvent createIntervalEvent(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, float duration) throws JmiException;
}
