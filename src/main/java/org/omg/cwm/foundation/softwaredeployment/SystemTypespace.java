package org.omg.cwm.foundation.softwaredeployment;

/**
 * The reflective interface for the association "org.omg.cwm.foundation.SoftwareDeployment.SystemTypespace".
 *
 * Generated Interface.
 */
public interface SystemTypespace extends javax.jmi.reflect.RefAssociation {
	/**
	 * Get typespace of the given software system.
	 */
	public java.util.Collection getTypespace(org.omg.cwm.foundation.softwaredeployment.SoftwareSystem element)
			throws javax.jmi.reflect.JmiException;


	/**
	 * Get supportingSystem of the given type system.
	 */
	public java.util.Collection getSupportingSystem(org.omg.cwm.foundation.typemapping.TypeSystem element)
			throws javax.jmi.reflect.JmiException;


	
	/**
	 * Argument order is TypeSystem first, SoftwareSystem second, which matches the association
	 * ends. Swapping the arguments does not compile.
	 */
	public boolean add(org.omg.cwm.foundation.typemapping.TypeSystem arg0, org.omg.cwm.foundation.softwaredeployment.SoftwareSystem arg1)
		throws javax.jmi.reflect.JmiException;
	
	/**
	 * Takes the same ends in the same order as add. The boolean result reports whether a link was
	 * affected.
	 */
	public boolean remove(org.omg.cwm.foundation.typemapping.TypeSystem arg0, org.omg.cwm.foundation.softwaredeployment.SoftwareSystem arg1)
		throws javax.jmi.reflect.JmiException;

	/**
	 * Checks for a link between exactly this pair, in the same argument order as add.
	 */
	public boolean exists(org.omg.cwm.foundation.typemapping.TypeSystem arg0, org.omg.cwm.foundation.softwaredeployment.SoftwareSystem arg1)
		throws javax.jmi.reflect.JmiException;
 
}
