// The JMX provider library's provider interceptor: the
// link of the JMX service's outer interceptor chain through which lazy MBean providers are reached.
// It holds the providers registered with it by name (registerProvider), the extended providers
// (registerExtendedProvider, which names them) and the connections opened to the providers
// (createConnection): a call on a name of an open connection (its ext_conn key) or one an
// extended provider lists that is not registered in the MBean server goes to the MBean the
// connection or provider makes for that name; every other call is passed on to the next
// interceptor.
package com.sap.jmx.provider;

import com.sap.pj.jmx.server.interceptor.InvocationContext;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.JMException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.StandardMBean;
import javax.management.loading.ClassLoaderRepository;

public class ProviderInterceptor implements MBeanServerInterceptor, ProviderInterceptorMBean {

	private final String defaultDomain;

	private MBeanServerInterceptor next;

	private final Map<String, Provider> providers = new HashMap<String, Provider>();

	/** The open connections' contexts, by connection id. */
	private final Map<String, ProviderContext> connections = new HashMap<String, ProviderContext>();

	private int connectionCount;

	/** The extended providers, by the names they were registered under. */
	private final Map<String, ExtendedMBeanProvider> extendedProviders = new HashMap<String, ExtendedMBeanProvider>();

	/** @param defaultDomain the default domain of the MBean server the chain belongs to */
	public ProviderInterceptor(String defaultDomain) {
		this.defaultDomain = defaultDomain;
	}

	public String getType() {
		return "ProviderInterceptor";
	}

	public String getDefaultDomain() {
		return defaultDomain;
	}

	public void registerProvider(String name, Provider provider) throws ProviderException {
		synchronized (providers) {
			if (providers.containsKey(name)) {
				throw new ProviderException("A provider is already registered under " + name);
			}
			providers.put(name, provider);
		}
	}

	/** @return the name the provider is registered under, which unregisterProvider takes */
	public String registerExtendedProvider(ExtendedMBeanProvider provider) {
		synchronized (providers) {
			String name = "ExtendedProvider_" + (++connectionCount);
			extendedProviders.put(name, provider);
			return name;
		}
	}

	/** Drops the provider (or extended provider) and closes its connections. */
	public void unregisterProvider(String name) {
		ProviderContext[] open;
		synchronized (providers) {
			providers.remove(name);
			extendedProviders.remove(name);
			open = contextsOf(name);
			for (int i = 0; i < open.length; i++) {
				connections.remove(open[i].getConnectionId());
			}
		}
		for (int i = 0; i < open.length; i++) {
			open[i].connection.disconnect();
		}
	}

	/**
	 * Asks the provider for a connection and opens it (its init), unless the provider hands out one
	 * that is open already.
	 * @return the id of the connection
	 */
	public String createConnection(String providerName, Properties properties) throws ProviderException, JMException {
		Provider provider;
		ProviderContext[] open;
		synchronized (providers) {
			provider = providers.get(providerName);
			if (provider == null) {
				throw new ProviderException("No provider is registered under " + providerName);
			}
			open = contextsOf(providerName);
		}
		ProviderConnection[] available = new ProviderConnection[open.length];
		for (int i = 0; i < open.length; i++) {
			available[i] = open[i].connection;
		}
		ProviderConnection connection = provider.connect(properties, available);
		for (int i = 0; i < open.length; i++) {
			if (open[i].connection == connection) {
				return open[i].getConnectionId();
			}
		}
		ProviderContext context;
		synchronized (providers) {
			context = new ProviderContext(providerName + "_" + (++connectionCount), providerName, connection, this);
			connections.put(context.getConnectionId(), context);
		}
		try {
			connection.init(context);
		} catch (JMException e) {
			removeConnection(context);
			throw e;
		} catch (RuntimeException e) {
			removeConnection(context);
			throw e;
		}
		return context.getConnectionId();
	}

	private ProviderContext[] contextsOf(String providerName) {
		List<ProviderContext> result = new ArrayList<ProviderContext>();
		for (Iterator<ProviderContext> i = connections.values().iterator(); i.hasNext();) {
			ProviderContext context = i.next();
			if (context.providerName.equals(providerName)) {
				result.add(context);
			}
		}
		return result.toArray(new ProviderContext[result.size()]);
	}

	private void removeConnection(ProviderContext context) {
		synchronized (providers) {
			connections.remove(context.getConnectionId());
		}
	}

	/**
	 * The context of the open connection the name belongs to, if the name is not registered in the
	 * MBean server; a connection no longer alive or unused longer than its timeout is closed.
	 */
	private ProviderContext connectionOf(InvocationContext invocation, ObjectName name) {
		String id = name == null || name.isPattern() ? null : name.getKeyProperty(ProviderContext.CONNECTION_ID_KEY);
		if (id == null) {
			return null;
		}
		ProviderContext context;
		synchronized (providers) {
			context = connections.get(id);
		}
		if (context == null || next.isRegistered(invocation, name)) {
			return null;
		}
		boolean inTime = context.use();
		if (!inTime || !context.connection.isAlive()) {
			removeConnection(context);
			if (context.connection.isAlive()) {
				context.connection.disconnect();
			}
			return null;
		}
		return context;
	}

