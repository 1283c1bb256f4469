/*
 * Declares a model element for a warehouse process with two boolean flags, staticDefinition and
 * sequential, each read and written through paired accessors, plus read access to collections of
 * warehouse events and internal events.
 */
package org.omg.cwm.management.warehouseprocess;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface WarehouseProcess extends ModelElement{
	    
    
    public boolean isStaticDefinition()
	throws JmiException;
    
    
    public void setStaticDefinition(boolean staticDefinition)
	throws JmiException;
 
   
    public boolean isSequential()
	throws JmiException;

    
    public void setSequential(boolean sequential)
	throws JmiException;

    
    public Collection getWarehouseEvent()
		throws JmiException;
	
    
	public Collection getInternalEvent()
		throws JmiException;
		
}
