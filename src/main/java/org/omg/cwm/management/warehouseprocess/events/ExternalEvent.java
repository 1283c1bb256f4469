package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;

/**
 * An event raised from outside the warehouse process, with a free-text description in addition to
 * the WarehouseEvent features.
 */
public interface ExternalEvent extends WarehouseEvent {  

  /** 
   * Getter method for description.
   */
  public String getDescription() throws JmiException;

  /**
   * Setter method for description.
   */
  public void setDescription( String newValue ) throws JmiException;

  
}
