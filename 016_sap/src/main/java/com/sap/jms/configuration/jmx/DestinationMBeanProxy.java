package com.sap.jms.configuration.jmx;

import com.sap.jmx.ObjectNameFactory;
import com.sap.jms.configuration.DestinationMBean;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * A proxy that transparently transforms the direct
 * invocation on the DestinationMBean interface
 * to invocation to a remote MBean.<br>
 *
 */
public class DestinationMBeanProxy extends JMSMBeanProxy implements DestinationMBean {
	
	/**
	 * Constructor.
	 * @param mbeanServer the MBean server.
	 * @param destination the MBean instance.
	 */
	public DestinationMBeanProxy(MBeanServer mbeanServer, ObjectName destination){
		super(mbeanServer, destination);
	}

	public static DestinationMBeanProxy getDestinationMBeanProxy(MBeanServer mbeanServer, ObjectName destination){
		return new DestinationMBeanProxy(mbeanServer, destination);
	}
	
	/**
	 * Returns null if building the "jms" object name fails; the failure is only logged.
	 */
	public static DestinationMBeanProxy getDestinationMBeanProxy(MBeanServer mbeanServer, String destination){
		DestinationMBeanProxy destinationProxy = null;
		try {
		destinationProxy = new DestinationMBeanProxy(mbeanServer,
				ObjectNameFactory.getObjectName(
						"jms", destination));
		} catch (Exception exc) {
			logException("com.sap.jms.configuration.jmx.DestinationMBeanProxy", exc);
		}
		
		return destinationProxy;
	}
	
	/**
     * Gets the destination name.
     * 
     * @return the logical name of the destination.
     * @throws JMSException in case the operation is not successful.
     */
    public String getName() throws JMSException {
    	Object result = invoke("getName", null, null);
		return (String)result;
    }
    
    /**
     * Sets the destination name.
     *
     * @param name the logical name of the destination.
     * @throws JMSException in case the operation is not successful.
     */
    public void setName(String name) throws JMSException {
    	invoke("setName", new Object[]{name}, new String[]{"java.lang.String"});
    }
    
    /**
     * Gets the destination identifier.
     *
     * @return this destination's identifier.
     * @throws JMSException in case the operation is not successful.
     */
    public int getID() throws JMSException {
    	Object result = invoke("getID", null, null);
		// Primitive returns are unboxed from the wrapper the MBean returns; a null result throws
		// NullPointerException.
		return ((Integer)result).intValue();
    }
    
    /**
     * Sets the destination identifier.
     *
     * @param id this destination's identifier.
     * @throws JMSException in case the operation is not successful.
     */
    public void setID(int id) throws JMSException {
    	// The signature "int" must match the primitive parameter type on the MBean, not
    	// java.lang.Integer, or the server does not find the operation.
    	invoke("setID", new Object[]{new Integer(id)}, new String[]{"int"});
    }
    
    /**
     * Gets the cluster-unique identifier.
     * 
     * @return this destination's cluster-unique id.
     * @throws JMSException in case the operation is not successful.
     */
    public int getClusterNodeID() throws JMSException {
    	Object result = invoke("getClusterNodeID", null, null);
		return ((Integer)result).intValue();
    }

    /**
     * Sets the cluster-unique identifier.
     *
     * @param id this destination's cluster-unique id.
     * @throws JMSException in case the operation is not successful.
     */
    public void setClusterNodeID(int id) throws JMSException {
    	invoke("setClusterNodeID", new Object[]{new Integer(id)}, new String[]{"int"});
    }
    
    /**
     * Returns the cluster node id in the current cluster switch.
     * 
     * @return this destination's switch unique identifier
     */
    public int getCurrentNodeID() throws JMSException {
    	Object result = invoke("getCurrentNodeID", null, null);
		return ((Integer)result).intValue();
    }
    
    /**
     * Sets the cluster node id in the current switch.
     * @param id this destination's unique identifier in the switch.
     * @throws JMSException in case the operation is not successful.
     */
    public void setCurrentNodeID(int id) throws JMSException {
    	invoke("setCurrentNodeID", new Object[]{new Integer(id)}, new String[]{"int"});
    }
    
    /**
     * Gets this destination's type.
     *
     * @return this destination's type.
     * @throws JMSException in case the operation is not successful.    
     */
    public byte getType() throws JMSException {
    	Object result = invoke("getType", null, null);
		return ((Byte)result).byteValue();
    }
    
