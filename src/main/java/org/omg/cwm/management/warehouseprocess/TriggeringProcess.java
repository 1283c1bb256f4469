package org.omg.cwm.management.warehouseprocess;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.management.warehouseprocess.events.InternalEvent;

/**
 * Association between a warehouse process and the internal events it triggers; each end can be
 * queried from the other.
 */
public interface TriggeringProcess extends RefAssociation {
  /** Returns *true* if an instance of this Association class between the given endpoints exists.
  */
  public boolean exists(WarehouseProcess warehouseProcess, org.omg.cwm.management.warehouseprocess.events.InternalEvent internalEvent) throws JmiException;

  /** Returns the related end objects of the association.
  */
  public java.util.Collection getTriggeringWp(InternalEvent internalEvent) throws JmiException;

  /** Returns the related end objects of the association.
  */
  public java.util.Collection getInternalEvent(WarehouseProcess warehouseProcess) throws JmiException;

  /** Adds an instance of this Association class to link the given objects.
  */
  public boolean add(WarehouseProcess warehouseProcess, InternalEvent internalEvent) throws JmiException;

  /** Removes the *link* between the given objects.
  */
  public boolean remove(WarehouseProcess warehouseProcess, InternalEvent internalEvent) throws JmiException;
}
