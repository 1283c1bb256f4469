/*
 * Sits in a chain of MBean server interceptors and forwards each call to the next one, first
 * rewriting its ObjectName arguments. A key value SAP_J2EECluster or SAP_J2EEClusterNode made of
 * two double-quote characters is replaced by the system name or node id, and an empty domain is
 * replaced by the configured default domain. Rewritten names are memoized in an ObjectNameCache,
 * whose statistics and notifications this class exposes by delegation. setNext must be called
 * before any forwarding method. invoke may run selected calls on a separate thread, and class
 * loaders of AdditionalInfoProviderMBean objects are tracked from registration until
 * unregistration.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.jmx.exception.JmxImplementationException;
import com.sap.jmx.ObjectNameFactory;
import com.sap.pj.jmx.introspect.Utilities;
import com.sap.pj.jmx.mbeaninfo.AdditionalInfoProviderMBean;
import com.sap.pj.jmx.server.interceptor.InvocationContext;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor;

import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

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
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.RuntimeMBeanException;
import javax.management.loading.ClassLoaderRepository;

/**
 * <code>CompletionInterceptor</code> is an interceptor of the
 * <code>MBeanServer</code>. It replaces the empty values of the keys
 * SAP_J2EECluster and SAP_J2EEClusterNode in <code>ObjectName</code>
 * instances passed as parameters with the system name and the node id
 * before passing the call on to the next interceptor.
 */

public final class CompletionInterceptor implements MBeanServerInterceptor, CompletionInterceptorMBean, NotificationEmitter {

	/**
	 * Returned by getType to identify this interceptor in the chain.
	 */
	static final String NAME = "ParameterCompletionInterceptor";
	
    /**
     * Maps incoming names to their rewritten form; built with this instance so its notifications
     * can name this emitter.
     */
    private final ObjectNameCache objectNameCache;

	/**
	 * Stays null until setNext runs, and every forwarding method dereferences it.
	 */
	private MBeanServerInterceptor next = null;
    
    /**
     * Substitution values, read once from the frame at construction and never refreshed.
     */
    private final JmxFrame frame;
    private final String systemName;
    private final String nodeID;
    private final String defaultDomain;
    
    /**
     * Service property whose value lists substrings; invoke moves calls to a separate thread when
     * an MBean name contains one of them.
     */
    static final String USE_APPLICATION_THREAD = "UseApplicationThread";
    /**
     * True only when the property was present at construction, even if it yielded no tokens.
     */
    private boolean useProperty = false;
    private ArrayList propertyValues = null;
    
    /**
     * Keyed by the name exactly as passed to registerMBean, before any rewriting, so lookups must
     * use that raw form or the empty-domain variant tried in getClassLoaderFor.
     */
    private Map<ObjectName, ClassLoader> additionalClassLoadersMap = new HashMap<ObjectName, ClassLoader>();
    
	public CompletionInterceptor(JmxFrame frame) {
        this.frame = frame;
        this.nodeID = frame.getElementIdAsString();
        this.systemName = frame.getSystemName();
        this.defaultDomain = frame.getPropertyManager().getDefaultDomain();
        this.objectNameCache = new ObjectNameCache(frame, this);
        
        String propertyValue = this.frame.getServiceContext().getServiceState().getProperty(USE_APPLICATION_THREAD);
        if (propertyValue != null) {
        	useProperty = true;
        	
        	// Both ';' and ' ' are delimiters, so "a;b c" yields the three entries a, b and c.
        	StringTokenizer tokenizer = new StringTokenizer(propertyValue, "; ");
        	// The count only sizes the list; tokens that are empty after trimming are skipped
        	// below.
        	int size = tokenizer.countTokens();
        	propertyValues = new ArrayList(size);
        	
        	while (tokenizer.hasMoreTokens()) {
        		String next = tokenizer.nextToken().trim();
        		if (next.length() > 0) {
        			propertyValues.add(next);
        		}
        	}        	
        }
	}

