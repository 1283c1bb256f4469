package com.sap.pj.jmx.server.interceptor;

import com.sap.pj.jmx.server.MBeanServerDelegateHub;

import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

/**
 * This class implements an interceptor chain to be added to an MBeanServer. A new
 * interceptor can be added from within an MBean call.
 */
public class MBeanServerInterceptorChain implements MBeanServer, MBeanServerInterceptorChainMBean {
	// name of the InterceptorChain MBean
	public static final String MBEAN_SERVER_INTERCEPTOR_CHAIN_NAME = "JMImplementationHidden:type=MBeanServerInterceptorChain";

	// name of the MBeanServer wrapper MBean
	public static final String MBEAN_SERVER_INTERCEPTOR_WRAPPER_NAME = "JMImplementationHidden:type=MBeanServerWrapperInterceptor";
	
	// pointer to the inner MBeanServer
	private MBeanServer inner = null;

	// the interceptor chain
	private LinkedList<MBeanServerInterceptor> interceptors = null;

	// map of interceptor names to interceptors
	private HashMap<ObjectName, MBeanServerInterceptor> interceptorNames = null;

	// interceptor wrapper for the inner mbean server
	private MBeanServerWrapperInterceptor wrapper = null;

	// Started = true when interception starts
	// At startup this variable protects the interceptor chain from incomplete initialization 
	private boolean started = false;

	// this flag controls if the interceptor chain itself as well as its interceptors should
	// be exposed as MBeans. This value is initialized from the creator of the interceptor chain
	private final boolean exposeMBeans;

	// delegate hub stub that is used to register the MBeanServer delegate
	// this will allow to register and unregister notification listeners
	// to and from the MBeanServer delegate.
	private MBeanServerDelegateHub delegateHub = null;
	
	/** ========================================================================
	 * Constructor for the MBeanServerInterceptorChain object.
	 * @param exposeMBeans - controls if all instances should be exposed as MBeans
	 * @param delegate - callers delegate implementation - either real or hub
	 */
	MBeanServerInterceptorChain(boolean exposeMBeans, MBeanServerDelegate delegate) {
		super();
		this.interceptors = new LinkedList<MBeanServerInterceptor>();
		this.interceptorNames = new HashMap<ObjectName, MBeanServerInterceptor>();
		// This is fixed for the lifetime of the chain. It decides whether the chain, the wrapper
		// and every named interceptor are also registered as MBeans on the inner server.
		this.exposeMBeans = exposeMBeans;

		// extract the delegate hub from the given delegate implementation
		if (delegate instanceof MBeanServerDelegateHub) {
			this.delegateHub = (MBeanServerDelegateHub)delegate;
		}
	}

	/** ========================================================================
	 * Getter for inner MBeanServer.
	 * @return the inner MBeanServer
	 */
	MBeanServer getInner() {
		return this.inner;
	}

	/** ========================================================================
	 * Set the inner MBeanServer and register the InterceptorChain MBean
	 * with the new inner server.
	 * @param inner the inner MBeanServer
	 * @throws InternalError - if the inner server was already set
	 */
	void setInner(MBeanServer inner) throws InternalError {
		// check !!
		if (this.inner != null) {
			throw new InternalError("Inner MBeanServer must be set only once");
		}

		// register this chain as MBean with the new inner server if the
		// chain should be exposed as MBeans via this interceptor chain itself
		if (this.exposeMBeans == true) {
			// build the object name - must exist, should never fail!
			ObjectName chainName = null;
			try {
				// register as MBEAN_SERVER_INTERCEPTOR_CHAIN_NAME
				chainName = new ObjectName(MBEAN_SERVER_INTERCEPTOR_CHAIN_NAME);
			} catch (Exception ex) {
				throw new InternalError("Invalid ObjectName for InterceptorChain");
			}
	
			// register the interceptor chain as MBean directly to innermost server
			// this MBeanServer is not yet ready for interception
			try {
				inner.registerMBean(this, chainName);
			} catch (Exception ex) {
				throw new InternalError("InterceptorChain can not be registered as MBean");
			}
		}

		// set inner server for chain
		this.inner = inner;

		// build the object name - must exist, should never fail!
		ObjectName wrapperName = null;
		try {
			// register as MBEAN_SERVER_INTERCEPTOR_WRAPPER_NAME
			wrapperName = new ObjectName(MBEAN_SERVER_INTERCEPTOR_WRAPPER_NAME);
		} catch (Exception ex) {
			throw new InternalError("Invalid ObjectName for MBeanServerWrapper");
		}

		// the wrapper will be used as innermost interceptor
		this.wrapper = new MBeanServerWrapperInterceptor(inner);
			
		// When exposeMBeans is set, this also registers the wrapper on the inner server under
		// MBEAN_SERVER_INTERCEPTOR_WRAPPER_NAME.
		try {
			addInterceptor((MBeanServerInterceptor)this.wrapper, wrapperName);
		} catch (Exception ex) {
			throw new InternalError("MBeanServerWrapper can not be registered as Interceptor");
		}
			
	}
		
