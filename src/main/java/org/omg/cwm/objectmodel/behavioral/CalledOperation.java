package org.omg.cwm.objectmodel.behavioral;

import java.util.Collection;

/**
 * 
 *         An association between a call action and the operation
 *         it calls.
 * 
*/
public interface CalledOperation extends javax.jmi.reflect.RefAssociation
{
	/**
	 * Check for existence of link between CallAction and Operation.
	 *
	 * @param CallAction CallAction.
	 * @param Operation Operation.
	 * @return boolean Flag denoting existence of link.
	 * @exception JmiException
	 */    
	public boolean exists(
		CallAction CallAction,
		Operation Operation )
		throws javax.jmi.reflect.JmiException;

	/**
	 * Get all callAction at Operation.
	 *
	 * @param Operation The Operation.
	 * @return Collection Collection of CallAction objects.
	 * @exception JmiException
	 */
	public Collection getCallAction(Operation Operation)
		throws javax.jmi.reflect.JmiException;

	/**
	 * Get operation.
	 *
	 * @param CallAction CallAction.
	 * @return Operation Operation.
	 * @exception JmiException
	 */
	public Operation getOperation(CallAction CallAction)
		throws javax.jmi.reflect.JmiException;

	/**
	 * Add link between CallAction and Operation.
	 *
	 * @param CallAction CallAction.
	 * @param Operation Operation.
	 * @return boolean Flag denoting the status of the operation. If no exception is thrown
	    * and the return value is false then the link already exists.
	 * @exception JmiException
	 */
	public boolean add(
		CallAction CallAction,
		Operation Operation )
		throws javax.jmi.reflect.JmiException;

	/**
	 * Remove link between CallAction and Operation.
	 *
	 * @param CallAction CallAction.
	 * @param Operation Operation.
	 * @return boolean Flag denoting the status of the operation.
	 * @exception JmiException
	 */
	public boolean remove(
		CallAction CallAction,
		Operation Operation )
		throws javax.jmi.reflect.JmiException;
	
}
