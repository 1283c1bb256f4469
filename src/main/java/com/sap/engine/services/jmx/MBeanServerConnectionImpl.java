/*
 * Client-side implementation of the standard MBeanServerConnection that turns each JMX call into a
 * RequestMessage, which is a numeric request code plus an argument array, and sends it through a
 * JmxServiceMessageClient. Every remote call goes through invokeMbsInternal, which stamps the
 * source type, reads the result with the shared stream parameters and rethrows exceptions reported
 * by the remote side. Each public method then rethrows the checked JMX exceptions its interface
 * declares, plus JmxConnectorException and JMRuntimeException, and wraps anything else in a
 * JmxConnectorException. Notification listeners are first recorded in a ListenerRegistry taken
 * from the JmxFrame, which yields a ListenerID; the listener is then registered on the server
 * under that ID, and the local entry is undone when that step fails. Removal runs the other way
 * round: the registry hands back the IDs, and these are sent to the server in one request.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.connector.notification.ListenerID;
import com.sap.engine.services.jmx.connector.notification.ListenerRegistry;
import com.sap.engine.services.jmx.connector.notification.ServerSideNotificationFilter;
import com.sap.engine.services.jmx.connector.notification.ServerSideNotificationListener;
import com.sap.engine.services.jmx.connector.p4.P4ConnectorClient;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxImplementationException;
import com.sap.engine.services.jmx.exception.RemoteMBeanServerException;
import com.sap.jmx.remote.JmxConnectionClosable;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * This is the class connecting Jmx client and the Jmx service. It implements
 * the javax.management.MBeanServerConnection interface.
 */
