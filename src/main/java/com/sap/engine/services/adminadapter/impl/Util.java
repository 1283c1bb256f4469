package com.sap.engine.services.adminadapter.impl;

import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class Util {
	static Class cachedUtilClass;

	/**
	 * The Location is built from the Util class itself; loadClass turns a missing class into
	 * NoClassDefFoundError, so class initialization fails rather than yielding a null Location.
	 */
	private static final Location LOCATION = Location.getLocation(cachedUtilClass == null ? (cachedUtilClass = loadClass("com.sap.engine.services.adminadapter.impl.Util")) : cachedUtilClass);

	public final static String DISPATCHER = "Dispatcher";
	public final static String SERVER     = "Server";
	public final static String KERNEL     = "Kernel";
	public final static String SERVICES   = "Services";

	/**
	 * Gets Dispatcher and a Server from the cluster
	 * 
	 * @param server
	 *            to make request from
	 * 
	 * @return Two Strings, first being the id of the Dispatcher, and the second
	 *         that of the Server. Or null if a compatible pair is not found.
	 */
	public static String[] getRandomPairOfDispatcherAndServerIDs(MBeanServer server) {
		String dispatcherClusterID = null;
		String serverClusterID = null;

		ObjectName oName = null;
		try {
			oName = ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode", "\"\"");
		} catch (MalformedObjectNameException mone) {
			mone.printStackTrace();
		}
		// If the pattern could not be built, oName stays null, and a null pattern makes queryNames
		// match every registered MBean, not just cluster nodes.
		Set set = server.queryNames(oName, null);

		Iterator setiter = set.iterator();
		try {
			// The first loop stops at the first node that is either a Dispatcher or a Server and
			// records only that one ID; nodes of other types are skipped.
			while (setiter.hasNext()) {
				ObjectName objName2 = (ObjectName)setiter.next();
				Properties prop = (Properties)server.getAttribute(objName2,"Info");
				if (DISPATCHER.equals(prop.getProperty("Type"))) {
					dispatcherClusterID = prop.getProperty("ID");
					break;
				}
				if (SERVER.equals(prop.getProperty("Type"))) {
					serverClusterID = prop.getProperty("ID");
					break;
				}
			}

			// look for a node of the type not found yet
			while (setiter.hasNext()) {
				ObjectName objName2 = (ObjectName)setiter.next();
				Properties prop = (Properties)server.
					getAttribute(objName2,"Info");
				if (dispatcherClusterID != null && SERVER.equals(prop.getProperty("Type"))) {
					serverClusterID = prop.getProperty("ID");
					return new String[]{dispatcherClusterID, serverClusterID};
				}
				else if (serverClusterID != null && DISPATCHER.equals(prop.getProperty("Type"))) {
					dispatcherClusterID = prop.getProperty("ID");
					return new String[]{dispatcherClusterID, serverClusterID};
				}
			}
		}
		 catch (AttributeNotFoundException anfe) {
		 	 anfe.printStackTrace();
		 }
		 catch (InstanceNotFoundException infe) {
		 	 infe.printStackTrace();
		 }
		 catch (MBeanException mbe) {
		 	 mbe.printStackTrace();
		 }
		 catch (ReflectionException re) {
		 	 re.printStackTrace();
		 }
		 
		// Reached when no Dispatcher and Server pair exists, or when a getInfo call fails; in the
		// failure case the exception is only printed.
		return null;
	}

	/**
	 * @param server
	 *                  MBeanServer to make request from
	 * @param clusterNodeType
	 *                  1 for Dispatcher, 2 for Server
	 * @return cluster id of the first node found of the given type, or -1
	 */
	public static int getRandomClusterID(MBeanServer server,
		byte clusterNodeType) {
		ObjectName oName = null;
		try {
			oName = ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode", "\"\"");
		} catch (MalformedObjectNameException mone) {
			mone.printStackTrace();
		}
		Set nameSet = server.queryNames(oName, null);

		Iterator setIterator = nameSet.iterator();
		try {
			while (setIterator.hasNext()) {
				ObjectName nextObjectName = (ObjectName)setIterator.next();
				Properties properties = (Properties)server.
					getAttribute(nextObjectName,
						"Info");

				// Only the codes 1 and 2 select a type; any other byte matches nothing, so -1 is
				// returned.
				if (((clusterNodeType == 1) && (DISPATCHER.equals(properties.getProperty
					("Type")))) || ((clusterNodeType == 2) && (SERVER.equals(properties.getProperty
					("Type")))))
					return Integer.valueOf(properties.getProperty("ID")). intValue();
			}
		}
		 catch (AttributeNotFoundException anfe) {
		 	 anfe.printStackTrace();
		 }
		 catch (InstanceNotFoundException infe) {
		 	 infe.printStackTrace();
		 }
		 catch (MBeanException mbe) {
		 	 mbe.printStackTrace();
		 }
		 catch (ReflectionException re) {
		 	 re.printStackTrace();
		 }
		// The result is -1 both when no node of the requested type exists and when a getInfo call
		// fails.
		return -1;
	}

	/**
	 * Merge the two Properties overwriting the values of properties which
	 * are contained in both Properties
	 * @param from: these properties will overwrite those in to, if necessary
	 * @param to: resulting properties will contain all elements of this
	 * parameter
	 * @return merged properties, will overwrite the 
	 * values of properties in to with values from from if 
	 * properties from both sets have the same keys 
	 */
	public static Properties merge(Properties from, Properties to) {
		// Neither argument is changed; a new Properties is returned. Either argument being null
		// throws NullPointerException.
		Properties res = new Properties();

		// The entries of to are copied first, so the later copy of from replaces shared keys. For
		// example, to {a=1, b=2} merged with from {b=3} gives {a=1, b=3}.
		Enumeration fromKeys = to.keys();
		while (fromKeys.hasMoreElements()) {
			String key = (String)fromKeys.nextElement();
			String value = to.getProperty(key);
			res.setProperty(key, value);
		}
	
		Enumeration toKeys = from.keys();
		while (toKeys.hasMoreElements()) {
			String key = (String)toKeys.nextElement();
			String value = from.getProperty(key);
			res.setProperty(key, value);
		}

		return res;
	}

	/**
	 * The clusterID appears twice: once in the "kernel_" name and once as the node value. If the
	 * name is malformed, null is returned.
	 */
	public static ObjectName generateKernelObjectName(String clusterID) {
		ObjectName kernelObjectName = null;
		try {
			kernelObjectName =
				ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode",
					"kernel_" + clusterID, String.valueOf(clusterID), "\"\"");
		} catch (MalformedObjectNameException mone) {
			mone.printStackTrace();
		}
		return kernelObjectName;
	}

	/**
	 * Compares two Properties. Trims the keys of the
	 * properties. Then use comparePropertiesWithoutTrim
	 * to test for equality of the two sets.
	 *
	 * @param p1 first set
	 * @param p2 second set
	 * @return True if contents of the first is identical to the second one
	 */
	public static boolean compareProperties(Properties p1, Properties p2) {
		boolean result = false;

        if(LOCATION.beDebug()) {
            LOCATION.debugT("compareProperties --- before trimming Properties1: " + p1 + 
                            " Properties2: " + p2);
        }

		// Both arguments are modified in place, so callers see the trimmed keys after this
		// returns.
		trim(p1);
		trim(p2);

        if(LOCATION.beDebug()) {
            LOCATION.debugT("compareProperties --- after trimming Properties1: " + p1 + 
                            " Properties2: " + p2);
        }

		result = comparePropertiesWithoutTrim(p1, p2);

        if(LOCATION.beDebug()) {
            LOCATION.debugT("compareProperties result = " + result);
        }


		return result;
	}

	/**
	 * Compares two Properties. If properties are identical (including the
	 * whitespaces), then returns true, returns false otherwise
	 *
	 * @param p1 first set
	 * @param p2 second set
	 * @return True if contents of the first is identical to the second one
	 */
	public static boolean comparePropertiesWithoutTrim(Properties p1, Properties p2) {
        if(LOCATION.beDebug()) {
            LOCATION.debugT("comparePropertiesWithoutTrim Properties1: " + p1 + 
                            " Properties2: " + p2);
        }

		boolean result = false;

		// Null and empty are treated as equal, so null compared with an empty Properties returns
		// true.
		if ((p1 == null) || (p1.size() == 0)) {
			result = (p2 == null) || (p2.size() == 0);
		} 
		else {
			if ((p2 == null) || (p2.size() == 0)) {
				result = false;
			} else {
				// Properties.equals compares entries exactly, so differences in whitespace count
				// as differences.
				result = p1.equals(p2);
			}
		}

        if(LOCATION.beDebug()) {
            LOCATION.debugT("comparePropertiesWithoutTrim result = " + result);
        }

		return result;
	}

	/**
	 * Trims the keys of the given properties; keys that would become empty stay as they are.
	 * @param p Properties
	 */
	private static void trim(Properties p) {
		if (p == null) return;
		
		Set myKeySet = p.keySet();
		Iterator iter = myKeySet.iterator();
		Properties tempProp = new Properties();
		
		while (iter.hasNext()) {
			String key = (String)iter.next();
			String value = p.getProperty(key);
			String newKey = key.trim();
			// Keys that trim to an empty string are left as they were. If a trimmed key collides
			// with an existing key, the value from the trimmed key wins during putAll.
			if ((!key.equals(newKey)) && (newKey.length() > 0)) {
				tempProp.setProperty(newKey, value);
				// Removing through the iterator is required here; calling p.remove during
				// iteration would cause ConcurrentModificationException.
				iter.remove();
			}
		}
		// Entries are added back only after the loop has finished, so the key set is not modified
		// while it is being iterated.
		p.putAll(tempProp);
	}
	
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
