/*
 * Exposes one read-only JMX operation, list_domains, which takes a session context name and
 * returns that context's session domain names together with their count as a CompositeData. A
 * static initializer builds the composite result type once per class. The constructor then builds
 * the class-wide MBeanInfo that advertises the operation, and only the first instance does this
 * work. invoke serializes calls through a static lock and forwards a well-formed list_domains
 * request to list_domains, which reads the domains through SessionHelper. No attributes or
 * notifications are offered, so those interface methods reject the request, return null or do
 * nothing.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.mbeans.helper.SessionHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenMBeanAttributeInfoSupport;
import javax.management.openmbean.OpenMBeanConstructorInfoSupport;
import javax.management.openmbean.OpenMBeanInfoSupport;
import javax.management.openmbean.OpenMBeanOperationInfoSupport;
import javax.management.openmbean.OpenMBeanParameterInfo;
import javax.management.openmbean.OpenMBeanParameterInfoSupport;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Open MBean which enables the listing of the SessionDomains
 * 
 */

public class ListDomainsOpenMBean implements DynamicMBean, NotificationBroadcaster {

	/**
	 * Shared by all instances and null until the first constructor runs init; getMBeanInfo returns
	 * this one object.
	 */
	private static MBeanInfo mbeanInfo = null;
	/**
	 * Class-wide monitor, so invoke calls on any instance of this class run one at a time.
	 */
	private static Object lock = new Object();

	/** Trace and Logging initialization */
	private static Location loc = Location.getLocation(DatashareMBean.class
			.getName(), "kernel.sda", "BC-JAS-COR-SES");

	/**
	 * One-dimensional String array open type, used for the "names" item.
	 */
	private static OpenType array_string;
	/**
	 * Item names of the composite type; list_domains passes this same array to
	 * CompositeDataSupport, so its value array must follow the same order.
	 */
	private static String[] domain_names;
	private static String[] domain_desc;
	private static OpenType[] domain_types;

	/**
	 * Declared return type of list_domains in the MBeanInfo and the type of each result it builds.
	 */
	private static CompositeType comp_domain_type;

	static {
		try {
			array_string = new ArrayType<String>(1, SimpleType.STRING);
			domain_names = new String[] { "names", "total_count" };
			domain_desc = new String[] { "domain names", "domains count" };

			// Matched by position to domain_names: "names" holds a String[] and "total_count"
			// holds an Integer.
			domain_types = new OpenType[] { array_string, SimpleType.INTEGER };

			comp_domain_type = new CompositeType("comp_domain_type",
					"composite type for domain list", domain_names,
					domain_desc, domain_types);

		} catch (OpenDataException e) {
			e.printStackTrace();
		}
	}

	public ListDomainsOpenMBean() {
		init();
	}

	private void init() {

		// Later instances keep the MBeanInfo built by the first one instead of building it again.
		if (mbeanInfo != null) {
			return;
		}

		OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
		constructors[0] = new OpenMBeanConstructorInfoSupport(
				"ListDomainsOpenMBean",
				"Constructs a ListDomainsOpenMBean instance.",
				new OpenMBeanParameterInfoSupport[0]);

		OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[1];

		// The single String argument is the session context name; invoke reads it from params[0].
		OpenMBeanParameterInfo[] stringParameter = new OpenMBeanParameterInfoSupport[1];
		stringParameter[0] = new OpenMBeanParameterInfoSupport(
				"context name", "context name", SimpleType.STRING);

		// INFO impact marks the operation as one that only returns information and changes
		// nothing.
		operations[0] = new OpenMBeanOperationInfoSupport("list_domains",
				"lists domains for the specified context", stringParameter,
				comp_domain_type, MBeanOperationInfo.INFO);

		// Empty arrays, so the MBean advertises no attributes and no notifications.
		OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
		MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

		mbeanInfo = new OpenMBeanInfoSupport(this.getClass().getName(),
				"List Domains MBean", attributes, constructors, operations,
				notifications);

	}

	public void setServiceContext() {

	}

	/**
	 * Retrieves the domains for the specified session context.
	 * 
	 * @param actionName
	 *            name of the method which should be called
	 * @param params
	 *            the method parameters
	 * @param signature
	 *            the method signature
	 * @return the result of the method
	 */
	public Object invoke(String actionName, final Object[] params,
			String[] signature) throws MBeanException, ReflectionException {

		Object result = null;

		// The lock is held through the whole list_domains call, so a slow domain lookup makes
		// concurrent callers wait.
		synchronized (lock) {

			if (actionName == null) {
				throw new RuntimeOperationsException(
						new IllegalArgumentException(
								"Operation name cannot be null"),
						"Cannot call invoke with null operation name on ListDomainsOpenMBean");
			}

			// Any other action name, or a null or empty params array, or a null first argument,
			// falls through and returns null without throwing; a first argument that is not a
			// String fails the cast with ClassCastException.
			if (actionName.equals("list_domains") && (params != null)
					&& (params.length != 0) && (params[0] != null)) {

				result = list_domains((String) params[0]);
			}

		}
		return result;

	}

	/**
	 * Collects getName() from each SessionDomain yielded by SessionHelper.listDomains; if either
	 * caught exception occurs it returns null, so callers must handle a null result.
	 */
	public CompositeData list_domains(String sessContext) {
		CompositeData result = null;

		try {
			Iterator iter = SessionHelper.listDomains(sessContext);
			List<String> listDomains = new ArrayList<String>();
			while (iter.hasNext()) {
				SessionDomain sessDomain = (SessionDomain) iter.next();
				listDomains.add(sessDomain.getName());
			}

			String[] strDomainNames = new String[listDomains.size()];
			listDomains.toArray(strDomainNames);
			// Example: domains "a" and "b" give values {["a","b"], 2}, where the size is autoboxed
			// to Integer to match SimpleType.INTEGER; a context with no domains gives an empty
			// array and 0.
			Object[] values = { strDomainNames, listDomains.size() };

			result = new CompositeDataSupport(comp_domain_type, domain_names,
					values);
		} catch (RemoteException e) {
			// Lookup failures are logged and swallowed rather than passed to the JMX caller.
			SimpleLogger
					.log(400, Category.SYS_SERVER, loc,
							"ASJ.ses.cf0001",
							"ListDomainsOpenMBean cannot obtain domains. " + e);
		} catch (OpenDataException e) {
			SimpleLogger.log(400, Category.SYS_SERVER, loc,
					"ASJ.ses.cf0001",
					"ListDomainsOpenMBean cannot construct Composite Data. "
							+ e);
		}

		return result;
	}

	public void setAttribute(Attribute attribute)
			throws AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException {

		// No attributes are declared, so every name is rejected.
		throw new AttributeNotFoundException("No such attribute.");
	}

	public AttributeList setAttributes(AttributeList attributes) {

		return null;
	}

	/**
	 * The listener is not stored and nothing in this class emits notifications.
	 */
	public void addNotificationListener(NotificationListener listener,
			NotificationFilter filter, Object handback)
			throws IllegalArgumentException {

	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		return null;
	}

	public void removeNotificationListener(NotificationListener listener)
			throws ListenerNotFoundException {

	}

	public Object getAttribute(String attribute)
			throws AttributeNotFoundException, MBeanException,
			ReflectionException {
		throw new AttributeNotFoundException("No such attribute.");

	}

	public AttributeList getAttributes(String[] attributes) {

		return null;
	}

	/**
	 * Every caller receives the same shared instance built in init.
	 */
	public MBeanInfo getMBeanInfo() {
		return mbeanInfo;
	}

}