public class MBeanServerConnectionImpl 

	implements MBeanServerConnection, Serializable, JmxConnectionClosable {

	/**
	 * Contains a reference to the internal Jmx client class.
	 */
	private transient P4ConnectorClient jmxP4Connector;
	
	/**
	 * Contains the target id of this <code>MBeanServerConnectionImpl</code> instance.
	 */
	private final int targetID;
	
	/**
	 * Contains a reference to the id of this <code>MBeanServerConnectionImpl</code> 
	 * instance's source as <code>String</code>.
	 */
	private final String sourceID; 
	
	/**
	 * Contains a reference to the type of this <code>MBeanServerConnectionImpl</code>
	 * instance's source .
	 */
	private final byte sourceType;
	
	/**
	 * Contains a reference to the <code>ListenerRegistry</code>. This registry
	 * keeps all notification listeners added for the Jmx service/MBeanServer through
	 * this <code>MBeanServerConnectionImpl</code> instance
	 */
	private final transient ListenerRegistry listenerRegistry;		
							
	/**
	 * Contains a reference to a <code>JmxFrame</code> instance. The <code>JmxFrame</code>
	 * instance provides the listener registry for the notification listeners added 
	 * through this <code>MBeanServerConnectionImpl</code> instance
	 */
	private final transient JmxFrame frame;
	
	/**
	 * A reference to the stream parameters used when reading the results of
	 * the responses.
	 */
	private final transient Map streamParams;
	
	/**
	 * A reference to the <code>JmxServiceMessageClient</code> responsible for
	 * sending requests and receiving responses.
	 */
	private final transient JmxServiceMessageClient invoker;

	/**
	 * A constructor taking as parameters an instance of <code>JmxServiceMessageClient</code>,
	 * the target id of this <code>MBeanServerConnectionImpl</code> instance,
	 * the <code>JmxFrame</code> instance holding the notification listener 
	 * registered through this <code>MBeanServerConnectionImpl</code> instance
	 * and any stream parameters.
	 * 
	 * @param invoker - an instance of <code>JmxServiceMessageClient</code>
	 * @param targetID - the target id of this <code>MBeanServerConnectionImpl</code> 
	 * 	instance
	 * @param frame - the <code>JmxFrame</code> instance holding the notification
	 * 	listener registered through this <code>MBeanServerConnectionImpl</code> instance
	 * @param streamParams - any stream parameters
	 * @param sourceType - the type of this <code>MBeanServerConnectionImpl</code>
	 * instance's source
	 * 
	 */
	public MBeanServerConnectionImpl(JmxServiceMessageClient invoker, int targetID, JmxFrame frame, Map streamParams, byte sourceType) {
		this.invoker = invoker;
		this.targetID = targetID;
		this.frame = frame;
		this.streamParams = streamParams;
		this.sourceType = sourceType;
		// Without a frame there is no listener registry and no source id; both fields are final,
		// so each branch must assign them exactly once.
		if (frame == null) {
			this.listenerRegistry = null;
			this.sourceID = null; 
		} else {
			// The registry is chosen by this connection's target id. The frame's element id
			// becomes the source id that is embedded in the server-side listener and filter
			// wrappers created further down.
			this.listenerRegistry = frame.getListenerRegistry(targetID);
			this.sourceID = frame.getElementIdAsString();
		}
	}

	/**
	 * A constructor taking as parameters the internal Jmx client, an instance 
	 * of <code>JmxServiceMessageClient</code>, the target id of this 
	 * <code>MBeanServerConnectionImpl</code> instance, the <code>JmxFrame</code> 
	 * instance holding the notification listener registered through this 
	 * <code>MBeanServerConnectionImpl</code> instance and any stream parameters.
	 * 
	 * @param p4ConnectorClient - the internal Jmx client
	 * @param invoker - an instance of <code>JmxServiceMessageClient</code>
	 * @param targetID - the target id of this <code>MBeanServerConnectionImpl</code> 
	 * 	instance
	 * @param frame - the <code>JmxFrame</code> instance holding the notification
	 * 	listener registered through this <code>MBeanServerConnectionImpl</code> instance
	 * @param streamParams - any stream parameters
	 * @param sourceType - the type of this <code>MBeanServerConnectionImpl</code>
	 * instance's source
	 * 
	 */
	public MBeanServerConnectionImpl(P4ConnectorClient p4ConnectorClient,
			JmxServiceMessageClient invoker, int targetID, JmxFrame frame, Map streamParams, byte sourceType) {
		// All final fields are set by the main constructor; this overload adds only the
		// P4ConnectorClient, which is the one thing close() acts on.
		this(invoker, targetID, frame, streamParams, sourceType);
		this.jmxP4Connector = p4ConnectorClient;
	}

	/**
	 * Closes the internal Jmx client of this <code>MBeanServerConnectionImpl</code>
	 * instance, if there is one.
	 */
	public void close() {
		// The field is transient, so after deserialization it is null, just as after the
		// five-argument constructor; in both cases close() does nothing.
		if (jmxP4Connector != null) {
			jmxP4Connector.close();
		}
	}
	
	/**
	 * When the frame supplies an application class loader name, the call becomes request 2 with
	 * that name appended as a third argument; otherwise request 1 sends only className and name.
	 * The catch chain passes the declared JMX exceptions through unchanged, so callers see the
	 * same types a local MBeanServer would throw.
	 */
	public ObjectInstance createMBean(String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException {
		ObjectName appLoaderName = null;
		if (frame != null) {			
			appLoaderName = frame.getApplicationClassLoaderName();
		}
		try {
			// The frame's loader name is null when there is no frame or when the frame reports
			// none, and either case falls back to the plain request without a loader.
			if (appLoaderName == null) {
				return (ObjectInstance) invokeMbsInternal(new RequestMessage(
							1, 
							new Object[] {className, name}));
			} else {
				return (ObjectInstance) invokeMbsInternal(new RequestMessage(
							2, 
							new Object[] {className, name, appLoaderName}));
			}
		} catch (ReflectionException re) {
			throw re;
		} catch (InstanceAlreadyExistsException iaee) {
			throw iaee;
		} catch (MBeanRegistrationException mbre) {
			// MBeanRegistrationException is a subclass of MBeanException, so it has to be caught
			// first; with the two catches swapped, the code would not compile.
			throw mbre;
		} catch (MBeanException mbe) {
			throw mbe;
		} catch (NotCompliantMBeanException ncmbe) {
			throw ncmbe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			// Anything not rethrown above ends up here with its cause attached. For example, an
			// IntrospectionException coming back from invokeMbsInternal, which this method does
			// not declare, surfaces as a JmxConnectorException.
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Sends request 2 with the caller's loader name and ignores the frame's application loader.
	 * Unlike the two-argument form it passes InstanceNotFoundException through, which the
	 * interface declares for a loader that is not registered.
	 */
	public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException, IOException {
		try {
			return (ObjectInstance) invokeMbsInternal(new RequestMessage(
							2, 
							new Object[] {className, name, loaderName}));
		} catch (ReflectionException re) {
			throw re;
		} catch (InstanceAlreadyExistsException iaee) {
			throw iaee;
		} catch (MBeanRegistrationException mbre) {
			throw mbre;
		} catch (MBeanException mbe) {
			throw mbe;
		} catch (NotCompliantMBeanException ncmbe) {
			throw ncmbe;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Uses the same loader selection as the two-argument createMBean. Request 3 sends className,
	 * name, params and signature, while request 4 inserts the frame's loader name between name and
	 * params, the same order the explicit-loader overload below uses.
	 */
	public ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException {
		ObjectName appLoaderName = null;
		if (frame != null) {			
			appLoaderName = frame.getApplicationClassLoaderName();
		}
		try {
			if (appLoaderName == null) {
				Object[] p = new Object[] {className, name, params, signature};
				RequestMessage req = new RequestMessage(3, p);
				return (ObjectInstance) invokeMbsInternal(req);
			} else {
				return (ObjectInstance) invokeMbsInternal(new RequestMessage(
							4, 
							new Object[] {className, name, appLoaderName, params, signature}));
			}
		} catch (ReflectionException re) {
			throw re;
		} catch (InstanceAlreadyExistsException iaee) {
			throw iaee;
		} catch (MBeanRegistrationException mbre) {
			throw mbre;
		} catch (MBeanException mbe) {
			throw mbe;
		} catch (NotCompliantMBeanException ncmbe) {
			throw ncmbe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Request 4 with the caller's loader name in third position; params and signature follow it
	 * unchanged.
	 */
	public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException, IOException {
		try {
			return (ObjectInstance) invokeMbsInternal(new RequestMessage(
							4, 
							new Object[] {className, name, loaderName, params, signature}));
		} catch (ReflectionException re) {
			throw re;
		} catch (InstanceAlreadyExistsException iaee) {
			throw iaee;
		} catch (MBeanRegistrationException mbre) {
			throw mbre;
		} catch (MBeanException mbe) {
			throw mbe;
		} catch (NotCompliantMBeanException ncmbe) {
			throw ncmbe;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Request 18 with the name as its only argument; whatever the server returns is discarded.
	 */
	public void unregisterMBean(ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException, IOException {
		try {
			invokeMbsInternal(new RequestMessage(
						18, 
						new Object[] {name}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (MBeanRegistrationException mbre) {
			throw mbre;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * The value is returned exactly as ResponseMessage.getResult rebuilds it with this
	 * connection's stream parameters; unlike the other getters, no cast is applied.
	 */
	public Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException {
		try {
			RequestMessage rm = new RequestMessage(
						5, 
						new Object[] {name, attribute});
			return invokeMbsInternal(rm);
		} catch (MBeanException mbe) {
			throw mbe;
		} catch (AttributeNotFoundException anfe) {
			throw anfe;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (ReflectionException re) {
			throw re;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * InvalidAttributeValueException gets its own catch because the interface declares it; without
	 * that catch it would fall into the generic branch and reach the caller as a
	 * JmxConnectorException.
	 */
	public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException, IOException {
		try {
			invokeMbsInternal(new RequestMessage(
						16, 
						new Object[] {name, attribute}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (AttributeNotFoundException anfe) {
			throw anfe;
		} catch (InvalidAttributeValueException iave) {
			throw iave;
		} catch (MBeanException mbe) {
			throw mbe;
		} catch (ReflectionException re) {
			throw re;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * The cast expects the server to return an AttributeList. A result of another type raises
	 * ClassCastException, which is not a JMRuntimeException, so the generic catch wraps it as a
	 * JmxConnectorException.
	 */
	public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException, IOException {
		try {
			return (AttributeList) invokeMbsInternal(new RequestMessage(
						6, 
						new Object[] {name, attributes}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (ReflectionException re) {
			throw re;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Request 17 carries the whole list. The returned AttributeList holds whatever the server
	 * reports back, not the input list.
	 */
	public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException, IOException {
		try {
			return (AttributeList) invokeMbsInternal(new RequestMessage(
						17, 
						new Object[] {name, attributes}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (ReflectionException re) {
			throw re;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * The operation's params and signature go unchanged as the third and fourth arguments of
	 * request 11, and the operation's return value comes back without a cast. An exception raised
	 * by the operation reaches the caller as the JMException that invokeMbsInternal unwraps from a
	 * RemoteMBeanServerException.
	 */
	public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException {
		try {
			return invokeMbsInternal(new RequestMessage(
						11, 
						new Object[] {name, operationName, params, signature}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (MBeanException mbe) {
			throw mbe;
		} catch (ReflectionException re) {
			throw re;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Requests that need no arguments pass null rather than an empty array.
	 */
	public String getDefaultDomain() throws IOException {
		try {
			return (String) invokeMbsInternal(new RequestMessage(
							7, 
							null)); 
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Request 8 with no arguments; the result is cast to Integer and may therefore be null.
	 */
	public Integer getMBeanCount() throws IOException {
		try {
			return (Integer) invokeMbsInternal(new RequestMessage(
						8, 
						null));
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * The Boolean result is auto-unboxed. A null result would throw NullPointerException, which
	 * the generic catch turns into a JmxConnectorException.
	 */
	public boolean isRegistered(ObjectName name) throws IOException {
		try {
			return (Boolean) invokeMbsInternal(new RequestMessage(
						13, 
						new Object[] {name}));
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Request 9. IntrospectionException is declared here and rethrown as itself, whereas the
	 * createMBean methods wrap it.
	 */
	public MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException, IOException {
		try {
			return (MBeanInfo) invokeMbsInternal(new RequestMessage(
						9, 
						new Object[] {name}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (IntrospectionException ie) {
			throw ie;
		} catch (ReflectionException re) {
			throw re;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	public ObjectInstance getObjectInstance(ObjectName name) throws InstanceNotFoundException, IOException {
		try {
			return (ObjectInstance) invokeMbsInternal(new RequestMessage(
						10, 
						new Object[] {name}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Request 12 sends name and className, and the Boolean result is unboxed just as in
	 * isRegistered.
	 */
	public boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException, IOException {
		try {
			return (Boolean) invokeMbsInternal(new RequestMessage(
						12, 
						new Object[] {name, className}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Returns the raw Set from the server; queryMBeans uses request 14 and queryNames request 15,
	 * and otherwise the two are identical.
	 */
	public Set queryMBeans(ObjectName pattern, QueryExp query) throws IOException {
		try {
			return (Set) invokeMbsInternal(new RequestMessage(
						14, 
						new Object[] {pattern, query}));
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	public Set queryNames(ObjectName pattern, QueryExp query) throws IOException {
		try {
			return (Set) invokeMbsInternal(new RequestMessage(
						15, 
						new Object[] {pattern, query}));
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Sends the request to the Jmx service and returns the result, rethrowing
	 * exceptions reported by the remote side.
	 */
	private Object invokeMbsInternal(RequestMessage rm) throws JmxConnectorException, JMException {
		// Each request is stamped here with this connection's source type, so no public method has
		// to set it.
		rm.setSourceType(this.sourceType);
		ResponseMessage resp = invoker.invokeMbs(rm);
		// The result is read before the exception flag is checked, because on failure the result
		// itself is the exception object.
		Object result = resp.getResult(streamParams);
		if (resp.isException()) {
			// fillInStackTrace records the current client thread's stack, so the rethrown
			// exception points at this call and not at where it was built or deserialized.
			if (result instanceof JmxConnectorException) {
				((JmxConnectorException) result).fillInStackTrace();
				throw (JmxConnectorException) result;
			} else if (result instanceof RemoteMBeanServerException) {
				Throwable t = ((RemoteMBeanServerException) result).getCause();
				if (t instanceof JMException) {
					t.fillInStackTrace();
					throw (JMException) t;
				} else if (t instanceof JMRuntimeException) {
					t.fillInStackTrace();
					throw (JMRuntimeException) t;
				} else {
					// Any other cause, for example a plain RuntimeException raised inside the
					// MBean, becomes a JmxConnectorException with jmx_2218, the cause's class name
					// and the response text.
					throw new JmxConnectorException("jmx_2218", new Object[] {t.getClass().getName(), resp.toString()});
				}
			} else {
				// An exception result that is neither kind of wrapper leaves as jmx_2219, with its
				// class name and the response text.
				throw new JmxConnectorException("jmx_2219", new Object[] {result.getClass().getName(), resp.toString()});
			}
		}
		return result;
	}
 
	/**
	 * Registration is local first. When the registry returns no ListenerID the method returns
	 * without contacting the server. Otherwise the handback is marshalled, the listener and filter
	 * are replaced by server-side forms tied to that ID, and request 25 registers them.
	 */
	public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException {
		if (name == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null."));
		} 
		if (listener == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("NotificationListener cannot be null."));
		}
		
		ListenerID id = this.listenerRegistry.addNotificationListener(name, listener, filter, handback);
		if (id != null) {
			// For an ordinary client listener this yields null. The handback is then not sent; it
			// stays only in the registry entry made just above.
			MarshalledObject h = getMarshalledHandback(listener, handback);
			ServerSideNotificationListener l = getServerSideListener(listener, filter, id);
			ServerSideNotificationFilter f = getServerSideFilter(filter, id);
			// isSuccess stays false on every exit by exception, including the rethrown ones, so
			// the finally block removes the registry entry exactly when the server-side
			// registration did not complete.
			boolean isSuccess = false;
			try {
				addServerSideListener(id, name, l, f, h);
				isSuccess = true;
			} catch (InstanceNotFoundException infe) {
				throw infe;
			} catch (JmxConnectorException jmxce) {
				throw jmxce;			
			} catch (JMRuntimeException jmre) {
				throw jmre;
			} catch (Exception e) {
				throw new JmxConnectorException("jmx_1101", e);
			} finally {
				if (!isSuccess) {
					try {
						this.listenerRegistry.removeNotificationListener(name, listener, filter, handback);
					} catch (ListenerNotFoundException lnfe) { /* At the beginning of this method the specified 
						listener + filter + handback are being put into listener registry so this should never happen. */ }
				}
			}
		}
	}

	/**
	 * A listener that already is a ServerSideNotificationListener is sent as is. Any other
	 * listener is replaced by a JmxServiceServerSideListener that carries only this connection's
	 * source id and the ListenerID, so the client listener object is not part of the request.
	 */
	private ServerSideNotificationListener getServerSideListener(NotificationListener listener, NotificationFilter filter, ListenerID id) {
		if (listener instanceof ServerSideNotificationListener) {
			return (ServerSideNotificationListener) listener;
		} else {
			return new JmxServiceServerSideListener(this.sourceID, id);
		}
	}
	
	/**
	 * A null filter stays null and is sent as null. A filter that is not server-side is replaced
	 * by a JmxServiceServerSideFilter carrying the same source id and ListenerID as the listener
	 * wrapper.
	 */
	private ServerSideNotificationFilter getServerSideFilter(NotificationFilter filter, ListenerID id) {
		if (filter == null) {
			return null;
		}
		if (filter instanceof ServerSideNotificationFilter) {
			return (ServerSideNotificationFilter) filter;
		} else {
			return new JmxServiceServerSideFilter(this.sourceID, id);
		}
	}

	/**
	 * A handback is marshalled only for a ServerSideNotificationListener or a listening MBean's
	 * ObjectName; for any other listener the result is null. An existing MarshalledObject is
	 * reused instead of being wrapped again. The MarshalledObject constructor serializes the
	 * handback at once, so a non-serializable handback fails here with an IOException before
	 * anything is sent.
	 */
	private MarshalledObject getMarshalledHandback(Object listener, Object handback) throws IOException {
		if (listener instanceof ServerSideNotificationListener || listener instanceof ObjectName) {
			if (handback instanceof MarshalledObject) {
				return (MarshalledObject) handback;
			} else {
				return new MarshalledObject(handback);
			}
		} else {
			return null;
		}
	}

	/**
	 * Removes the exact listener, filter and handback triple from the registry. When the registry
	 * yields a ListenerID, request 27 asks the server to drop that single registration.
	 */
	public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		if (name == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));
		} 
		if (listener == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("NotificationListener cannot be null"));
		}

		ListenerID id = this.listenerRegistry.removeNotificationListener(name, listener, filter, handback);
		if (id != null) {
			removeServerSideListeners(new ListenerID[] {id});
		}
	}

	/**
	 * A listening MBean is recorded in the local registry only when a filter is given, because a
	 * ListenerID is needed only to build the server-side filter. Without a filter, request 26 is
	 * sent with a null id and a null filter. A null id from the registry despite a filter raises
	 * JmxImplementationException before anything is sent.
	 */
	public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, IOException {
		if (name == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));
		} 
		if (listener == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));
		}
		
		ListenerID id = null;
		ServerSideNotificationFilter f = null;
		if (filter != null) {
			id = this.listenerRegistry.addNotificationListener(name, listener, filter, handback);
			if (id != null) {
				f = getServerSideFilter(filter, id);
			} else {
				throw new JmxImplementationException("jmx_1102");
			}
		}
		// The listener here is an ObjectName, so the handback is always marshalled for this
		// overload.
		MarshalledObject h = getMarshalledHandback(listener, handback);
		boolean isSuccess = false;
		try {
			addServerSideListener(id, name, listener, f, h);
			isSuccess = true;
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		} finally {
			// The local entry is undone only when a filter was given, since without one nothing
			// was recorded in the registry.
			if (!isSuccess && filter != null) {
				try {
				this.listenerRegistry.removeNotificationListener(name, listener, filter, handback);
				} catch (ListenerNotFoundException lnfe) {/* At the beginning of this method the specified 
					listener + filter + handback are being put into listener registry so this should never happen. */};
			}
		}
	}

	/**
	 * Removes every registration of this listener on the MBean, whatever its filter and handback.
	 * The registry returns all matching IDs, and they go to the server together in one request.
	 */
	public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		if (name == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));
		} 
		if (listener == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("NotificationListener cannot be null"));
		}

		ListenerID[] ids = this.listenerRegistry.removeNotificationListener(name, listener);
		if (ids != null) {
			removeServerSideListeners(ids);
		}
	}

	public void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		if (name == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));
		} 
		if (listener == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));
		}

		// Unlike the other removal calls, this registry lookup also receives the connection's
		// target id.
		ListenerID[] ids = this.listenerRegistry.removeNotificationListener(this.targetID, name, listener);
		if (ids != null) {
			removeServerSideListeners(ids);
		}
	}

	public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		if (name == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("ObjectName cannot be null"));
		} 
		if (listener == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("NotificationListener cannot be null"));
		}

		// The exact name, listener MBean, filter and handback must match a registry entry. A
		// registration made without a filter was never recorded locally, so it is not found
		// through this lookup.
		ListenerID id = this.listenerRegistry.removeNotificationListener(name, listener, filter, handback);
		if (id != null) {
			removeServerSideListeners(new ListenerID[] {id});
		}
	}
	
	/**
	 * Adds a <code>NotificationListener</code> to the Jmx service. This
	 * listener is being identified by a <code>ListenerID</code> instance.
	 * 
	 * @param id - the <code>ListenerID</code> identifying the listener
	 * @param name - the <code>ObjectName</code> of the MBean of interest
	 * @param listener - the <code>NotificationListener</code> instance to be
	 * 	added
	 * @param filter - the <code>ServerSideNotificationFilter</code> instance to
	 * 	be added
	 * @param handback - the <code>Object</code> handback if such 
	 * @throws InstanceNotFoundException - thrown when the MBean of interest 
	 * 	cannot be found
	 * @throws IOException
	 */
	private void addServerSideListener(ListenerID id, ObjectName name,
			NotificationListener listener, ServerSideNotificationFilter filter, 
			MarshalledObject handback) throws InstanceNotFoundException, IOException {
		// Request 25 carries the listener object itself, which by now is a server-side listener,
		// together with its ListenerID, filter and marshalled handback.
		try { 
			invokeMbsInternal(new RequestMessage(25, 
					new Object[] {id, name, listener, filter, handback}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Adds the listening MBean given by its <code>ObjectName</code> as a
	 * listener to the Jmx service. This listener is being identified by a 
	 * <code>ListenerID</code> instance, if a filter is given.
	 * 
	 * @param id - the <code>ListenerID</code> identifying the listener
	 * @param name - the <code>ObjectName</code> of the MBean of interest
	 * @param listener - the <code>ObjectName</code> of the listening MBean
	 * @param filter - the <code>ServerSideNotificationFilter</code> instance to
	 * 	be added
	 * @param handback - the <code>Object</code> handback if such 
	 * @throws InstanceNotFoundException - thrown when the MBean of interest 
	 * 	cannot be found
	 * @throws IOException
	 */
 	private void addServerSideListener(ListenerID id, ObjectName name,
 			ObjectName listener, ServerSideNotificationFilter filter,
			MarshalledObject handback) throws InstanceNotFoundException, IOException {
			
		// Request 26 sends the listening MBean's name instead of a listener object; id and filter
		// are both null when no filter was given.
		try {
			invokeMbsInternal(new RequestMessage(26, 
					new Object[] {id, name, listener, filter, handback}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	private void removeServerSideListeners(ListenerID[] ids) 
 			throws InstanceNotFoundException, ListenerNotFoundException, IOException {
		try {
			// All IDs travel in a single request 27. ListenerNotFoundException from the server is
			// passed through, so callers get the same declared exception whether the miss is local
			// or remote.
			invokeMbsInternal(new RequestMessage(27, 
					new Object[] {ids}));
		} catch (InstanceNotFoundException infe) {
			throw infe;
		} catch (ListenerNotFoundException lnfe) {
			throw lnfe;
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}
	
	/**
	 * Sends a ListenerID and a notification with request 28 and returns the server's Boolean
	 * without unboxing it, so a null answer reaches the caller as null.
	 */
	public Boolean checkEnabled(ListenerID id, Notification notif) throws IOException {
		try {
			return (Boolean) invokeMbsInternal(new RequestMessage(
						28, 
						new Object[] {id, notif}));
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}
	
	/**
	 * Request 29 hands the server a notification together with the ListenerID it belongs to; the
	 * result is ignored.
	 */
	public void sendNotification(ListenerID id, Notification notif) throws IOException {
		try {
			invokeMbsInternal(new RequestMessage(
						29, 
						new Object[] {id, notif}));
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}

	/**
	 * Request 30 takes no arguments; the result is cast to String[].
	 */
	public String[] getDomains() throws IOException {
		try {
			return (String[]) invokeMbsInternal(new RequestMessage(
							30, 
							null));
		} catch (JmxConnectorException jmxce) {
			throw jmxce;			
		} catch (JMRuntimeException jmre) {
			throw jmre;
		} catch (Exception e) {
			throw new JmxConnectorException("jmx_1101", e);
		}
	}
}
