/*
 * Exposes one read-only JMX operation, list_contexts, which returns the names of all session
 * contexts known to SessionHelper, together with their count, as a CompositeData. A static
 * initializer builds the composite result type once per class. The first constructed instance then
 * builds the class-wide MBeanInfo describing the operation. invoke takes a static lock and
 * dispatches on the action name alone. list() reads the contexts and packs the result. Attribute
 * access is rejected, and the notification methods hold no listeners.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.SessionContext;
import com.sap.engine.session.mbeans.helper.SessionHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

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
 * Open MBean which enables the listing of the session contexts in the application server
 * 
 */
public class ListSessionContextsOpenMBean implements DynamicMBean, NotificationBroadcaster {

	/**
	 * Shared by all instances and set only by the first init call; getMBeanInfo returns it
	 * unchanged.
	 */
	private static MBeanInfo mbeanInfo = null;

	/**
	 * Class-wide monitor that makes concurrent invoke calls on any instance run one after another.
	 */
	private static Object lock = new Object();

	/** Trace and Logging initialization */
	private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

	private static OpenType array_string;

	/**
	 * Item names of the result type; list() passes this array to CompositeDataSupport, so its
	 * values must appear in the same order.
	 */
	private static String[] list_context_names;
	private static String[] list_context_desc;
	private static OpenType[] list_context_types;

	/**
	 * Return type of list_contexts in the MBeanInfo and the type of each CompositeData built by
	 * list().
	 */
	private static CompositeType comp_list_context_type;

	static {
		try {
			array_string = new ArrayType<String>(1, SimpleType.STRING);

			list_context_names = new String[] { "context_names", "total_number" };
			list_context_desc = new String[] { "context names", "total number" };

			// Matched by position to list_context_names: a String[] of names, then an Integer
			// total.
			list_context_types = new OpenType[] { array_string, SimpleType.INTEGER };

			// If this throws, the failure is logged and the static fields assigned after the
			// failing step keep their defaults.
			comp_list_context_type = new CompositeType("wceDetails_type", "Composite type for WCE details",
					list_context_names, list_context_desc, list_context_types);

		} catch (OpenDataException e) {
			SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001",
					"ListSessionContextsOpenMBean cannot construct Composite Data. " + e);
		}
	}

	public ListSessionContextsOpenMBean() {
		init();
	}

	private void init() {

		// Skips the rebuild when an earlier instance has already created the shared MBeanInfo.
		if (mbeanInfo != null) {
			return;
		}

		OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
		constructors[0] = new OpenMBeanConstructorInfoSupport("ListSessionContextsOpenMBean",
				"Constructs a ListSessionContextsOpenMBean instance.", new OpenMBeanParameterInfoSupport[0]);

		OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[1];

		// The operation takes no arguments, so a caller's params and signature are never read.
		OpenMBeanParameterInfo[] noParameters = new OpenMBeanParameterInfoSupport[0];

		operations[0] = new OpenMBeanOperationInfoSupport("list_contexts", "lists session contexts", noParameters,
				comp_list_context_type, MBeanOperationInfo.INFO);

		// Empty arrays, so the MBean advertises no attributes and no notifications.
		OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
		MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

		mbeanInfo = new OpenMBeanInfoSupport(this.getClass().getName(), "List Session Contexts MBean", attributes,
				constructors, operations, notifications);

	}

	public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException,
			ReflectionException {
		// No attributes are declared, so every name is rejected.
		throw new AttributeNotFoundException("No such attribute.");

	}

	public AttributeList getAttributes(String[] attributes) {

		// Returns null, not an empty AttributeList.
		return null;
	}

	public MBeanInfo getMBeanInfo() {
		return mbeanInfo;
	}

	/**
	 * Lists the session contexts.
	 * 
	 * @param actionName
	 *            name of the method which should be called
	 * @param params
	 *            the method parameters
	 * @param signature
	 *            the method signature
	 * @return the result of the method
	 */
	public Object invoke(String actionName, final Object[] params, String[] signature) throws MBeanException,
			ReflectionException {

		Object result = null;

		// The whole lookup runs under the lock, so one slow listing blocks other callers of this
		// class.
		synchronized (lock) {

			if (actionName == null) {
				throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),
						"Cannot call invoke with null operation name on ListSessionContextsOpenMBean");
			}

			// Any action name other than list_contexts returns null instead of raising an
			// exception.
			if (actionName.equals("list_contexts")) {
				result = list();

			}

		}
		return result;

	}

	/**
	 * Lists the session contexts in the application server
	 * 
	 * @return a CompositeData containing the names of all available session
	 *         contexts.
	 */
	public CompositeData list() {
		CompositeData result = null;

		try {
			// Each element is cast to SessionContext, and only its name is kept.
			Iterator iter = SessionHelper.listSessionContexts();
			List<String> contexts = new ArrayList<String>();
			while (iter.hasNext()) {
				SessionContext context = (SessionContext) iter.next();
				contexts.add(context.getName());
			}

			String[] strContexts = new String[contexts.size()];
			contexts.toArray(strContexts);
			// Example: contexts "x", "y" and "z" give {["x","y","z"], 3}; with no contexts the
			// result holds an empty array and 0.
			Object[] values = { strContexts, Integer.valueOf(contexts.size()) };
			result = new CompositeDataSupport(comp_list_context_type, list_context_names, values);
		} catch (OpenDataException e) {
			SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001",
					"ListSessionContextsOpenMBean cannot construct Composite Data. " + e);
		}

		return result;

	}

	public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException {
		// Rejects every write for the same reason getAttribute rejects every read.
		throw new AttributeNotFoundException("No such attribute.");

	}

	public AttributeList setAttributes(AttributeList attributes) {
		// Returns null rather than an AttributeList of the values that were set.
		return null;
	}

	/**
	 * Listeners are discarded; nothing here keeps or notifies them.
	 */
	public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
			throws IllegalArgumentException {

	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		// Returns null even though the MBeanInfo advertises an empty notification array.
		return null;
	}

	public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {

	}

}