	public String getType() {
		return NAME;
	}

	/**
	 * Resolves the passed ObjectName, using the cache of previously
	 * resolved names; names with empty values of the keys SAP_J2EECluster
	 * and SAP_J2EEClusterNode get the correct values.
	 * 
	 * @param name  
	 * @return the resolved instance of ObjectName.
	 */
	private ObjectName processObjectName(ObjectName name) throws MalformedObjectNameException {
		// A null name passes through unchanged, so callers forward null to the next interceptor.
		if (name == null) {
			return null;
		}

		// look up if name has already been resolved previously
		// if not in cache, then resolve name as usual
		ObjectName newName = objectNameCache.lookup(name);
		// A cache hit skips all key inspection and object construction.
		if (newName != null) {
			return newName;
		}

		// This call does its own cache lookup too; it returns the same instance when no rewrite is
		// needed.
		newName = replaceEmptyKeyValues(name);
		// add new instance replacement for later reuse
		if (newName != name) {
			objectNameCache.add(name, newName);
		}

		return newName;
	}
	
	/**
	 * Replaces the empty values of certain keys with the correct values.
	 * 
	 * @param name  
	 * @return a new instance of ObjectName.
	 */
	public ObjectName replaceEmptyKeyValues(ObjectName name) {
		// Public so ApplicationThreadRunnable can rewrite names outside processObjectName; it
		// reads the cache but never adds to it.
		if (name == null) { // nothing to process
			return name;
		}
		
		//if there is nothing to replace (an empty domain takes the configured one, which the node's server does not have)
		boolean updateClusterKey = ("\"\"".equals(name.getKeyProperty("SAP_J2EECluster"))); 
		boolean updateClusterNodeKey = ("\"\"".equals(name.getKeyProperty("SAP_J2EEClusterNode")));
		// Names with neither placeholder and a non-empty domain return unchanged, e.g. "d:type=X",
		// while ":type=X" goes on to get the default domain.
		if (!(updateClusterKey || updateClusterNodeKey || name.getDomain().length() == 0)) {
			return name; 
		}
		
		ObjectName newName = objectNameCache.lookup(name);// resolved successfully and buffered before
		if (newName != null) {
			return newName;
		}
		
		// Only the keys flagged above are overwritten; every other key keeps its value.
		Hashtable newTable = name.getKeyPropertyList();

		if (updateClusterKey) {
			newTable.put("SAP_J2EECluster", systemName);
		}

		if (updateClusterNodeKey) {
			newTable.put("SAP_J2EEClusterNode", nodeID);
		}

		// The checked exception is wrapped because this method declares none, so the wrapper must
		// be unchecked.
		try {
			newName = buildNewON(name, newTable);
		} catch (MalformedObjectNameException e) { // unlikely to happen!!
			throw new JmxImplementationException("jmx_1101", e);
		}

		return newName;
    }
    	
	
	/**
	 * Builds the rewritten name; an empty domain becomes defaultDomain in both branches.
	 */
	private ObjectName buildNewON(ObjectName name, Hashtable newTable) throws MalformedObjectNameException {
		ObjectName newName = null;
		String domainName = name.getDomain();

		if (domainName == null || domainName.length() == 0) {
			domainName = defaultDomain;
		}

		// The ObjectName(String, Hashtable) constructor cannot express a property pattern, so the
		// wildcard form is assembled as a string instead.
		if (name.isPropertyPattern()) {
			// For ":type=X,SAP_J2EEClusterNode=\"\",*" this produces
			// "<defaultDomain>:*,type=X,SAP_J2EEClusterNode=<nodeID>", with keys in Hashtable
			// enumeration order.
			StringBuffer sb = new StringBuffer();
			sb.append(domainName).append(':');
			sb.append('*');

			Enumeration e = newTable.keys();
			while (e.hasMoreElements()) {
				sb.append(',');
				String key = (String) e.nextElement();
				sb.append(key);
				sb.append('=');
				// Values are appended verbatim, so they must already be valid ObjectName values or
				// the constructor below throws.
				sb.append(newTable.get(key));
			}
			newName = new ObjectName(sb.toString());
		} else {
			newName = new ObjectName(domainName, newTable);
		}
		return newName;
	}
	
