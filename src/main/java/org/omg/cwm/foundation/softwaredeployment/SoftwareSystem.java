package org.omg.cwm.foundation.softwaredeployment;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Subsystem;

/**
 * Represents a complex software component (e.g., a system or subsystem) in terms of its subsystem composition and provided
 * and required interfaces.
 */
public interface SoftwareSystem
   extends Subsystem
{
	
	
	/**
	 * The type attribute refers to the type of system this element represents.
	 */
	public String getType()
		throws JmiException;
	
	
	/**
	 *Setter for field type.
	 */
	public void setType( String newType )
		throws JmiException;
		
	/**
	 * The subtype attribute allows a finer categorization of the SoftwareSystem element than is possible
	 * with the type attribute.
	 */
	public String getSubtype()
		throws JmiException;
	
	
	/**
	 *Setter for field subtype.
	 */
	public void setSubtype( String newSubtype )
		throws JmiException;
		
	/**
	 * 
	 * Optional denotation of the vendor or developer of the software.
	 */
	public String getSupplier()
		throws JmiException;
	
	
	/**
	 *Setter for field supplier.
	 */
	public void setSupplier( String newSupplier )
		throws JmiException;
		
	/**
	 * 
	 * Optional denotation of the version of the software.
	 */
	public String getVersion()
		throws JmiException;
	
	
	/**
	 *Setter for field version.
	 */
	public void setVersion( String newVersion )
		throws JmiException;
		
	/**
	 * 
	 * Returns the typespace of this software system.
	 */
	public Collection getTypespace() 
		throws JmiException; 		
}
