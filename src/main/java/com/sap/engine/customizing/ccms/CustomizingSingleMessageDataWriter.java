package com.sap.engine.customizing.ccms;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;

/**
 * This class extends <code>CustomizingGenericDataWriter</code> and provides the functionality needed
 * to write to the configuration service data for a single CCMS message
 *
 */
public class CustomizingSingleMessageDataWriter extends CustomizingGenericDataWriter {

   	private CustomizingSingleMessageData singleMessageData = null;

	/**
	 * Instantiates a writer object with a <code>CustomizingSingleMessageData</code> object.
	 *
	 * @param data <code>CustomizingSingleMessageData</code> object to be used.
	 */
	public CustomizingSingleMessageDataWriter (CustomizingSingleMessageData data){
		super(data);
		// The same object is kept under its specific type so that the alert mode can be read
		// without a cast.
		this.singleMessageData = data;
	}

	/**
 	 * Provides functionality to updates the data in the configuration service
 	 *
	 * @exception InstanceNotFoundException It is thrown when an MBean specified is not registered in the MBean server.
	 * @exception MalformedObjectNameException It is thrown when the name is not in a correct format.
	 * @exception MBeanException Wraps an exception thrown by the MBean's invoked method.
	 * @exception ReflectionException Wraps a <code>java.lang.Exception</code> thrown when trying to invoke a method on the MBean.
	 */
	public void updateConfiguration()
    throws InstanceNotFoundException,
    MalformedObjectNameException,
	MBeanException, ReflectionException {

		// Generic fields are written first, then the alert mode; if the generic update throws, the
		// alert mode is not written.
		super.updateConfiguration();
		updateAlertMode();

	}

	/**
 	 * Provides functionality to update the alert mode of the message in the configuration service
 	 *
	 * @exception InstanceNotFoundException It is thrown when an MBean specified is not registered in the MBean server.
	 * @exception MalformedObjectNameException It is thrown when the name is not in a correct format.
	 * @exception MBeanException Wraps an exception thrown by the MBean's invoked method.
	 * @exception ReflectionException Wraps a <code>java.lang.Exception</code> thrown when trying to invoke a method on the MBean.
	 */
	private void updateAlertMode() 
    throws InstanceNotFoundException, 
    MalformedObjectNameException,
    MBeanException, ReflectionException {

    	// The boxed value must match the "int" entry of the signature array below, because JMX
    	// resolves the target operation by these type names; the MBean server unboxes it on the
    	// call.
    	Integer alertMode = new Integer(singleMessageData.getAlertMode());

        // The argument array and the signature array must stay the same length and order: group
        // name as java.lang.String, then alert mode as int.
        getMBeanServer().invoke (
            getConfigurationServiceObjectName(),
        	"setAlertMode",
        	new Object[] {
        		getConfigurationGroupName(), 
        		alertMode
        	},
        	new String[] {
        		"java.lang.String",
        		"int"
        	}
        );
    }

}
