package com.sap.jms.configuration.jmx;

import com.sap.jms.configuration.Configurable;
import com.sap.jms.server.JMSServerContainer;
import com.sap.jms.server.PrivilegedActionImpl;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.server.service.impl.LogServiceImpl;

import java.security.PrivilegedActionException;

import javax.jms.JMSException;
import javax.management.JMException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.security.auth.Subject;

/**
 * A proxy that transparently transforms the direct
 * invocation on the interface to invocation to the available MBean server.<br>
 * 
 */
public class JMSMBeanProxy implements Configurable {
	/** The MBean server used within the current environment - used for lookup. */
	protected MBeanServer mbeanServer = null;
	/** The managed MBean instance.*/
    protected ObjectName mbean = null;
	/** The security subject used for invocations */
	private static Subject subject = null;
	/** The JMS server container. */
	private static JMSServerContainer container = null;
	/** The log service used for tracing. */
	private static LogServiceImpl logger = null;
	
    /**
     * Holds only the server and the object name; every call is forwarded by name through invoke.
     */
    public JMSMBeanProxy(MBeanServer mbeanServer, ObjectName mbean){
    	this.mbeanServer = mbeanServer;
    	this.mbean = mbean;
    }
    
    /**
     * Sets the security subject.
     * @param subject the security subject.
     */
	public static void setSecuritySubject(Subject subject) {
		// The subject is static and shared by every proxy in the process; null means calls run
		// without a subject.
		JMSMBeanProxy.subject = subject;
	}
	
	/**
	 * Sets the container.
	 * @param container the container.
	 */
	public static void setContainer(JMSServerContainer container){
		JMSMBeanProxy.container = container;
	}
	
	/**
	 * Sets the log service.
	 * @param logger the logger.
	 */
	public static void setLogService(LogServiceImpl logger){
		JMSMBeanProxy.logger = logger;
	}
	
	/**
	 * Add a notification listener
	 */
	public void addNotificationListener(NotificationListener listener, NotificationFilter filter, java.lang.Object handback) {
		try{
			invoke("addNotificationListener", new Object[]{listener, filter, handback},
			new String[]{"javax.management.NotificationListener", "javax.management.NotificationFilter", "java.lang.Object"});
		    } catch(JMSException jmse){
		    	// Failures are logged and rethrown unchecked, so callers know the listener was not added.
		    	logException("com.sap.jms.configuration.jmx.addNotificationListener", (Throwable) jmse);
		    	throw new RuntimeException(jmse.getMessage(), jmse);
		    }
	}
	

	/**
	 * Remove a notification listener
	 */
	public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
		try{
			 invoke("removeNotificationListener", new Object[]{listener},
			new String[]{"javax.management.NotificationListener"});
		    } catch(JMSException jmse){
		    	// Any invocation failure is reported as ListenerNotFoundException, carrying only
		    	// the message.
		    	throw new ListenerNotFoundException(jmse.getMessage());
		    } 
	}


	   /**
		 * Gets the notification information in form of an array of objects.
		 */
	public MBeanNotificationInfo[] getNotificationInfo() {
		Object result = null;
		try{
			result = invoke("getNotificationInfo", null, null);			
		    } catch(JMSException jmse){
		    	logException("com.sap.jms.configuration.jmx", (Throwable) jmse);
		    }
		    // Returns null if the invocation failed.
		    return (MBeanNotificationInfo[]) result;
	}

	public void applyChanges() throws JMSException {
		invoke("applyChanges", null, null);
		
	}

	public void applyChanges(boolean should_create_new_resources) throws JMSException {
		invoke("applyChanges", new Object[]{new Boolean(should_create_new_resources)}, new String[]{"boolean"});
	}
	
	/**
	 * Unregisters the current MBean.
	 *
	 */
	public void unregister(){
		try {
			invoke("unregister", null, null);
		} catch (JMSException jmse) {
			logException("com.sap.jms.configuration.jmx", (Throwable) jmse);
		}
	}

    /**
     * Invokes a method on the remote MBean by name and signature.<br>
     * Note that real parameters and signatures must match in number
     * and respective position.
     *
     * @param method_name the method name to be invoked.
     * @param method_parameters the method parameters.
     * @param parameter_signature the formal parameters' types.
     * @throws JMSException in case the invocation is not successful.
     */
	protected Object invoke(String method_name, Object[] method_parameters,
			String[] parameter_signature) throws JMSException {
		try {
			// JMX failures are wrapped once; any other exception triggers one retry after the
			// container sets the JMX admin subject.
			return realInvoke(method_name, method_parameters, parameter_signature);
		} catch (JMSException jmse) {
			throw jmse;
		} catch (JMException jmxe) {
			throw new JMSServerException(
					JMSExceptionEnum.JMX_EXCEPTION_CAUGHT, new Object[]{jmxe.getMessage()}, jmxe);
		} catch (Exception exc) {
			//something unexpected happened - log the exception and try to set ctx explicitly
			logException("com.sap.jms.configuration.invoke", exc);
			// Without a container the retry runs in the same context as the first call.
			if (container != null)
				container.setJMXAdminSubject();
			//call realInvoke one more time
			try {
				return realInvoke(method_name, method_parameters, parameter_signature);
			} catch (Exception ee) {
				// A failure on the retry is always thrown as JMSServerException, wrapping it if
				// needed.
				if (ee instanceof JMSServerException)
					throw (JMSServerException) ee;
				else
					throw new JMSServerException(
							JMSExceptionEnum.JMX_EXCEPTION_CAUGHT,
							new Object[]{ee.getMessage()}, ee);
			}
		}
	}
	
	private Object realInvoke(String method_name, Object[] method_parameters,
			String[] parameter_signature) throws Exception {
		Object result = null;
		try {
			if (subject != null) {
				// perform the invoke with the provided subject (security
				// context)
				result = Subject.doAs(subject, new PrivilegedActionImpl(
						mbeanServer, mbean, method_name, method_parameters,
						parameter_signature));
			} else {// perform the invoke without subject
				result = mbeanServer.invoke(mbean, method_name,
						method_parameters, parameter_signature);
			}
			return result;
		} catch (PrivilegedActionException pae) {
			// Unwraps the privileged-action wrapper and then an MBeanException so callers see the
			// target MBean's own exception.
			Exception e = pae.getException();
			Exception rexp = null;
			if (e instanceof MBeanException)
				rexp = ((MBeanException) e).getTargetException();
			if (rexp != null)
				e = rexp;
			throw e;
		} catch (Exception e) {
			Exception cause = e;
			Exception rexp = null;
			// The same MBeanException unwrapping applies when the call ran without a subject.
			if (cause instanceof MBeanException)
				rexp = ((MBeanException) cause).getTargetException();
			if (rexp != null)
				cause = rexp;
			
			throw cause;
		}
	}
    
    protected static void logException(String location, Throwable exc) {
    	// Falls back to a default log service on first use when none was set; this is not
    	// synchronized.
    	if (logger == null) {//no log service set: create a default one
			logger = new LogServiceImpl();
		}
		// Logged with severity 500.
		logger.exception(500, location, exc);
	}
    
    public ObjectName getObjectName(){
    	return mbean;
    }
}