	/** The extended provider that lists the name, if the name is not registered in the MBean server. */
	private ExtendedMBeanProvider extendedProviderOf(InvocationContext invocation, ObjectName name) {
		if (name == null || name.isPattern()) {
			return null;
		}
		ExtendedMBeanProvider[] registered;
		synchronized (providers) {
			registered = extendedProviders.values().toArray(new ExtendedMBeanProvider[extendedProviders.size()]);
		}
		for (int i = 0; i < registered.length; i++) {
			Set<ObjectName> names = registered[i].queryNames(name, null);
			if (names != null && names.contains(name)) {
				return next.isRegistered(invocation, name) ? null : registered[i];
			}
		}
		return null;
	}

	/** The MBean an open connection or an extended provider makes for the name; null for a name of neither. */
	private DynamicMBean providedMBean(InvocationContext invocation, ObjectName name) throws InstanceNotFoundException {
		ProviderContext context = connectionOf(invocation, name);
		ExtendedMBeanProvider extended = context == null ? extendedProviderOf(invocation, name) : null;
		if (context == null && extended == null) {
			return null;
		}
		Object mbean = context != null ? context.getMBean(name) : extended.getMBean(name);
		if (mbean == null) {
			throw new InstanceNotFoundException(name.toString());
		}
		if (mbean instanceof DynamicMBean) {
			return (DynamicMBean) mbean;
		}
		try {
			return new StandardMBean(mbean, null);
		} catch (NotCompliantMBeanException e) {
			throw new InstanceNotFoundException(name + ": " + e.getMessage());
		}
	}

	public MBeanServerInterceptor getNext() {
		return next;
	}

	public void setNext(MBeanServerInterceptor next) {
		this.next = next;
	}

	public void addNotificationListener(InvocationContext context, ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
		next.addNotificationListener(context, name, listener, filter, handback);
	}

	public void addNotificationListener(InvocationContext context, ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
		next.addNotificationListener(context, name, listener, filter, handback);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name) throws NotCompliantMBeanException, InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, ReflectionException {
		return next.createMBean(context, className, name);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, Object[] params, String[] signature) throws InstanceAlreadyExistsException, MBeanException, MBeanRegistrationException, NotCompliantMBeanException, ReflectionException {
		return next.createMBean(context, className, name, params, signature);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
		return next.createMBean(context, className, name, loaderName);
	}

	public ObjectInstance createMBean(InvocationContext context, String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
		return next.createMBean(context, className, name, loaderName, params, signature);
	}

