/*
 * Models the local server as a managed object. The vendor and version are fixed strings, and the
 * host name is resolved once in the constructor. Deployed objects and resources are fetched from
 * the connection's model helper on each call and converted to string or ObjectName arrays. JVMs
 * are found by a pattern query on the provider's MBean server, and getjavaVMs reuses getJVMs, so
 * both return null when that query fails. Creating a remote instance and listing instances are
 * passed straight to the connection.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.management.jsr77.mbean.J2EEServerMBean;
import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.services.basicadmin.model.ManagementModelHelperImpl;
import com.sap.engine.services.basicadmin.model.provider.localsystem.LocalSystemProviderConnection;
import com.sap.tc.logging.Location;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class J2EEServerImpl extends J2EEManagedObjectAdapter implements J2EEServerMBean {

	private static final Location LOCATION = Location.getLocation(J2EEServerImpl.class);

	private static final Properties LOCAL_PROPERTIES = new Properties();

	private final String name;

	/**
	 * Connection shared by every getter here; it supplies the provider, the model helper, the
	 * MBean server and the cluster name.
	 */
	LocalSystemProviderConnection conn;
	private String host;

	public J2EEServerImpl(String name, LocalSystemProviderConnection conn) {
		super(null, name);
		this.name = name;
		this.conn = conn;
		try {
			// If the host name cannot be resolved, the exception is traced and host stays null, so
			// the constructor still completes and getHost returns null.
			host = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// 500 = error severity
			LOCATION.traceThrowableT(500,
					"unable to determine localhost hostname", e);
		}
	}

	public String getserverVendor() {
		return "sap.com";
	}

	public String getserverVersion() {
		return "710";
	}

	public String[] getdeployedObjects() {
		Set result = conn.getLocalSystemProvider().getMMHelper().getDeployedObjects();
		return ManagementModelHelperImpl.onSet2StringArray(result);
	}

	public String[] getjavaVMs() {
		// Converts each JVM name with toString, keeping the order of getJVMs. An empty query gives
		// an empty array, and a failed lookup gives null.
		ObjectName[] javaVMs = getJVMs();
		if (javaVMs != null) {
			int size = javaVMs.length;
			String[] result = new String[size];
			for (int i = 0; i < size; i++) {
				result[i] = javaVMs[i].toString();
			}
			return result;
		}
		return null;
	}

	public String[] getresources() {
		Set result = conn.getLocalSystemProvider().getMMHelper().getResources();
		return ManagementModelHelperImpl.onSet2StringArray(result);
	}

	public ObjectName getRemoteSAPJ2EEInstance(String name, String caption, String host, int sapControlPort, String instanceNumber, String rootDirectory) {
		return conn.instantiateRemoteSAPJ2EEInstance(name, caption, host,
				sapControlPort, instanceNumber, rootDirectory);
	}

	@Override
	public String getHost() {
		return host;
	}

	public ObjectName[] getJ2EEDeployedObjects() {
		Set result = conn.getLocalSystemProvider().getMMHelper().getDeployedObjects();
		return ManagementModelHelperImpl.onSet2ObjectNameArray(result);
	}

	public ObjectName[] getSAPJ2EEInstances() {
		return conn.getSAPJ2EEInstanceNames();
	}

	public ObjectName[] getJ2EEResources() {
		Set result = conn.getLocalSystemProvider().getMMHelper().getResources();
		return ManagementModelHelperImpl.onSet2ObjectNameArray(result);
	}

	public ObjectName[] getJVMs() {
		MBeanServer mbs = conn.getLocalSystemProvider().getMBeanServer();
		try {
			// Matches any domain, with j2eeType JVM and J2EEServer equal to the cluster name; the
			// trailing * allows further keys. For cluster "C1" the pattern is
			// "*:j2eeType=JVM,J2EEServer=C1,*". A cluster name that makes the pattern malformed
			// throws a JMException subtype, which is caught below.
			ObjectName pattern = new ObjectName("*:j2eeType=JVM,J2EEServer=" + conn.getLocalSystemProvider().getClusterName() + ",*");
			Set result = mbs.queryNames(pattern, null);
			int size = result.size();
			// The array is sized from the result set before the loop, so the loop fills it
			// exactly, in the set's iteration order.
			ObjectName[] javaVMs = new ObjectName[size];
			int index = 0;
			for (Iterator i = result.iterator(); i.hasNext();) {
				javaVMs[index++] = (ObjectName) i.next();
			}
			return javaVMs;
		}catch(JMException e){
			LOCATION.traceThrowableT(500, "unable to lookup JVM managed objects", e);
		}
		return null;
	}

	/**
	 * No SCS instance is modelled for this server, so this always returns null.
	 */
	public ObjectName getSCSInstance() {
		return null;
	}

}
