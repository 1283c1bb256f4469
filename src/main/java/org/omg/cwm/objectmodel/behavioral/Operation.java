package org.omg.cwm.objectmodel.behavioral;

/**
 *	Operation of a classifier.
 */
public interface Operation
	extends org.omg.cwm.objectmodel.behavioral.BehavioralFeature
{
	// attribute's getter and setter operations
	public boolean isAbstract() throws javax.jmi.reflect.JmiException;
	/**
	 * Sets whether this operation is abstract.
	 */
	public void setAbstract(boolean isAbstract) throws javax.jmi.reflect.JmiException;

	// reference's getter and setter operations
	public java.util.Collection getMethod()  throws javax.jmi.reflect.JmiException;
}