	/** ========================================================================
	 * Method for removing notification listeners from the MBeanserver that are
	 * not registered to a specific MBean.
	 * @param name - the MBean to unregister from
	 * @param listener - the listener to be removed
	 * @param filter - the listeners filter
	 * @param handback - the handback
	 * @throws InstanceNotFoundException
	 * @throws ListenerNotFoundException
	 */
	public void removeNotificationListener(
		final ObjectName name,
	 	final NotificationListener listener,
		final NotificationFilter filter,
		final Object handback) throws InstanceNotFoundException, ListenerNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().removeNotificationListener(context, name, listener, filter, handback);
	}

	/** ========================================================================
	 * Method for removing notification listeners from the MBeanserver that are
	 * not registered to a specific MBean.
	 * @param name - the MBean to unregister from
	 * @param listener - the ObjectName of the listener to be removed
	 * @param filter - the listeners filter
	 * @param handback - the handback
	 * @throws InstanceNotFoundException
	 * @throws ListenerNotFoundException
	 */
	public void removeNotificationListener(
		final ObjectName name,
	 	final ObjectName listener,
		final NotificationFilter filter,
		final Object handback) throws InstanceNotFoundException, ListenerNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().removeNotificationListener(context, name, listener, filter, handback);
	}

	/** ========================================================================
	 * Get a specific attribute value
	 * @param name - the ObjectName of the MBean that holds the attribute
	 * @param attribute - the name of the attribute
	 * @return the attributes value
	 * @throws MBeanException
	 * @throws AttributeNotFoundException
	 * @throws InstanceNotFoundException
	 * @throws ReflectionException
	 */
	public Object getAttribute(
		final ObjectName name,
	 	final String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getAttribute(context, name, attribute);
	}

	/** ========================================================================
	 * Get a list of attributes values
	 * @param name - the ObjectName of the MBean that holds the attributes
	 * @param attributes - the names of the attributes to be retrieved
	 * @return the attributes values connected to their names
	 * @throws InstanceNotFoundException
	 * @throws ReflectionException
	 */
	public AttributeList getAttributes(
		final ObjectName name,
	 	final String[] attributes) throws InstanceNotFoundException, ReflectionException {

		// method result
		AttributeList al = null;

		// create context
		final InvocationContext ctx = null;
		
		// invoke interceptor stub
		al = getFirstInterceptor().getAttributes(ctx, name, attributes);			
		
		// return to caller
		return al;
	}

	/** ========================================================================
	 * Creates an object using class of type className using one of the
	 * available class loaders.
	 * @param className the objects type
	 * @return the new object
	 * @throws ReflectionException
	 * @throws MBeanException
	 */
	public Object instantiate(
		final String className) throws ReflectionException, MBeanException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().instantiate(context, className);
	}

	/** ========================================================================
	 * Creates an object using class of type className using one of the
	 * available class loaders.
	 * @param className the objects type
	 * @param loaderName ObjectName of the classloader to be used
	 * @return the new object
	 * @throws MBeanException
	 * @throws InstanceNotFoundException
	 * @throws ReflectionException
	 */	
	public Object instantiate(
		final String className,
		final ObjectName loaderName) throws ReflectionException, MBeanException, InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().instantiate(context, className, loaderName);
	}

	/** ========================================================================
	 * Creates an object using class of type className using one of the
	 * available class loaders.
	 * The parameter types in the parameters list must match the signature
	 * within the classes constructor.
	 * @param className type of the object
	 * @param params parameters for the constructor
	 * @param signature signature of the object to be created 
	 * @return the new object
	 * @throws ReflectionException
	 * @throws MBeanException
	 */	
	public Object instantiate(
		final String className,
		final Object[] params,
		final String[] signature) throws ReflectionException, MBeanException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().instantiate(context, className, params, signature);
	}
	
	/** ========================================================================
	 * Creates an object using class of type className using one of the
	 * available class loaders.
	 * The parameter types in the parameters list must match the signature
	 * within the classes constructor.
	 * @param className type of the object
	 * @param loaderName ObjectName of the classloader to be used
	 * @param params parameters for the constructor
	 * @param signature signature of the object to be created 
	 * @return the new object
	 * @throws ReflectionException
	 * @throws MBeanException
	 */
	
	public Object instantiate(
		final String className,
		final ObjectName loaderName,
		final Object[] params,
		final String[] signature) throws ReflectionException, MBeanException, InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().instantiate(context, className, loaderName, params, signature);
	}

	/** ========================================================================
	 * Creates a new MBean instance of the requested class using the
	 * default argumentless constructor of that class.
	 * 
	 * @param className - the classname of the objects to be instantiated
	 * @param name - the ObjectName of the new MBean
	 * @return ObjectInstance for the newly created MBean
	 * @throws ReflectionException
	 * @throws InstanceAlreadyExistsException
	 * @throws MBeanRegistrationException
	 * @throws MBeanException
	 * @throws NotCompliantMBeanException
	 */

	public ObjectInstance createMBean(
		final String className,
		final ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().createMBean(context, className, name);
	}

	/** ========================================================================
	 * Creates a new MBean instance of the requested class using the
	 * default argumentless constructor of that class.
	 * 
	 * @param className - the classname of the objects to be instantiated
	 * @param name - the ObjectName of the new MBean
	 * @param loaderName ObjectName of the classloader to be used
	 * @return ObjectInstance for the newly created MBean
	 * @throws ReflectionException
	 * @throws InstanceAlreadyExistsException
	 * @throws MBeanRegistrationException
	 * @throws MBeanException
	 * @throws NotCompliantMBeanException
	 */
	public ObjectInstance createMBean(
		final String className,
		final ObjectName name,
		final ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().createMBean(context, className, name, loaderName);
	}

	/** ========================================================================
	 * Creates a new MBean instance of the requested class using the
	 * constructor matching the given signature.
	 * 
	 * @param className - the classname of the objects to be instantiated
	 * @param name - the ObjectName of the new MBean
	 * @param params constructor parameters
	 * @param signature constructor signature 
	 * @return ObjectInstance for the newly created MBean
	 * @throws ReflectionException
	 * @throws InstanceAlreadyExistsException
	 * @throws MBeanRegistrationException
	 * @throws MBeanException
	 * @throws NotCompliantMBeanException
	 */
	public ObjectInstance createMBean(
		final String className,
		final ObjectName name,
		final Object[] params,
		final String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().createMBean(context, className, name, params, signature);
	}

	/** ========================================================================
	 * Creates a new MBean instance of the requested class using the
	 * constructor matching the given signature.
	 * 
	 * @param className - the classname of the objects to be instantiated
	 * @param name - the ObjectName of the new MBean
	 * @param loaderName ObjectName of the classloader to be used
	 * @param params constructor parameters
	 * @param signature constructor signature 
	 * @return ObjectInstance for the newly created MBean
	 * @throws ReflectionException
	 * @throws InstanceAlreadyExistsException
	 * @throws MBeanRegistrationException
	 * @throws MBeanException
	 * @throws NotCompliantMBeanException
	 */
	public ObjectInstance createMBean(
		final String className,
		final ObjectName name,
		final ObjectName loaderName,
		final Object[] params,
		final String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().createMBean(context, className, name, loaderName, params, signature);
	}
	
	/** ========================================================================
	 * Registers an instance of an MBean implementation with the given
	 * ObjectName.
	 * @param object of MBean
	 * @param name ObjectName of the MBean
	 * @return ObjectInstance for the newly registered MBean
	 * @throws InstanceAlreadyExistsException
	 * @throws MBeanRegistrationException
	 * @throws NotCompliantMBeanException
	 */
	public ObjectInstance registerMBean(
		final Object object,
		final ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().registerMBean(context, object, name);
	}

	/** ========================================================================
	 * Unregisters the MBean under the given name.
	 * @param name ObjectName of the MBean to unregister
	 * @throws InstanceNotFoundException
	 * @throws MBeanRegistrationException
	 */	
	public void unregisterMBean(
		final ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().unregisterMBean(context, name);
	}

	/** ========================================================================
	 * Implementation of getter method for requested MBeans ObjectInstance
	 * @param name ObjectName of the MBean
	 * @return ObjectInstance of the MBean
	 * @throws InstanceNotFoundException
	 */
	public ObjectInstance getObjectInstance(
		final ObjectName name) throws InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getObjectInstance(context, name);
	}

	/** ========================================================================
	 * Returns a set of MBean instances that are in the context of the MBean server.
	 * Those instances are described by the ObjectName and the query.
	 * @param name ObjectName describing the set of MBeans to be returned
	 * @param query query to be applied
	 * @return Set of MBeans matching the ObjectName and the query
	 */	
	public Set queryMBeans(
		final ObjectName name,
		final QueryExp query) {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().queryMBeans(context, name, query);
	}

	/** ========================================================================
	 * Returns a set of MBean names that are in the context of the MBean server.
	 * Those names are described by the ObjectName and the query.
	 * @param name ObjectName describing the set of MBean names to be returned
	 * @param query query to be applied
	 * @return Set of MBean names matching the ObjectName and the query
	 */
	public Set queryNames(
		final ObjectName name,
		final QueryExp query) {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().queryNames(context, name, query);
	}

	/** ========================================================================
	 * Checks the registration status of an MBean
	 * @param name ObjectName of the MBean to check
	 * @return true if MBean is registered - false otherwise
	 */	
	public boolean isRegistered(
		final ObjectName name) {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().isRegistered(context, name);
	}

	/** ========================================================================
	 * Getter method for the number of registered MBeans
	 * @return Integer object containing the current number of registered MBeans
	 */
	public Integer getMBeanCount() {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getMBeanCount(context);
	}

	/** ========================================================================
	 * Method for setting an attribute value
	 * @param name ObjectName of the MBean holding the attribute
	 * @param attribute Attribute to be set
	 * @throws InstanceNotFoundException
	 * @throws AttributeNotFoundException
	 * @throws InvalidAttributeValueException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public void setAttribute(
		final ObjectName name,
		final Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().setAttribute(context, name, attribute);
	}

	/** ========================================================================
	 * Method for setting attribute values
	 * @param name ObjectName of the MBean holding the attribute
	 * @param attributes AttributeList containing the attributes to be set
	 * @return AttributeList containing the attributes that were set successfully
	 * @throws InstanceNotFoundException
	 * @throws ReflectionException
	 */
	public AttributeList setAttributes(
		final ObjectName name,
		final AttributeList attributes) throws InstanceNotFoundException, ReflectionException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().setAttributes(context, name, attributes);
	}

	/** ========================================================================
	 * Method invoking an operation on the specified MBean
	 * @param name ObjectName of the MBeans to invoke
	 * @param operationName Names of the method to be invoked
	 * @param params Parameters for the method - if any
	 * @param signature Signature of the method to be invoked
	 * @return result of the invocation wrapped into an object
	 * @throws InstanceNotFoundException
	 * @throws MBeanException
	 * @throws ReflectionException
	 */
	public Object invoke(
		final ObjectName name,
		final String operationName,
		final Object[] params,
		final String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().invoke(context, name, operationName, params, signature);
	}

	/** ========================================================================
	 * Getter method for the default domain
	 */
	public String getDefaultDomain() {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getDefaultDomain(context);
	}

	/**
	 * Like every forwarding method here, this passes a null InvocationContext into the first
	 * interceptor. It goes through the wrapper until start and through the chain head afterwards.
	 */
	public void addNotificationListener(
		final ObjectName name,
	 	final NotificationListener listener,
		final NotificationFilter filter,
		final Object handback) throws InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().addNotificationListener(context, name, listener, filter, handback);
	}

	public void addNotificationListener(
		final ObjectName name,
	 	final ObjectName listener,
		final NotificationFilter filter,
		final Object handback) throws InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().addNotificationListener(context, name, listener, filter, handback);
	}
	/**
	 * This is the two-argument form. It is routed through the chain like the four-argument form
	 * above.
	 */
	public void removeNotificationListener(
		final ObjectName name,
	 	final NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().removeNotificationListener(context, name, listener);
	}

	public void removeNotificationListener(
		final ObjectName name,
	 	final ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		getFirstInterceptor().removeNotificationListener(context, name, listener);
	}

	/**
	 * This is routed through the chain. Before start it reaches the inner server by way of the
	 * wrapper.
	 */
	public MBeanInfo getMBeanInfo(
		final ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getMBeanInfo(context, name);
	}

	/** ========================================================================
	 * Checks whether the named MBean is an instance of the given class.
	 * @param name ObjectName of the MBean
	 * @param className
	 */
	public boolean isInstanceOf(
		final ObjectName name,
		final String className) throws InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().isInstanceOf(context, name, className);
	}

	/** ========================================================================
	 * Deserialize the buffer data from a byte array
	 * @param name of the referenced MBean
	 * @param data byte array
	 * @return deserialized data
	 * @throws InstanceNotFoundException 
	 * @throws OperationsException 
	 */
	public ObjectInputStream deserialize(
		final ObjectName name,
		final byte[] data) throws InstanceNotFoundException, OperationsException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().deserialize(context, name, data);
	}

	/** ========================================================================
	 * Deserialize the buffer data from a byte array
	 * @param className class of object to be deserialized
	 * @param data byte array
	 * @return deserialized data
	 * @throws ReflectionException
	 * @throws OperationsException
	 */
	public ObjectInputStream deserialize(
		final String className,
		final byte[] data) throws OperationsException, ReflectionException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().deserialize(context, className, data);
	}

	/** ========================================================================
	 * Deserialize the buffer data from a byte array
	 * @param className class of object to be deserialized
	 * @param loaderName name of the class loader MBean
	 * @param data byte array
	 * @return deserialized data
	 * @throws InstanceNotFoundException 
	 * @throws OperationsException 
	 * @throws ReflectionException 
	 */
	public ObjectInputStream deserialize(
		final String className,
		ObjectName loaderName,
		final byte[] data) throws InstanceNotFoundException, OperationsException, ReflectionException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().deserialize(context, className, loaderName, data);
	}

	/** ========================================================================
	 * Returns the classloader registered under the given ObjectName
	 * @param loaderName ObjectName of the classloader
	 * @return the classloader registered under the given ObjectName
	 * @throws InstanceNotFoundException 
	 */		
	public ClassLoader getClassLoader(
		final ObjectName loaderName) throws InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getClassLoader(context, loaderName);
	}

	/** ========================================================================
	 * Getter method for classloader of the specified MBean
	 * @param name ObjectName of the MBean
	 * @return ClassLoader of the named MBean
	 * @throws InstanceNotFoundException 
	 */
	public ClassLoader getClassLoaderFor(
		final ObjectName name) throws InstanceNotFoundException {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getClassLoaderFor(context, name);
	}

	/** ========================================================================
	 * Getter method for the current classloader repository
	 * @return ClassLoaderRepository
	 */
	public ClassLoaderRepository getClassLoaderRepository() {

		// create context
		final InvocationContext context = null;

		// invoke interceptor stub
		return getFirstInterceptor().getClassLoaderRepository(context);
	}

	/* ========================================================================*/

	/**
	 * This method is not interception enabled and is called only
	 * on the wrapped MBeanServer.
	 */
	public String[] getDomains() {
		return inner.getDomains();
	}

	/**
	 * Start interception. This call throws an exception if the interceptor
	 * chain has not been initialized with a wrapper for the inner MBeanServer.
	 */
	public void start() {
		// assert that there is an interceptor 
		if (this.wrapper == null) {
			throw new IllegalArgumentException("Interceptor chain has not been initialized.");
		}

		// if there is at least one interceptor chaining can start
		this.started = true;	
	}

	/**
	 * Stop interception. 
	 */
	public void stop() {
		// unplug the delegate in order to unregister listeners
		// if there is no delegate hub nothing is unplugged
		if (this.delegateHub != null) {
			this.delegateHub.unPlugMBeanServerDelegate();
		}

		// stop interception
		this.started = false;
	}

	/**
	 * Add an MBeanServer interceptor to the chain. Interception is only
	 * invoked for registered servers. Each interceptor will be addressed
	 * via its ObjectName.
	 * @param interceptorObject the interceptor to be added to the top of the interceptor chain 
	 * @param interceptorName the ObjectName of the non null interceptor
	 * @throws InstanceAlreadyExistsException
	 * @throws NotCompliantMBeanException
	 * @throws MBeanRegistrationException
	 */
	public void addInterceptor(
		final MBeanServerInterceptor interceptorObject,
		final ObjectName interceptorName) throws InstanceAlreadyExistsException, NotCompliantMBeanException, MBeanRegistrationException {

		// check for not null name
		if (interceptorName == null) {
			throw new InternalError("Interceptor must not be null");
		}

		// this call throws an InstanceAlreadyExistsException if necessary
		if (this.exposeMBeans) {
			this.inner.registerMBean((Object)interceptorObject, interceptorName);
		}
				
		// do base class registration
		try {
			addInterceptor(interceptorObject);
		} catch (InstanceAlreadyExistsException ex) {
			// undo the MBean registration made above
			if (this.exposeMBeans) {
				try {
					this.inner.unregisterMBean(interceptorName);
				} catch (Exception ignore) {
				}
			}
			throw ex;
		}

		// update map of registered interceptors
		this.interceptorNames.put(interceptorName, interceptorObject);
	}	

	/** ========================================================================
	 * Add an MBeanServer interceptor to the chain. Interception is only
	 * invoked for registered servers.
	 * @param interceptorObject the interceptor to be added to the top of the interceptor chain
	 * @throws InstanceAlreadyExistsException
	 */
	public void addInterceptor(final MBeanServerInterceptor interceptorObject) throws InstanceAlreadyExistsException {
		// this is the next interceptor
		MBeanServerInterceptor nextInterceptor = null;
		
		// The duplicate check, the reading of the current head, the linking and the addFirst
		// all happen under the lock, so concurrent adds cannot link to the same successor.
		synchronized(this.interceptors) {
			// if new interceptor is already registered throw exception
			if (this.interceptors.contains(interceptorObject)) {
				throw new InstanceAlreadyExistsException("Already registered as interceptor");
			}			

			// set added interceptor into correct position		
			if (this.interceptors.size() > 0) {
				nextInterceptor = this.interceptors.getFirst();
			}			

			// connect interceptor to its successor at the highest level
			interceptorObject.setNext(nextInterceptor);

			// add it to the front of the interceptor chain
			this.interceptors.addFirst(interceptorObject);
		}
	}

	/**
	 * Remove the named interceptor from the chain
	 * @param interceptorName the ObjectName of the non null interceptor
	 * @throws InstanceNotFoundException 
	 * @throws MBeanRegistrationException 
	 */
	public void removeInterceptor(final ObjectName interceptorName) throws InstanceNotFoundException, MBeanRegistrationException {
		// this is for the registered interceptors only
		if (this.exposeMBeans && (this.inner.isRegistered(interceptorName) == false)) {
			throw new InstanceNotFoundException("Not a registered MBean: " + interceptorName);
		}

		MBeanServerInterceptor interceptorObject = this.interceptorNames.get(interceptorName);
		if (interceptorObject == null) {
			throw new InstanceNotFoundException("Not a registered interceptor: " + interceptorName);
		}

		// remove the interceptor from the chain
		removeInterceptor(interceptorObject);

		// unregister the interceptor - this call throws any anticipated exception
		if (this.exposeMBeans) {
			this.inner.unregisterMBean(interceptorName);
		}
		// remove from map of all interceptors
		this.interceptorNames.remove(interceptorName);
	}
	
	/**
	 * Remove an MBeanServer interceptor from the chain. Interception is
	 * not called for this interceptor afterwards.
	 * @param interceptorObject - the interceptor to be removed 
	 */
	public void removeInterceptor(final MBeanServerInterceptor interceptorObject) throws InstanceNotFoundException {
		synchronized(this.interceptors) {
			// if interceptor is not registered throw exception
			if (this.interceptors.contains(interceptorObject) == false) {
				throw new InstanceNotFoundException("Not a registered interceptor");
			}			

			// next and previous interceptor
			MBeanServerInterceptor previous = null;
			MBeanServerInterceptor next = null;

			// The list is ordered outermost first. The wrapper added in setInner always sits at
			// the end. Index 0 is the interceptor that getFirstInterceptor returns once the chain
			// is started.
			int idx = this.interceptors.indexOf(interceptorObject);

			// iterate to the anchor position
			ListIterator iter = this.interceptors.listIterator(idx);

			// if there is a predecessor it must be linked to the successor
			if (iter.hasPrevious() == true) {
				// get previous
				previous = (MBeanServerInterceptor)iter.previous();
				
				// get next - the element following the interceptor to be removed
				if (idx + 1 < this.interceptors.size()) { 
					next = this.interceptors.get(idx + 1);
				}

				// set correct next for interceptor's predecessor
				previous.setNext(next);
			}

			// remove interceptor from interceptor chain 
			this.interceptors.remove(idx);
		}		
	}

	/**
	 * Private method that returns the first interceptor from the chain once
	 * the interceptor chain was started, the wrapper otherwise.
	 */
	private MBeanServerInterceptor getFirstInterceptor() {
		// if the interceptor chain is not started interception is forwarded straight to
		// the inner MBeanserver
		if (this.started == true) {		
			// synchronize for first element
			synchronized(this.interceptors) {
				return this.interceptors.getFirst();
			}
		} else {
			// chain not started - use wrapper
			return (MBeanServerInterceptor)this.wrapper;
		}	
	}

	/**
	 * Create an MBeanServer interceptor from the classname. Interception is only
	 * invoked for registered servers.
	 * @param className the classname of the new interceptor
	 * @param interceptorName the interceptors name
	 * @throws MBeanException
	 * @throws InstanceAlreadyExistsException
	 * @throws ReflectionException
	 * @throws NotCompliantMBeanException
	 */
	public void createInterceptor(
		final String className,
		final ObjectName interceptorName) throws MBeanException, InstanceAlreadyExistsException, ReflectionException, NotCompliantMBeanException {
		// is this interceptor already registered ?
		if (this.exposeMBeans && this.inner.isRegistered(interceptorName)) {
			throw new InstanceAlreadyExistsException("Already registered as a MBean: " + interceptorName);
		}

		// instantiate the interceptor
		Object object = this.inner.instantiate(className);

		// is this really an interceptor ?
		if ((object != null) && (MBeanServerInterceptor.class.isAssignableFrom(object.getClass()) == true)) {
			// cast to interceptor
			MBeanServerInterceptor interceptorObject = (MBeanServerInterceptor)object;
			
			// add the interceptor ....
			addInterceptor(interceptorObject, interceptorName);
			
		} else {
			throw new InternalError("Not a valid interceptor: "+ className);
		}
	}

	
	/**
	 * Create an MBeanServer interceptor from the classname. Interception is only
	 * invoked for registered servers.
	 * @param className the classname of the new interceptor
	 * @param interceptorName the interceptors name
	 * @param loaderName the classloader used to load the class of the new interceptor
	 * @throws MBeanException
	 * @throws InstanceAlreadyExistsException
	 * @throws ReflectionException
	 * @throws NotCompliantMBeanException
	 * @throws InstanceNotFoundException 
	 */
	public void createInterceptor(
		final String className,
		final ObjectName interceptorName,
		final ObjectName loaderName) throws MBeanException, InstanceAlreadyExistsException, ReflectionException, NotCompliantMBeanException, InstanceNotFoundException {
		// is this interceptor already registered ?
		if (this.exposeMBeans && this.inner.isRegistered(interceptorName)) {
			throw new InstanceAlreadyExistsException("Already registered as a MBean: " + interceptorName);
		}

		// instantiate the interceptor
		Object object = this.inner.instantiate(className, loaderName);

		// is this really an interceptor ?
		if ((object != null) && (MBeanServerInterceptor.class.isAssignableFrom(object.getClass()) == true)) {
			// cast to interceptor
			MBeanServerInterceptor interceptorObject = (MBeanServerInterceptor)object;
			
			// add the interceptor ....
			addInterceptor(interceptorObject, interceptorName);
			
		} else {
			throw new InternalError("Not a valid interceptor: "+ className);
		}
	}

	/**
	 * Plug server delegate to the notification filter. This method can
	 * be used to link the inner MBeanServerDelegate to the wrapper that
	 * holds all registered listeners. If there is no hub implementation
	 * for the delegate this call does nothing.
	 * @param delegate - the servers delegate
	 */
	public void plugMBeanServerDelegate(MBeanServerDelegate delegate) {
		if (this.delegateHub != null) {
			this.delegateHub.plugMBeanServerDelegate(delegate);
		}
	}
	
	/**
	 * Unplug all notification filters from the delegate. If there
	 * is no hub implementation for the delegate this call does nothing.
	 */
	public void unPlugMBeanServerDelegate() {
		if (this.delegateHub != null) {
			this.delegateHub.unPlugMBeanServerDelegate();
		}
	}

}
