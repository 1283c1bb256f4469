/*
 * Wraps another MBeanServer and puts a permission check in front of most of its operations,
 * forwarding each call unchanged once its check returns. Every check goes through
 * checkMBeanPermission, which hands the class name, member, object name and action to the JmxFrame
 * unless the object name's domain is one of a few listed ones. Checks run before delegation, so a
 * denied call never reaches the wrapped server; getMBeanInfo is the one call that asks the server
 * first. Bulk reads, writes and queries drop the items that fail their own check and pass the rest
 * on. isRegistered, getDefaultDomain and getMBeanCount pass straight through with no check.
 */
package com.sap.engine.services.jmx;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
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
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

public class MBeanServerSecurityWrapper implements MBeanServer {

    /**
     * Makes the permission decisions; the filtering methods below treat a SecurityException thrown
     * from its check as a denial.
     */
    private final JmxFrame frame;
    /**
     * Server that every call is forwarded to once its check passes.
     */
    private final MBeanServer mbs;
    
    /**
     * Domains whose MBeans need no frame check; a name matches only by exact, case-sensitive
     * equality of its domain, so a subdomain such as java.lang.foo or a wildcard domain pattern is
     * still checked.
     */
    private static final String [] UNRESTRICTED_DOMAINS = new String[] {
        "java.lang",
        "com.sun.management",
        "java.util.logging"
        };

    public MBeanServerSecurityWrapper(JmxFrame frame, MBeanServer mbs) {
        super();
        this.frame = frame;
        this.mbs = mbs;
    }

    /**
     * Deserializing with an MBean's class loader is checked as getClassLoaderFor on that MBean,
     * the same action getClassLoaderFor itself needs.
     */
    public ObjectInputStream deserialize(ObjectName name, byte[] data) throws InstanceNotFoundException, OperationsException {
        checkMBeanPermission(null, null, name, "getClassLoaderFor");
        return mbs.deserialize(name, data);
    }

    /**
     * Uses the class loader repository, so it needs the getClassLoaderRepository action; with no
     * object name the frame check always runs.
     */
    public ObjectInputStream deserialize(String className, byte[] data) throws OperationsException, ReflectionException {
        checkMBeanPermission(null, null, null, "getClassLoaderRepository");
        return mbs.deserialize(className, data);
    }

    /**
     * Checked as getClassLoader on the named loader MBean, matching getClassLoader below.
     */
    public ObjectInputStream deserialize(String className, ObjectName loaderName, byte[] data) throws OperationsException, ReflectionException, InstanceNotFoundException {
        checkMBeanPermission(null, null, loaderName, "getClassLoader");
        return mbs.deserialize(className, loaderName, data);
    }

    /**
     * Instantiation is checked by class name alone; with no object name the domain shortcut never
     * applies, so the frame always decides.
     */
    public Object instantiate(String className) throws MBeanException, ReflectionException {
        checkMBeanPermission(className, null, null, "instantiate");
        return mbs.instantiate(className);
    }

    public Object instantiate(String className, Object[] params, String[] signature) throws MBeanException, ReflectionException {
        checkMBeanPermission(className, null, null, "instantiate");
        return mbs.instantiate(className, params, signature);
    }

    /**
     * The loader name is not part of the check; only the class name and the instantiate action are
     * passed.
     */
    public Object instantiate(String className, ObjectName loaderName) throws InstanceNotFoundException, MBeanException, ReflectionException {
        checkMBeanPermission(className, null, null, "instantiate");
        return mbs.instantiate(className, loaderName);
    }

    public Object instantiate(String className, ObjectName loaderName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
        checkMBeanPermission(className, null, null, "instantiate");
        return mbs.instantiate(className, loaderName, params, signature);
    }