    /**
     * Sets this destination's type.
     * 
     * @param destinationType this destination's type.
     * @throws JMSException in case the operation is not successful.    
     */ 
    public void setType(byte destinationType) throws JMSException {
    	// The signature "byte" names the primitive type, matching the MBean's setType(byte).
    	invoke("setType", new Object[]{new Byte(destinationType)}, new String[]{"byte"});
    }
    
    /**
     * Gets the destination type as string.
     *
     * @return this destination's type.
     * @throws JMSException in case the operation is not successful.
     */
    public String getTypeAsString() throws JMSException {
    	Object result = invoke("getTypeAsString", null, null);
		return (String)result;
    }
    
    /**
     * Indicates whether this destination is temporary or not.
     *
     * @return <code>true</code> if this is temporary destination;
     *         <code>false</code> otherwise.
     * @throws JMSException in case the operation is not successful.
     */  
    public boolean isTemporary() throws JMSException {
    	Object result = invoke("isTemporary", null, null);
		return ((Boolean)result).booleanValue();
    }
    
    /**
     * Indicates if the dead messages generated for this destination will be sent to the dead message queue or not.
     * 
     * @return <code>true</code> in case that dead messages of this destination will be sent to the 
     *         dead queue; <code>false</code> otherwise.
     * @throws JMSException in case the operation is not successful.
     */
    public boolean isKeepingDeadMessages() throws JMSException{
    	Object result = invoke("isKeepingDeadMessages", null, null);
		return ((Boolean)result).booleanValue();
    }

    /**
     * Gets the destination initialized status.
     *
     * @return the initialized status of the destination.
     * @throws JMSException in case the operation is not successful.
     */
    public boolean isInitialized() throws JMSException {
    	Object result = invoke("isInitialized", null, null);
		return ((Boolean)result).booleanValue();
    }
    
    /**
     * Sets the connection id of this destination.
     *
     * @param connectionID the identifier of the JMS client connection.
     * @throws JMSException in case the operation is not successful.
     */
    public void setConnectionID(long connectionID) throws JMSException {
    	// Passed as "long" to match the primitive parameter on the MBean.
    	invoke("setConnectionID", new Object[]{new Long(connectionID)}, new String[]{"long"});
    }

    /**
     * Gets the connection id of this destination.
     *
     * @return the identifier of the JMS client connection.
     * @throws JMSException in case the operation is not successful.
     */
    public long getConnectionID() throws JMSException {
    	Object result = invoke("getConnectionID", null, null);
		return ((Long)result).longValue();
    }
    
    /**
     * Sets the initialized flag of the destination.
     * 
     * @param isInitialized <code>true</code> in case that the destination is in 
     *                      status initialized and <code>false</code> otherwise.
     * @throws JMSException in case that the operation is not successful.   
     */
    public void setInitialized(boolean isInitialized) throws JMSException {
    	invoke("setInitialized", new Object[]{new Boolean(isInitialized)}, new String[]{"boolean"});
    }

	public boolean isArchivingPersistentMessages() throws JMSException {
    	Object result = invoke("isArchivingPersistentMessages", null, null);
		return ((Boolean)result).booleanValue();
	}
	
	public void setReferencingApplications(String[] applications) throws JMSException {
		// The array signature string must match what the MBean server resolves for String[] on the
		// target operation.
		invoke("setReferencingApplications", new Object[]{applications}, new String[]{String[].class.getName()});
	}
	
	public void setAgentKeepAliveTime(int timeInSeconds) throws JMSException{
		invoke("setAgentKeepAliveTime", new Object[]{new Integer (timeInSeconds)}, new String[]{"int"});
	}
	
	public int getAgentKeepAliveTime() throws JMSException {
		Object result = invoke("getAgentKeepAliveTime", null, null);
		return ((Integer)result).intValue();
	}
		
	public boolean isJMSXDeliveryCountEnabled() throws JMSException {
		Object result = invoke("isJMSXDeliveryCountEnabled", null, null);
		return ((Boolean)result).booleanValue();
	}
	
	public void setJMSXDeliveryCountEnabled(boolean enabled) throws JMSException{
		invoke("setJMSXDeliveryCountEnabled", new Object[]{new Boolean (enabled)}, new String[]{"boolean"});
	}
}
