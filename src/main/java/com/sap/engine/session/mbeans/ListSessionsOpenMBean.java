/*
 * Exposes one read-only JMX operation, list_sessions, which takes a domain path and returns the
 * IDs of the sessions in that domain, together with their count, as a CompositeData. A static
 * initializer builds the composite result type once per class. The first constructed instance
 * builds the class-wide MBeanInfo. invoke takes a static lock, checks the action name and the path
 * argument, and calls the private list method. That method reads session IDs through SessionHelper
 * and converts each to a String. Attribute and notification members carry no state.
 */
package com.sap.engine.session.mbeans;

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
 * Open MBean which enables the listing of the sessions IDs within a session
 * domain.
 * 
 * 
 */
public class ListSessionsOpenMBean implements DynamicMBean, NotificationBroadcaster {

	/**
	 * Shared by all instances and null until the first constructor calls init.
	 */
	private static MBeanInfo mbeanInfo = null;

	/**
	 * Class-wide monitor; because list is private, every session listing runs under it.
	 */
	private static Object lock = new Object();

	/** Trace and Logging initialization */
	private static Location loc = Location.getLocation(DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

	private static OpenType array_string;

	/**
	 * Item names of the result type; list passes this array to CompositeDataSupport, so its value
	 * array must keep the same order.
	 */
	private static String[] list_sessions_names;
	private static String[] list_sessions_desc;
	private static OpenType[] list_sessions_types;

	/**
	 * Return type advertised for list_sessions and the type of each result list builds.
	 */
	private static CompositeType comp_list_sessions_type;

	static {
		try {
			array_string = new ArrayType<String>(1, SimpleType.STRING);

			list_sessions_names = new String[] { "session_IDs", "session_count" };
			list_sessions_desc = new String[] { "session IDs", "session count" };

			// Matched by position to list_sessions_names: a String[] of IDs, then an Integer
			// count.
			list_sessions_types = new OpenType[] { array_string, SimpleType.INTEGER };

			comp_list_sessions_type = new CompositeType("comp_list_sessions_type", "Composite type for session IDs",
					list_sessions_names, list_sessions_desc, list_sessions_types);

		} catch (OpenDataException e) {
			// The failure is logged and not rethrown, so class loading still completes.
			SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001",
					"ListSessionsOpenMBean cannot construct Composite Data. " + e);
		}
	}

	public void setServiceContext() {

	}

	public ListSessionsOpenMBean() {
		init();
	}

	private void init() {

		// Only the first instance builds the MBeanInfo; later instances reuse it.
		if (mbeanInfo != null) {
			return;
		}

		OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
		constructors[0] = new OpenMBeanConstructorInfoSupport("ListSessionsOpenMBean",
				"Constructs a ListSessionsOpenMBean instance.", new OpenMBeanParameterInfoSupport[0]);

		OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[1];

		OpenMBeanParameterInfo[] stringParameter = new OpenMBeanParameterInfoSupport[1];
		// The single "path" argument names the domain and reaches list through params[0].
		stringParameter[0] = new OpenMBeanParameterInfoSupport("path", "domain path", SimpleType.STRING);

		// INFO impact marks the operation as one that only reports data.
		operations[0] = new OpenMBeanOperationInfoSupport("list_sessions", "lists session IDs", stringParameter,
				comp_list_sessions_type, MBeanOperationInfo.INFO);

		// Empty arrays, so no attributes and no notifications are advertised.
		OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];
		MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

		mbeanInfo = new OpenMBeanInfoSupport(this.getClass().getName(), "List Sessions MBean", attributes,
				constructors, operations, notifications);

	}

	public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {

		// No attributes are declared, so every read is rejected.
		throw new AttributeNotFoundException("No such attribute.");
	}

	public AttributeList getAttributes(String[] attributes) {

		return null;
	}

	public MBeanInfo getMBeanInfo() {
		// Returns the one shared MBeanInfo built by the first instance's init.
		return mbeanInfo;
	}

	/**
	 * Lists all session IDs contained in a session domain.
	 * 
	 * @param actionName
	 *            name of the method which should be called
	 * @param params
	 *            the method parameters; the first one is the domain path
	 * @param signature
	 *            the method signature
	 * @return A composite data containing all session IDs
	 */
	public Object invoke(String actionName, final Object[] params, String[] signature) throws MBeanException,
			ReflectionException {
		Object result = null;

		// The lock covers both the argument checks and the full listing, so concurrent callers
		// wait for each other.
		synchronized (lock) {

			if (actionName == null) {
				throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),
						"Cannot call invoke with null operation name on ListSessionsOpenMBean");
			}

			// A different action name, or a null or empty params array, or a null path, returns
			// null; a non-String path fails the cast with ClassCastException.
			if (actionName.equals("list_sessions") && (params != null) && (params.length != 0) && (params[0] != null)) {

				result = list((String) params[0]);
			}

		}
		return result;

	}

	/**
	 * Returns null when either caught exception occurs, and invoke passes that null on to the JMX
	 * caller.
	 */
	private CompositeData list(String path) {

		CompositeData result = null;

		try {
			Iterator iter = SessionHelper.listSessions(path);
			List<String> listSessions = new ArrayList<String>();
			while (iter.hasNext()) {
				// Elements are treated as plain Objects, and toString() gives the ID string stored
				// in the result.
				Object sesId = iter.next();
				listSessions.add(sesId.toString());
			}

			// The size is read once and used both to allocate the array and as the count, so the
			// two values agree.
			int sessionCount = listSessions.size();

			String[] strSessions = new String[sessionCount];
			listSessions.toArray(strSessions);
			// Example: IDs "s1" and "s2" give {["s1","s2"], 2}; an empty domain gives an empty
			// array and 0.
			Object[] values = { strSessions, Integer.valueOf(sessionCount) };

			result = new CompositeDataSupport(comp_list_sessions_type, list_sessions_names, values);

		} catch (OpenDataException e) {
			SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001",
					"ListSessionsOpenMBean cannot construct Composite Data. " + e);
		} catch (RemoteException e) {
			// Lookup failures are logged and swallowed, so they do not reach the JMX caller as
			// exceptions.
			SimpleLogger.log(400, Category.SYS_SERVER, loc, "ASJ.ses.cf0001",
					"ListSessionsOpenMBean cannot obtain sessions. " + e);
		}

		return result;

	}

	public void setAttribute(Attribute attribute) throws AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException {
		// Rejects every write because no attributes exist.
		throw new AttributeNotFoundException("No such attribute.");

	}

	public AttributeList setAttributes(AttributeList attributes) {

		return null;
	}

	/**
	 * The listener is dropped; nothing in this class sends notifications.
	 */
	public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
			throws IllegalArgumentException {

	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		// Returns null although the MBeanInfo lists an empty notification array.
		return null;
	}

	public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {

	}
}
