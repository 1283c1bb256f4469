/*
 * Wraps an MBean implementation so that objects implementing JMXReference cross the JMX boundary
 * as their ObjectNames and are turned back into objects on the way in. Going out, attribute values
 * and operation results that are a JMXReference are replaced by getObjectName(). Coming in,
 * ObjectName values in setAttribute and invoke are looked up by canonical name in a static table
 * and swapped for the registered implementation when it is a JMXReference. The registration
 * callbacks keep that table filled: preRegister stashes the server and name, postRegister promotes
 * them and adds the implementation only on success, and preDeregister removes the entry and clears
 * the fields.
 */
package com.sap.jms.configuration.jmx;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.pj.jmx.mbeaninfo.StandardMBeanWrapper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Hashtable;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class JMSMBeanWrapper extends StandardMBeanWrapper implements MBeanRegistration {
    
    private final static Location tracer = Location.getLocation("com.sap.jms.configuration.jmx.JMSMBeanWrapper");
    private final static Category logger = Category.getCategory("/Applications/JMS");
    
    public static final String ATTRIBUTE_MBEAN_INTERFACE = "com.sap.jms.configuration.jmx.MBeanInterface";
    
    private MBeanServer m_mbeanServer = null;
    private MBeanServer m_hiddenServer = null;
    private ObjectName m_objectName;
    private ObjectName m_hiddenObjectName;
    
    private String m_mbeanInterface;
    /**
     * This is the value stored in the shared table; it is stored whether or not it implements
     * JMXReference, but lookups only use entries that do.
     */
    private Object m_mbeanImplementation;
    
    /**
     * Shared by every wrapper instance and guarded by synchronizing on the table itself. Keys are
     * written and read as the bare canonical name.
     */
    private static Hashtable localMBeanRepository = new Hashtable();
    
    public JMSMBeanWrapper(Object implementation, Class mbeanInterface, Properties props)
		throws NotCompliantMBeanException
    {
	super(implementation, mbeanInterface, props);
	this.m_mbeanInterface = mbeanInterface.getName();
        this.m_mbeanImplementation=implementation;
    }
    
    public Object getAttribute(String attribute) 
		throws AttributeNotFoundException, MBeanException, ReflectionException {
	Object value =  super.getAttribute(attribute);
        if (value instanceof JMXReference) 
                value = ((JMXReference) value).getObjectName();
        return value;
    }
    
    public void setAttribute(Attribute attribute)
		throws AttributeNotFoundException,
			InvalidAttributeValueException,
			MBeanException,
			ReflectionException
    {
        Object value=attribute.getValue();
        // Translation is skipped until registration has completed, because m_mbeanServer is set
        // only in postRegister.
        if ((value instanceof ObjectName) 
            && m_mbeanServer!=null
            && localMBeanRepository!=null) {
            ObjectName on=(ObjectName) value;
            Object impl=null;
            synchronized (localMBeanRepository) 
            {
                impl=localMBeanRepository.get(
                    on.getCanonicalName()
                );
            }
            // An ObjectName with no entry, or whose entry is not a JMXReference, falls through and
            // is set unchanged.
            if (impl!=null 
                && impl instanceof JMXReference) {
                super.setAttribute(new Attribute(attribute.getName(), (JMXReference)impl));
                return;
            }
        }
	super.setAttribute(attribute);
    }
    
    public Object invoke(String actionName, Object[] params, String[] signature)
		throws MBeanException, ReflectionException {
        if (m_mbeanServer!=null && params!=null)
        {
                // replace ObjectName parameters with the locally registered implementations
                for (int i=0; i<params.length; i++)
                {
                    // The caller's params array is changed in place, so after the call it holds
                    // the implementations instead of the ObjectNames.
                    if (params[i] instanceof ObjectName)
                    {
                        ObjectName on=(ObjectName) params[i];
                        try 
                        {
                            // A failed lookup is logged
                            // and the parameter stays an ObjectName, so one bad argument does not
                            // abort the invocation.
                            Object impl=localMBeanRepository.get(on.getCanonicalName());
                            if (impl!=null
                                && impl instanceof JMXReference) 
                            {
                                params[i]=impl;
                            }
                        }
                        catch (Exception e) 
                        {
                            logger.warningT(tracer, "invoke", new StringBuffer().append("Exception caught: ").append(e.getMessage()).toString());
                            LoggingHelper.traceThrowable(400, tracer, "invoke", e);
                        }
                    }
                }
        }
	Object ret = super.invoke(actionName, params, signature);
        // A returned JMXReference is turned back into its ObjectName, the reverse of the parameter
        // swap above.
        if (ret instanceof JMXReference) {
            ret = ((JMXReference) ret).getObjectName();
        }
        return ret;
    }

    protected Properties getProperties(MBeanInfo info) {
	Properties props = super.getProperties(info);
	props.put(ATTRIBUTE_MBEAN_INTERFACE, m_mbeanInterface);
	return props;
    }
    
    public void postDeregister() {
    }
    
    public void postRegister(Boolean registrationDone) {
	synchronized(this) {
	    if (registrationDone.booleanValue()) {
		// When registration failed, the stashed values are not promoted, so no table entry is
		// added.
		m_mbeanServer = m_hiddenServer;
		m_objectName = m_hiddenObjectName;
            // The put runs only if registration succeeded.
            synchronized (localMBeanRepository)
            {
                localMBeanRepository.put(m_objectName.getCanonicalName(), m_mbeanImplementation);
            }
	    }
        }
    }
    
    public void preDeregister()
		throws Exception {
	synchronized(this) {
	    synchronized(m_objectName) {
		// Requires a prior successful postRegister; otherwise m_objectName is null and the
		// synchronized statement throws NullPointerException. The key is the canonical name of the
		// same ObjectName used in the put, so it matches the stored entry.
		localMBeanRepository.remove(m_objectName.getCanonicalName());
	    }
	    m_mbeanServer = null;
	    m_objectName = null;
	}
    }

    public ObjectName preRegister(MBeanServer server, ObjectName name)
		throws Exception {
	synchronized(this) {
	    // The values are only stashed here; setAttribute and invoke see them after postRegister
	    // confirms the registration.
	    m_hiddenServer = server;
	    m_hiddenObjectName = name;
	}
	// The proposed name is returned unchanged, so the wrapper is registered under exactly the name
	// the server offered.
	return name;
    }
}