	public ObjectInputStream deserialize(InvocationContext context, ObjectName name, byte[] data) throws InstanceNotFoundException, OperationsException {
		return next.deserialize(context, name, data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, byte[] data) throws OperationsException, ReflectionException {
		return next.deserialize(context, className, data);
	}

	public ObjectInputStream deserialize(InvocationContext context, String className, ObjectName loaderName, byte[] data) throws OperationsException, ReflectionException, InstanceNotFoundException {
		return next.deserialize(context, className, loaderName, data);
	}

	public Object getAttribute(InvocationContext context, ObjectName name, String attribute) throws AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException {
		DynamicMBean mbean = providedMBean(context, name);
		if (mbean != null) {
			return mbean.getAttribute(attribute);
		}
		return next.getAttribute(context, name, attribute);
	}

	public AttributeList getAttributes(InvocationContext context, ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException {
		DynamicMBean mbean = providedMBean(context, name);
		if (mbean != null) {
			return mbean.getAttributes(attributes);
		}
		return next.getAttributes(context, name, attributes);
	}

	public String getDefaultDomain(InvocationContext context) {
		return next.getDefaultDomain(context);
	}

	public Integer getMBeanCount(InvocationContext context) {
		return next.getMBeanCount(context);
	}

	public MBeanInfo getMBeanInfo(InvocationContext context, ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
		DynamicMBean mbean = providedMBean(context, name);
		if (mbean != null) {
			return mbean.getMBeanInfo();
		}
		return next.getMBeanInfo(context, name);
	}

	public ObjectInstance getObjectInstance(InvocationContext context, ObjectName name) throws InstanceNotFoundException {
		DynamicMBean mbean = providedMBean(context, name);
		if (mbean != null) {
			return new ObjectInstance(name, mbean.getMBeanInfo().getClassName());
		}
		return next.getObjectInstance(context, name);
	}

	public Object instantiate(InvocationContext context, String className) throws MBeanException, ReflectionException {
		return next.instantiate(context, className);
	}

	public Object instantiate(InvocationContext context, String className, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		return next.instantiate(context, className, params, signature);
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return next.instantiate(context, className, loaderName);
	}

	public Object instantiate(InvocationContext context, String className, ObjectName loaderName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
		return next.instantiate(context, className, loaderName, params, signature);
	}

	public Object invoke(InvocationContext context, ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
		DynamicMBean mbean = providedMBean(context, name);
		if (mbean != null) {
			return mbean.invoke(operationName, params, signature);
		}
		return next.invoke(context, name, operationName, params, signature);
	}

	public boolean isInstanceOf(InvocationContext context, ObjectName name, String className) throws InstanceNotFoundException {
		return next.isInstanceOf(context, name, className);
	}

	public boolean isRegistered(InvocationContext context, ObjectName name) {
		ProviderContext connection = connectionOf(context, name);
		if (connection != null) {
			return connection.getMBean(name) != null;
		}
		ExtendedMBeanProvider extended = extendedProviderOf(context, name);
		if (extended != null) {
			return extended.getMBean(name) != null;
		}
		return next.isRegistered(context, name);
	}

	public Set queryMBeans(InvocationContext context, ObjectName name, QueryExp query) {
		return next.queryMBeans(context, name, query);
	}

	public Set queryNames(InvocationContext context, ObjectName name, QueryExp query) {
		Set result = new HashSet(next.queryNames(context, name, query));
		if (query == null) {
			result.addAll(providedNames(name));
		}
		ExtendedMBeanProvider[] extended;
		synchronized (providers) {
			extended = extendedProviders.values().toArray(new ExtendedMBeanProvider[extendedProviders.size()]);
		}
		for (int i = 0; i < extended.length; i++) {
			Set<ObjectName> names = extended[i].queryNames(name, query);
			if (names != null) {
				result.addAll(names);
			}
		}
		return result;
	}

	public ObjectInstance registerMBean(InvocationContext context, Object object, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
		return next.registerMBean(context, object, name);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, name, listener);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, observed, listener, filter, handback);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, name, listener);
	}

	public void removeNotificationListener(InvocationContext context, ObjectName observed, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
		next.removeNotificationListener(context, observed, listener, filter, handback);
	}

	public void setAttribute(InvocationContext context, ObjectName name, Attribute attribute) throws AttributeNotFoundException, InstanceNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		DynamicMBean mbean = providedMBean(context, name);
		if (mbean != null) {
			mbean.setAttribute(attribute);
			return;
		}
		next.setAttribute(context, name, attribute);
	}

	public AttributeList setAttributes(InvocationContext context, ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
		DynamicMBean mbean = providedMBean(context, name);
		if (mbean != null) {
			return mbean.setAttributes(attributes);
		}
		return next.setAttributes(context, name, attributes);
	}

	public void unregisterMBean(InvocationContext context, ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
		next.unregisterMBean(context, name);
	}

	/**
	 * The names matching the pattern (all for null) of the MBeans the open connections made so far
	 * and of those their MBeans, registered or made, lead to.
	 */
	private Set<ObjectName> providedNames(ObjectName pattern) {
		ProviderContext[] open;
		synchronized (providers) {
			open = connections.values().toArray(new ProviderContext[connections.size()]);
		}
		Set<ObjectName> result = new HashSet<ObjectName>();
		for (int i = 0; i < open.length; i++) {
			Map<ObjectName, Object> mbeans = new HashMap<ObjectName, Object>();
			synchronized (open[i].registered) {
				mbeans.putAll(open[i].registered);
			}
			synchronized (open[i].made) {
				mbeans.putAll(open[i].made);
				result.addAll(open[i].made.keySet());
			}
			for (Iterator<Map.Entry<ObjectName, Object>> e = mbeans.entrySet().iterator(); e.hasNext();) {
				Map.Entry<ObjectName, Object> entry = e.next();
				try {
					ObjectName[] connected = open[i].connection.getConnected(entry.getKey(), entry.getValue());
					for (int c = 0; connected != null && c < connected.length; c++) {
						if (connected[c] != null) {
							result.add(connected[c]);
						}
					}
				} catch (ProviderException ex) {
					// an MBean whose links cannot be read leads to none
				} catch (JMException ex) {
					// as above
				}
			}
		}
		for (Iterator<ObjectName> i = result.iterator(); i.hasNext();) {
			if (pattern != null && !pattern.apply(i.next())) {
				i.remove();
			}
		}
		return result;
	}

	public ClassLoader getClassLoader(InvocationContext context, ObjectName loaderName) throws InstanceNotFoundException {
		return next.getClassLoader(context, loaderName);
	}

	public ClassLoader getClassLoaderFor(InvocationContext context, ObjectName mbeanName) throws InstanceNotFoundException {
		return next.getClassLoaderFor(context, mbeanName);
	}

	public ClassLoaderRepository getClassLoaderRepository(InvocationContext context) {
		return next.getClassLoaderRepository(context);
	}

	public String[] getDomains(InvocationContext context) {
		return next.getDomains(context);
	}
}
