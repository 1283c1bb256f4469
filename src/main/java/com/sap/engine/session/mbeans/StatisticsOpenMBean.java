/*
 * Exposes session statistics over JMX as an open MBean with two operations and no attributes or
 * notifications. A static block builds a composite type holding one string item, plus an array
 * type of it. The first constructor call then builds the shared MBean description. Calls arrive
 * through invoke, which runs them one at a time on a shared lock, checks the arguments and hands
 * them to list. list turns the type name into an index, asks SessionHelper for all domains or for
 * one domain, and wraps each returned string in a composite entry.
 */
package com.sap.engine.session.mbeans;

import com.sap.engine.session.mbeans.helper.SessionHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Queue;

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

/* Open MBean - provides statistical data for serialize and invalidate sessions.
 * 							*/

public class StatisticsOpenMBean implements DynamicMBean,
		NotificationBroadcaster {

	/**
	 * Built by the first constructor call and shared by every instance; getMBeanInfo returns it.
	 */
	private static MBeanInfo mbeanInfo = null;
	/**
	 * Static, so calls to invoke on any instance run one at a time.
	 */
	private static Object lock = new Object();
	private static Location loc = Location.getLocation(
			DatashareMBean.class.getName(), "kernel.sda", "BC-JAS-COR-SES");

	/**
	 * The index in this array is the statistic code passed to SessionHelper: 0 for persistence
	 * (sessions that failed to serialize) and 1 for expiration.
	 */
	public static final String[] TYPES = { "persistence", "expiration" };

	public void setServiceContext() {
	}

	public StatisticsOpenMBean() {
		init();
	}

	private void init() {
		// Returns early once an earlier instance has built the description.
		if (mbeanInfo != null) {
			return;
		}
		OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
		constructors[0] = new OpenMBeanConstructorInfoSupport(
				"StatisticsOpenMBean",
				"Constructs a StatisticsOpenMBean instance.",
				new OpenMBeanParameterInfoSupport[0]);

		// These operation names must match the strings invoke compares against; any other name
		// makes invoke return null.
		OpenMBeanOperationInfoSupport[] operations = new OpenMBeanOperationInfoSupport[2];
		OpenMBeanParameterInfo[] list_all_Parameters = new OpenMBeanParameterInfoSupport[1];
		list_all_Parameters[0] = new OpenMBeanParameterInfoSupport("type",
				"invalidation type", SimpleType.STRING);

		// Both operations return an array of comp_domaininfo_type, as list does.
		operations[0] = new OpenMBeanOperationInfoSupport("list_all",
				"lists infos for all domains", list_all_Parameters,
				comp_domaininfo_array_type, MBeanOperationInfo.INFO);

		OpenMBeanParameterInfo[] list_domain_Parameters = new OpenMBeanParameterInfoSupport[2];
		list_domain_Parameters[0] = new OpenMBeanParameterInfoSupport("type",
				"invalidation type", SimpleType.STRING);
		list_domain_Parameters[1] = new OpenMBeanParameterInfoSupport("domain",
				"domain path", SimpleType.STRING);

		operations[1] = new OpenMBeanOperationInfoSupport(
				"list_per_domain",
				"lists infos for a given domain",
				list_domain_Parameters,
				comp_domaininfo_array_type,
				MBeanOperationInfo.INFO);

		// No attributes are declared, which matches getAttribute and setAttribute always throwing
		// AttributeNotFoundException.
		OpenMBeanAttributeInfoSupport[] attributes = new OpenMBeanAttributeInfoSupport[0];

		MBeanNotificationInfo notifications[] = new MBeanNotificationInfo[0];

		mbeanInfo = new OpenMBeanInfoSupport(this.getClass().getName(),
				"Statistics MBean", attributes, constructors, operations,
				notifications);
	}

	public Object invoke(String actionName, Object[] params, String[] signature)
			throws MBeanException, ReflectionException {
		synchronized (lock) {
			if (actionName == null) {
				throw new RuntimeOperationsException(
						new IllegalArgumentException(
								"Operation name cannot be null"),
						"Cannot call invoke with null operation name on StatisticsOpenMBean");
			}
			// A missing first argument (the type) returns null rather than an error for either
			// operation.
			if (params == null || params.length == 0 || params[0] == null) {
				return null;
			}
			if (actionName.equals("list_all")) {
				return list((String) params[0], null);
			} else if (actionName.equals("list_per_domain")) {

				// list_per_domain needs exactly two arguments and a non-null domain; otherwise it
				// returns null, as unknown operation names do.
				if (params.length == 2 && params[1] != null) {
					return list((String) params[0], (String) params[1]);
				} else {
					return null;
				}

			} else {
				return null;
			}
		}
	}

	/**
	 * Returns null when strType matches neither TYPES entry. For example, "Expiration" matches
	 * index 1 because case is ignored, but "expired" matches nothing.
	 */
	public CompositeData[] list(String strType, String domain) {
		CompositeData[] result = null;
		int type = -1;
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equalsIgnoreCase(strType)) {
				type = i;
				break;
			}
		}
		if (type != -1) {
			if (domain == null) {
				try {
					Queue<String> queue = null;
					// The queue arrives ordered ascending by failed-serialization count or expired
					// percentage, so polling keeps that order in the result.
					queue = SessionHelper.listAllSessions(type);
					// An empty queue still yields a one-entry array that carries a message, so
					// this branch returns text instead of an empty array.
					if (queue.isEmpty()) {
						result = new CompositeData[1];
						if (type == 0) {
							result[0] = new CompositeDataSupport(
									comp_domaininfo_type,
									domaininfo_names,
									new Object[] { "There are no failed to serialize sessions" });
						} else if (type == 1) {
							result[0] = new CompositeDataSupport(
									comp_domaininfo_type,
									domaininfo_names,
									new Object[] { "There are no invalidated sessions" });
						}
					} else {
						// Sized before the loop because polling drains the queue and shrinks its
						// size.
						result = new CompositeData[queue.size()];
						int i = 0;
						while (!queue.isEmpty()) {
							result[i++] = new CompositeDataSupport(
									comp_domaininfo_type,
									domaininfo_names,
									new Object[] { queue.poll() });
						}
					}

				} catch (OpenDataException e) {
					// The array is already allocated, so on failure it is returned with its
					// unfilled entries left null; the error is only logged.
					SimpleLogger
							.log(400,
									Category.SYS_SERVER,
									loc,
									"ASJ.ses.cf0001",
									"StatisticsOpenMBean cannot construct Composite Data for domain info. "
											+ e);
				}
			} else {
				result = new CompositeData[1];
				String domainInfo;
				try {
					// Returns one text line. For example, 3 expired out of 8 invalidated gives
					// round(37.5) = 38, which becomes "38% expired from totally 8 sessions"; an
					// unknown path gives "Domain does not exist!".
					domainInfo = SessionHelper.listAllSessions(type, domain);
					result[0] = new CompositeDataSupport(comp_domaininfo_type,
							domaininfo_names, new Object[] { domainInfo });
				} catch (OpenDataException e) {
					SimpleLogger
							.log(400,
									Category.SYS_SERVER,
									loc,
									"ASJ.ses.cf0001",
									"StatisticsOpenMBean cannot construct Composite Data for domain info. "
											+ e);
				}
			}
		}
		return result;
	}

	public Object getAttribute(String attributeName)
			throws AttributeNotFoundException, MBeanException,
			ReflectionException {
		throw new AttributeNotFoundException("No such attribute.");
	}

	public AttributeList getAttributes(String[] attributeNames) {
		// Because no attributes exist, bulk reads and writes return null instead of a list.
		return null;
	}

	public MBeanInfo getMBeanInfo() {
		return mbeanInfo;
	}

	public void setAttribute(Attribute attribute)
			throws AttributeNotFoundException, InvalidAttributeValueException,
			MBeanException, ReflectionException {
		throw new AttributeNotFoundException("No such attribute.");
	}

	public AttributeList setAttributes(AttributeList attributeList) {
		return null;
	}

	/**
	 * Listener registration is accepted but ignored; this class sends no notifications.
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

	/** Building open "domain_info" object mbean. */

	private static String[] domaininfo_names; // domain info
	private static String[] domaininfo_desc; // domain info
	private static OpenType[] domaininfo_types; // domain info

	/**
	 * Describes an entry with a single string item named "domain info"; every CompositeDataSupport
	 * built in list uses these names and this type.
	 */
	private static CompositeType comp_domaininfo_type; // domain info
	private static ArrayType comp_domaininfo_array_type; // domain info

	// init variables
	static {
		// Static initializers run in textual order, so loc is already set when this block runs and
		// its catch can log. The block also completes before any constructor runs, so init sees
		// the array type.
		try {
			// domain info
			domaininfo_names = new String[1];
			domaininfo_names[0] = "domain info";

			domaininfo_desc = new String[1];
			domaininfo_desc[0] = "context name + domain name + non-serializable count | expired session percentage + extra info";

			domaininfo_types = new OpenType[1];
			domaininfo_types[0] = SimpleType.STRING;

			comp_domaininfo_type = new CompositeType(
					"Configuration entry descriptions",
					"Composite type for configuration entry descriptions",
					domaininfo_names, domaininfo_desc, domaininfo_types);
			// A one-dimensional array of the composite type, declared as the return type of both
			// operations.
			comp_domaininfo_array_type = new ArrayType(1, comp_domaininfo_type);
		} catch (OpenDataException e) {
			SimpleLogger
					.log(400,
							Category.SYS_SERVER,
							loc,
							"ASJ.ses.cf0001",
							"StatisticsOpenMBean cannot construct Composite Data. "
									+ e);
		}
	}

}
