/*
 * Declares an event's link to one WarehouseProcess as a getter and setter, each of which may throw
 * JmiException.
 */
package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.management.warehouseprocess.WarehouseProcess;
import org.omg.cwm.objectmodel.behavioral.Event;

public interface WarehouseEvent extends Event{
    public WarehouseProcess getWarehouseProcess()
    		throws JmiException;
    public void setWarehouseProcess(WarehouseProcess new_WarehouseProcess)
    		throws JmiException;
}