    /**
     * The check uses the runtime class of the object being registered; a null object gives a null
     * class name and is then left to the frame and the wrapped server.
     */
    public ObjectInstance registerMBean(Object object, ObjectName name) throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
        checkMBeanPermission(object == null?null:object.getClass().getName(), null, name, "registerMBean");
        return mbs.registerMBean(object, name);
    }

    /**
     * Only the source MBean name is checked; the listener itself is not part of the check.
     */
    public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
        checkMBeanPermission(null, null, name, "addNotificationListener");
        mbs.addNotificationListener(name, listener, filter, handback);
    }

    public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException {
        checkMBeanPermission(null, null, name, "addNotificationListener");
        mbs.addNotificationListener(name, listener, filter, handback);
    }

    /**
     * Creation needs both actions in order: instantiate with no name, so the frame always decides
     * it, then registerMBean with the target name, which may fall in an unrestricted domain. If
     * either check throws, the wrapped server is never called and nothing is created.
     */
    public ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
        checkMBeanPermission(className, null, null, "instantiate");
        checkMBeanPermission(className, null, name, "registerMBean");
        return mbs.createMBean(className, name, params, signature);
    }

    public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
        checkMBeanPermission(className, null, null, "instantiate");
        checkMBeanPermission(className, null, name, "registerMBean");
        return mbs.createMBean(className, name, loaderName, params, signature);
    }

    public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException {
        checkMBeanPermission(className, null, null, "instantiate");
        checkMBeanPermission(className, null, name, "registerMBean");
        return mbs.createMBean(className, name, loaderName);
    }

    public ObjectInstance createMBean(String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException {
        checkMBeanPermission(className, null, null, "instantiate");
        checkMBeanPermission(className, null, name, "registerMBean");
        return mbs.createMBean(className, name);
    }

    /**
     * The attribute name is passed as the member, so a grant can be limited to single attributes.
     */
    public Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
        checkMBeanPermission(null, attribute, name, "getAttribute");
        return mbs.getAttribute(name, attribute);
    }

    public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException {
        // A null member passes for any granted member, so each requested attribute is checked as
        // well; one the caller may not read is left out, as if it had not been requested.
        checkMBeanPermission(null, null, name, "getAttribute");
        List allowed = new ArrayList();
        for (int i = 0; attributes != null && i < attributes.length; i++) {
            try {
                checkMBeanPermission(null, attributes[i], name, "getAttribute");
                allowed.add(attributes[i]);
            } catch (SecurityException e) {
                // not readable by the caller
            }
        }
        // A null array is passed on as null; otherwise the filtered copy is sent, so requesting
        // {"A", "B"} with only A readable sends {"A"}, and if none is readable an empty array is
        // sent.
        return mbs.getAttributes(name, attributes == null ? null : (String[]) allowed.toArray(new String[allowed.size()]));
    }

    /**
     * No permission check is made here; any caller gets the default domain.
     */
    public String getDefaultDomain() {
        return mbs.getDefaultDomain();
    }

    public Integer getMBeanCount() {
        return mbs.getMBeanCount();
    }

    /**
     * The wrapped server is asked first, so a name that is not registered gives
     * InstanceNotFoundException before any permission check; the info is returned only if the
     * check then passes.
     */
    public MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException {
        MBeanInfo result = mbs.getMBeanInfo(name);
        checkMBeanPermission(null, null, name, "getMBeanInfo");
        return result;
    }

    public ObjectInstance getObjectInstance(ObjectName name) throws InstanceNotFoundException {
        checkMBeanPermission(null, null, name, "getObjectInstance");
        return mbs.getObjectInstance(name);
    }

    /**
     * The operation name is the checked member, so grants can be limited to single operations.
     */
    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException, MBeanException, ReflectionException {
        checkMBeanPermission(null, operationName, name, "invoke");
        return mbs.invoke(name, operationName, params, signature);
    }

    public boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException {
        checkMBeanPermission(null, null, name, "isInstanceOf");
        return mbs.isInstanceOf(name, className);
    }

    /**
     * Answers without a check, so any caller can learn whether a name is registered.
     */
    public boolean isRegistered(ObjectName name) {
        return mbs.isRegistered(name);
    }

    public Set queryMBeans(ObjectName name, QueryExp query) {
        // The query is checked with no name, and then once for each MBean found; one the caller
        // may not query is left out of the result, as if it had not been found.
        checkMBeanPermission(null, null, null, "queryMBeans");
        Set allowed = new HashSet();
        for (Iterator i = mbs.queryMBeans(name, query).iterator(); i.hasNext();) {
            ObjectInstance instance = (ObjectInstance) i.next();
            try {
                // Unlike queryNames, this per-MBean check also carries the class name the server
                // reports.
                checkMBeanPermission(instance.getClassName(), null, instance.getObjectName(), "queryMBeans");
                allowed.add(instance);
            } catch (SecurityException e) {
                // not visible to the caller
            }
        }
        // A new set built here is returned, not the server's own result.
        return allowed;
    }

    /**
     * Works like queryMBeans but on names only: one check with no name for the query, then one per
     * name found with no class name, dropping those that fail. For example, if the server finds
     * java.lang:type=Runtime and a:type=X and the frame denies the second, only the first is
     * returned, and it needed no frame check at all.
     */
    public Set queryNames(ObjectName name, QueryExp query) {
        checkMBeanPermission(null, null, null, "queryNames");
        Set allowed = new HashSet();
        for (Iterator i = mbs.queryNames(name, query).iterator(); i.hasNext();) {
            ObjectName found = (ObjectName) i.next();
            try {
                checkMBeanPermission(null, null, found, "queryNames");
                allowed.add(found);
            } catch (SecurityException e) {
                // not visible to the caller
            }
        }
        return allowed;
    }

    /**
     * Removal is checked on the source MBean name only, the same as adding a listener.
     */
    public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
        checkMBeanPermission(null, null, name, "removeNotificationListener");
        mbs.removeNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException, ListenerNotFoundException {
        checkMBeanPermission(null, null, name, "removeNotificationListener");
        mbs.removeNotificationListener(name, listener);
    }

    public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback) throws InstanceNotFoundException, ListenerNotFoundException {
        checkMBeanPermission(null, null, name, "removeNotificationListener");
        mbs.removeNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException, ListenerNotFoundException {
        checkMBeanPermission(null, null, name, "removeNotificationListener");
        mbs.removeNotificationListener(name, listener);
    }

    public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
        // A null attribute is checked with a null member and then passed to the wrapped server as
        // is.
        checkMBeanPermission(null, attribute == null ? null : attribute.getName(), name, "setAttribute");
        mbs.setAttribute(name, attribute);
    }

    public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException {
        // Each attribute is checked as well; one the caller may not change is left out, as if it
        // had not been sent.
        checkMBeanPermission(null, null, name, "setAttribute");
        // Stays null when the input is null, so the wrapped server receives the same null.
        AttributeList allowed = attributes == null ? null : new AttributeList();
        for (int i = 0; attributes != null && i < attributes.size(); i++) {
            Object element = attributes.get(i);
            try {
                // An element that is not an Attribute is checked with a null member and kept if
                // that check passes.
                checkMBeanPermission(null, element instanceof Attribute ? ((Attribute) element).getName() : null, name, "setAttribute");
                allowed.add(element);
            } catch (SecurityException e) {
                // not writable by the caller
            }
        }
        // Only the filtered list reaches the wrapped server; the list it returns is passed back as
        // it is.
        return mbs.setAttributes(name, allowed);
    }

    public void unregisterMBean(ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException {
        // An MBean in an unrestricted domain can be unregistered with no frame check, like every
        // other name-based action here.
        checkMBeanPermission(null, null, name, "unregisterMBean");
        mbs.unregisterMBean(name);
    }

    public ClassLoader getClassLoaderFor(ObjectName name) throws InstanceNotFoundException {
        checkMBeanPermission(null, null, name, "getClassLoaderFor");
        return mbs.getClassLoaderFor(name);
    }

    public ClassLoader getClassLoader(ObjectName loaderName) throws InstanceNotFoundException {
        checkMBeanPermission(null, null, loaderName, "getClassLoader");
        return mbs.getClassLoader(loaderName);
    }

    public ClassLoaderRepository getClassLoaderRepository() {
        // With no name this always goes to the frame.
        checkMBeanPermission(null, null, null, "getClassLoaderRepository");
        return mbs.getClassLoaderRepository();
    }

    public String[] getDomains() {
        // Once this single check passes, every domain is returned unfiltered, including those
        // whose MBeans the caller could not query.
        checkMBeanPermission(null, null, null, "getDomains");
        return mbs.getDomains();
    }

    /**
     * Central gate for every check in this class: it returns normally when the object name's
     * domain is unrestricted, otherwise it defers to the frame, which may throw to deny. Being
     * package-private, it can also be called by other classes in this package.
     */
    void checkMBeanPermission(String className, String member, ObjectName objectName, String action) {
        boolean isObjectNameInUnrestrictedDomain = isDomainUnrestricted(objectName);
        if (!isObjectNameInUnrestrictedDomain) {
            frame.checkMBeanPermission(className, member, objectName, action);
        }
    }
    
    /**
     * Returns true only for a non-null name whose domain equals one of UNRESTRICTED_DOMAINS; the
     * loop stops at the first match. A null name, as passed for instantiate, the query-wide checks
     * and repository access, is always restricted.
     */
    private boolean isDomainUnrestricted(ObjectName objectName) {
        boolean isUnrestrictedDomain = false;
        if (objectName != null ) {
            String domain = objectName.getDomain();
            if (domain != null ) {
                for (int i = 0; (i < UNRESTRICTED_DOMAINS.length) && !isUnrestrictedDomain; i++) {
                    isUnrestrictedDomain = domain.equals(UNRESTRICTED_DOMAINS[i]);
                }
            }
        }
        return isUnrestrictedDomain;
    }
}