    public void addNotificationListener(InvocationContext context, ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback)
			throws InstanceNotFoundException {
    	// Forwarding methods that declare InstanceNotFoundException report a name that cannot be
    	// rewritten as that exception, carrying the original message.
    	try {
    		next.addNotificationListener(context, processObjectName(name), listener, filter, handback);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}	
	}

	public void addNotificationListener(InvocationContext context, ObjectName name, ObjectName listener, NotificationFilter filter, Object handback)
			throws InstanceNotFoundException {
		try {
			next.addNotificationListener(context, processObjectName(name), processObjectName(listener), filter, handback);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}		
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException,
			NotCompliantMBeanException {
		// Delegates with null arguments; the private instantiate turns them into a no-argument
		// constructor call.
		return createMBean(context, className, name, null, null);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException,
			NotCompliantMBeanException {
		try {
			// A null loader name is passed on, so the class loader comes from the getClassLoader
			// fallback chain. This overload cannot declare InstanceNotFoundException, so that
			// exception is wrapped.
			return createMBean(context, className, name, null, params, signature);
		} catch (InstanceNotFoundException e) {
			throw new JmxImplementationException("jmx_1101", e); // should never reach this
		}
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException,
			NotCompliantMBeanException, InstanceNotFoundException {
		return createMBean(context, className, name, loaderName, null, null);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException,
			MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
		// The class is loaded and constructed here rather than by the next interceptor; only
		// registration is forwarded.
		ClassLoader loader = getClassLoader(context, loaderName);
		Object object = instantiate(className, loader, params, signature);

		try {
			// Goes straight to next.registerMBean, skipping this class's registerMBean, so MBeans
			// created this way never enter additionalClassLoadersMap.
			return next.registerMBean(context, object, processObjectName(name));
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public ObjectInputStream deserialize(InvocationContext context, ObjectName objectName, byte[] data) throws InstanceNotFoundException, OperationsException {
		// No catch is needed because MalformedObjectNameException is a subclass of
		// OperationsException, which this method declares.
		return next.deserialize(context, processObjectName(objectName), data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, byte[] data) throws OperationsException, ReflectionException {
		// No ObjectName argument, so the call passes through untouched.
		return next.deserialize(context, className, data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, ObjectName objectName, byte[] data) throws OperationsException, ReflectionException, InstanceNotFoundException {
		return next.deserialize(context, className, processObjectName(objectName), data);
	}

	public Object getAttribute(InvocationContext context, ObjectName objectName, String attribute) throws AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException {
		try {
			// Only the MBean name is rewritten; the attribute name and values pass through
			// unchanged.
			return  next.getAttribute(context, processObjectName(objectName), attribute);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public AttributeList getAttributes(InvocationContext context, ObjectName objectName, String[] attributes) throws InstanceNotFoundException, ReflectionException {
		try {
			return  next.getAttributes(context, processObjectName(objectName), attributes);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public String getDefaultDomain(InvocationContext context) {
		// Calls without ObjectName arguments are forwarded unchanged.
		return next.getDefaultDomain(context);
	}

	public Integer getMBeanCount(InvocationContext context) {
		return next.getMBeanCount(context);
	}

	public MBeanInfo getMBeanInfo(InvocationContext context, ObjectName objectName) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
		try {
			return  next.getMBeanInfo(context, processObjectName(objectName));
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public ObjectInstance getObjectInstance(InvocationContext context, ObjectName objectName) throws InstanceNotFoundException {
		try {
			return next.getObjectInstance(context, processObjectName(objectName));
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public Object instantiate(InvocationContext context, String className) throws ReflectionException, MBeanException {
		return next.instantiate(context, className);
	}

	public Object instantiate(InvocationContext context, String className, Object[] params, String[] signature) throws ReflectionException, MBeanException {
		return next.instantiate(context, className, params, signature);
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName) throws ReflectionException, MBeanException, InstanceNotFoundException {
		try {
			return next.instantiate(context, className, processObjectName(loaderName));
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, MBeanException, InstanceNotFoundException {
		try {
			return next.instantiate(context, className, processObjectName(loaderName), params, signature);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	/**
	 * May run the invocation on a separate thread; otherwise it rewrites the name and forwards it.
	 */
	public Object invoke(InvocationContext context, ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
			
		// The thread switch is considered only on server elements and only when the calling thread
		// has no thread context.
		if (frame.isServerElement()) {
			//if the current thread has no context, MBeans whose names match one of the configured
			//values are invoked on a separate thread and the caller waits for the result
			if (frame.getServiceContext().getCoreContext().getThreadSystem().getThreadContext() == null) {
				
				boolean useApplicationThread = false;
				
				// Matching is by substring on the raw, unrewritten name, so the entry "type=Foo"
				// matches "d:type=Foo,j2eeType=Bar".
				if (useProperty && (propertyValues != null)) {
					for (int i = 0; i < propertyValues.size(); i++) {
						if (name.toString().indexOf((String)(propertyValues.get(i))) != -1) {
							useApplicationThread = true;
							break;
						}
					}
				}
				
				if (useApplicationThread) {
					ThreadSystem threadSystem = frame.getServiceContext().getCoreContext().getThreadSystem();
					// A fresh monitor per call pairs this caller with exactly one worker.
					Object monitor = new Object();
					
		            ApplicationThreadRunnable result = new ApplicationThreadRunnable(monitor, context, name, operationName, params, signature);
					// The worker is started while this thread holds the monitor, so run cannot
					// enter its synchronized block and notify before wait releases the lock.
					synchronized (monitor) {
						threadSystem.startCleanThread(result, false, false);
						try {
							monitor.wait();
						}
						catch (InterruptedException e) {
							// Interruption ends the wait with a ReflectionException; the worker
							// thread is not stopped and may still complete the call.
							throw new ReflectionException(e);
						}
					}
					
					// Returns the worker's result or rethrows the exception it captured.
					return result.getResult();
	        	}
			}
		}
		
		try {
			return next.invoke(context, processObjectName(name), operationName, params, signature);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}
	
	/**
	 * Inner class so it can reach the outer next field and replaceEmptyKeyValues; it is single-use
	 * and carries one call's arguments and outcome.
	 */
	class ApplicationThreadRunnable implements Runnable {
		Object monitor;
		InvocationContext context; 
		ObjectName name; 
		String operationName;
		Object[] params;
		String[] signature;
		Object result;
		/**
		 * At most one of these is set per run; each holds a failure to rethrow on the caller's
		 * thread.
		 */
		InstanceNotFoundException e1;
		MBeanException e2;
		ReflectionException e3;
		RuntimeException e4;
		
		ApplicationThreadRunnable(Object monitor, InvocationContext context, ObjectName name, String operationName, Object[] params, String[] signature) {
			this.monitor = monitor;
			this.context = context;
			this.name = name;
			this.operationName = operationName;
			this.params = params;
			this.signature = signature;
		}
		
		public void run() {
			
			// Holding the monitor while invoking makes the field writes visible to the caller once
			// its wait returns.
			synchronized (monitor) {
				try {
					// Uses replaceEmptyKeyValues rather than processObjectName, so a rewritten
					// name is not added to the cache on this path.
					result = next.invoke(context, replaceEmptyKeyValues(name), operationName, params, signature);
				}
				catch (InstanceNotFoundException e) {
					e1 = e;
				} 
				catch (MBeanException e) {
					e2 = e;
				}
				catch (ReflectionException e) {
					e3 = e;
				}
				catch (RuntimeException e) {
					e4 = e;
				}
				finally {
					// Notifying in finally guarantees the waiting caller wakes whether the
					// invocation succeeded or failed.
					monitor.notify();
				}
			}
		}
		
		/**
		 * Checks the captured failures in fixed order and otherwise returns the invocation's
		 * result, which may be null.
		 */
		public Object getResult() throws InstanceNotFoundException, MBeanException, ReflectionException {
			if (e1 != null) {
				throw e1;
			}
			else {
				if (e2 != null) {
					throw e2;
				}
				else {
					if (e3 != null) {
						throw e3;
					}
					else {
						if (e4 != null) {
							throw e4;
						}									
					}
				}
			}
			
			return result;
		}		
	}
	
	public boolean isInstanceOf(InvocationContext context, ObjectName name, String className) throws InstanceNotFoundException {
		try {
			return next.isInstanceOf(context, processObjectName(name), className);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public boolean isRegistered(InvocationContext context, ObjectName objectName) {
		try {
			return next.isRegistered(context, processObjectName(objectName));
		} catch (MalformedObjectNameException e) {
			// This method declares no checked exception, so a name that cannot be rewritten counts
			// as not registered.
			return false;
		}
	}

	public Set queryMBeans(InvocationContext context, ObjectName name, QueryExp query) {
		try {
			name = processObjectName(name);
			return next.queryMBeans(context, name, query);
		} catch (MalformedObjectNameException e) { // can happen with illegal names like: "JMImplementation:type="
			// A name that cannot be rewritten matches nothing, so an empty set is returned instead
			// of an exception.
			return new HashSet();
		}
	}

	public Set queryNames(InvocationContext context, ObjectName name, QueryExp query) {
		try {
			name = processObjectName(name);
			return next.queryNames(context, name, query);
		} catch (MalformedObjectNameException e) { // can happen with illegal names like: "JMImplementation:type="
			return new HashSet();
		}
	}

	public ObjectInstance registerMBean(InvocationContext context, Object mObject, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
		// Only concrete names are recorded, since a pattern cannot identify a registered MBean.
		if (name != null && ! name.isPattern()) {
			//It's a single ObjectName
			saveAdditionalClassLoaderDuringRegister(name, mObject);
		}
		try {
			// On failure the original name is forwarded unchanged, so the next interceptor decides
			// how to reject it.
			name = processObjectName(name);
		} catch (MalformedObjectNameException e) {
			//not likely to happen , leave the same object name and let registerMBean throw the exception as it should
		}
		
		return next.registerMBean(context, mObject, name);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
		try {
			next.removeNotificationListener(context, processObjectName(observed), listener);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		try {
			next.removeNotificationListener(context, processObjectName(observed), listener, filter, handback);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
		try {
			next.removeNotificationListener(context, processObjectName(observed), processObjectName(listener));
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		try {
			next.removeNotificationListener(context, processObjectName(observed), processObjectName(listener), filter, handback);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}
	
	public void setAttribute(InvocationContext context, ObjectName objectName, Attribute attribute) throws AttributeNotFoundException, InstanceNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		try {
			next.setAttribute(context, processObjectName(objectName), attribute);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public AttributeList setAttributes(InvocationContext context, ObjectName objectName, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
		try {
			return next.setAttributes(context, processObjectName(objectName), attributes);
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

	public void unregisterMBean(InvocationContext context, ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
		// Runs before forwarding and uses the raw name, so the map entry is dropped even if
		// unregistration then fails.
		removeAdditionalClassLoader(name);
		try {
			next.unregisterMBean(context, processObjectName(name));
		} catch (MalformedObjectNameException e) {
			throw new InstanceNotFoundException(e.toString());
		}
	}

    /**
     * Tries the next interceptor first and falls back to the load context when the name is unknown
     * or cannot be rewritten.
     */
    public ClassLoader getClassLoader(InvocationContext context, ObjectName loaderName) throws InstanceNotFoundException {
        try {
            return next.getClassLoader(context, processObjectName(loaderName));
        } catch (InstanceNotFoundException ignored) {
            // is ignored
        } catch (MalformedObjectNameException e) {
            //-> try fallback
        }
        
        // A null result from ObjectNameFactory.getName selects the class loader of the outer MBean
        // server's class.
        String loaderString = ObjectNameFactory.getName(loaderName);
        if (loaderString == null) {
            return frame.getOuterMBeanServer().getClass().getClassLoader();
        }
        // Drops the first and last character before the lookup, which needs a string of at least
        // two characters.
        loaderString = loaderString.substring(1, loaderString.length()-1);
        ClassLoader loader = frame.getServiceContext().getCoreContext().getLoadContext().getClassLoader(loaderString);
        if (loader == null) {
            // Thrown when the load context has no loader under the stripped name.
            throw new InstanceNotFoundException("ClassLoader with name " + loaderName + " not found in repository");
        }
        return loader;
    }

    public ClassLoader getClassLoaderFor(InvocationContext context, ObjectName name) throws InstanceNotFoundException {
        // An exact match on the raw registration name takes precedence over the next interceptor.
        ClassLoader cl = additionalClassLoadersMap.get(name);
        
        if (cl == null) { // Fallback
            String domain = name.getDomain();
            // A name in the domain "com.sap.default" is retried with an empty domain, e.g.
            // "com.sap.default:type=X" becomes ":type=X", to find entries registered with an empty
            // domain.
            if (domain != null && domain.equals("com.sap.default")) {
    			domain = "";
    			try {
					ObjectName on = new ObjectName(domain, name.getKeyPropertyList());
					cl = additionalClassLoadersMap.get(on);
				} catch (MalformedObjectNameException e) {
					cl = null;
				}
            }   
        }    
        
        // Without a locally recorded loader, the rewritten name is forwarded; a name that cannot
        // be rewritten yields null.
        if (cl == null) {
            try {
                name = processObjectName(name);
                cl = next.getClassLoaderFor(context, name);
            } catch (MalformedObjectNameException e) {
                // no class loader can be found for a malformed name
            }
        } 
            
        return cl;
    }

	public ClassLoaderRepository getClassLoaderRepository(InvocationContext context) {
		return next.getClassLoaderRepository(context);
	}

	public String[] getDomains(InvocationContext context) {
		return next.getDomains(context);
	}

	public MBeanServerInterceptor getNext() {
		return next;
	}

	/**
	 * Must be called before any forwarding method, since each one dereferences next.
	 */
	public void setNext(MBeanServerInterceptor next) {
		this.next = next;
	}
	
	/**
	 * Null params and signature become empty arrays, so constructor lookup then targets the public
	 * no-argument constructor.
	 */
	private Object instantiate(String className, ClassLoader loader, Object[] params, String[] signature) throws ReflectionException, MBeanException {
		Object object = null;
		
		if (params == null) {
			params = new Object[0];
		}

		if (signature == null) {
			signature = new String[0];
		}

		Class clazz = null;

		try {
			clazz = loader.loadClass(className);
			// The signature strings are turned into parameter classes with the same loader as the
			// target class, and getConstructor finds only public constructors.
			Constructor constr = clazz.getConstructor(Utilities.convertSignature(signature, loader));
			object = constr.newInstance(params);
		}
		catch (ClassNotFoundException e) {
			throw new ReflectionException(e);
		}
		catch (NoSuchMethodException e) {
			throw new ReflectionException(e);
		}
		catch (InstantiationException e) {
			throw new ReflectionException(e);
		}
		catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		}
		catch (InvocationTargetException e) {
			// Exceptions thrown by the constructor are mapped by type: RuntimeException to
			// RuntimeMBeanException, Error to RuntimeErrorException, other Exceptions to
			// MBeanException, and any other Throwable to ReflectionException.
			Throwable targetException = e.getTargetException();
			if (targetException instanceof RuntimeException) {
				throw new RuntimeMBeanException((RuntimeException) targetException, "RuntimeException in the constructor of object " + className);
			}
			else {
				if (targetException instanceof Error) {
					throw new RuntimeErrorException((Error) targetException, "Error in the constructor of object " + className);
				}
				else {
					if (targetException instanceof Exception) {
						throw new MBeanException((Exception) targetException, "Exception in the constructor of object " + className);
					}
					else {
						throw new ReflectionException(e, "InvocationTargetException in the constructor of object " + className + ", nested exception " + targetException.getClass().getName());
					}
				}
			}
		}
		return object;
	}
	
    /**
     * Listeners registered on this emitter are managed by the cache, which is the source of the
     * notifications.
     */
    public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws IllegalArgumentException {
    	objectNameCache.addNotificationListener(listener,filter,handback);
    }
    
	public MBeanNotificationInfo[] getNotificationInfo() {
		return objectNameCache.getNotificationInfo();
	}
	
	/**
	 * Get the current Number of used entries in the cache.
	 * 
	 */
	public int getObjectNameCacheCurrentUsage() {
		return objectNameCache.getObjectNameCacheCurrentUsage();
	}
	
	/**
	 * Get the usage percentage of the cache.
	 *  
	 */
	public int getObjectNameCacheFillRate() {
		// Returns an integer percentage truncated toward zero, e.g. 37 used of 200 gives 3700 /
		// 200 = 18; a maximum of 0 gives -1.
		int maxSize = getObjectNameCacheMaxSize();
		int result = -1;
		if (maxSize != 0) {
			int currentUsage = getObjectNameCacheCurrentUsage();
			result = currentUsage * 100 / maxSize;
		}
		return result;
	}
	
	/**
	 * Get the maximum allowed number of entries in the cache.
	 * 
	 */
	public int getObjectNameCacheMaxSize() {
		return objectNameCache.getObjectNameCacheMaxSize();
	}
	
	/**
	 * Get the number of replacements in the cache.
	 * 
	 */
	public int getObjectNameCacheReplacedObjects() {
		return objectNameCache.getObjectNameCacheReplacedObjects();
	}
	
	/**
	 * Get the number of read hits on the cache so far.
	 */
	public long getObjectNameCacheTotalHits() {
		return objectNameCache.getObjectNameCacheTotalHits();
	}
	
	/**
	 * Get the number of cache read accesses so far.
	 * 
	 */
	public long getObjectNameCacheTotalReads() {
		return objectNameCache.getObjectNameCacheTotalReads();
	}
	
	public void removeNotificationListener(final NotificationListener listener) throws ListenerNotFoundException {
		objectNameCache.removeNotificationListener(listener);
	}
	
	public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws ListenerNotFoundException {
		objectNameCache.removeNotificationListener(listener,filter,handback);
	}
	
	/**
	 * A loader is recorded only for AdditionalInfoProviderMBean objects, and it is the loader of
	 * their implementation object's class.
	 */
	private void saveAdditionalClassLoaderDuringRegister(ObjectName name, Object object) {
		ClassLoader cl = null;		
		if (object instanceof AdditionalInfoProviderMBean) {
			cl = ((AdditionalInfoProviderMBean)object).getImplementation().getClass().getClassLoader(); 
		}
					
		if (cl != null) {
			additionalClassLoadersMap.put(name, cl);
		}
	}
	
	private void removeAdditionalClassLoader(ObjectName name) {		
		// The same empty-domain fallback as getClassLoaderFor is applied when the exact raw name
		// has no entry.
		ClassLoader cl = additionalClassLoadersMap.remove(name);
		if (cl == null) {
            String domain = name.getDomain();
            if (domain != null && domain.equals("com.sap.default")){
    			domain = "";
    			try {
					ObjectName on = new ObjectName(domain, name.getKeyPropertyList());
					additionalClassLoadersMap.remove(on);
				} catch (MalformedObjectNameException e) {
					//no need to handle
				}
            }
		} 
	}
}
