/*
 * Holds a lazily created singleton that keeps the MBeanServer found under the JNDI name "jmx". It
 * uses the server to query ObjectNames for JVMs and the cluster, and to compose the ObjectName of
 * an application client module. Module names are built as a domain-less string: a meta part first,
 * then key pairs copied from the cached cluster name and from the module's internal name, and
 * finally the internal name itself.
 */
package com.sap.engine.services.appclient.server.jsr77.impl;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ObjectNameUtils{
	
	/**
	 * Created on the first getInstance call; that method is synchronized so concurrent first calls
	 * create only one instance.
	 */
	private static ObjectNameUtils instance = null;
	private MBeanServer mBeanServer;
	/**
	 * Cached after the first successful query; it stays null while queries fail, so each call
	 * retries.
	 */
	private ObjectName j2eeClusterObjectName = null;
	
	private static final Location location = Location.getLocation(ObjectNameUtils.class);

	/**
	 * A failed JNDI lookup makes construction, and therefore getInstance, throw a
	 * RuntimeException; instance stays null so the next call retries.
	 */
	private ObjectNameUtils() {
		try {
			Context ctx = new InitialContext();
			mBeanServer = (MBeanServer) ctx.lookup("jmx");

		} catch (NamingException nex) {
			throw new RuntimeException("Cannot lookup MBeanServer from JNDI ", nex);
		}
	}

	static synchronized ObjectNameUtils getInstance() {
		if (instance == null) {
			instance = new ObjectNameUtils();
		}
		return instance;
	}
	
	/**
	 * The pattern matches any domain whose names carry j2eeType=JVM among any other keys.
	 */
	public String[] getJVMs() {
        List<String> result = new ArrayList<String>();
        
        Set<ObjectName> jvmNames = Collections.EMPTY_SET;
        try {
            jvmNames = mBeanServer.queryNames(new ObjectName("*:j2eeType=JVM,*"), null);
        }
        catch(MalformedObjectNameException e) {}
        catch(NullPointerException e) {}
        
        // If either exception was caught above, the set is still empty and an empty array is
        // returned.
        for(ObjectName jvm : jvmNames) {
            result.add(jvm.toString());
        }
        
        return result.toArray(new String[]{ });
    }
	
	public String getServer() {        
        ObjectName name = getServerObjectName();
        if (name != null) {
            return name.toString();
        } 
        return null;
    }
	
	/**
	 * Returns the first name matching the cluster class; because the result is a Set, which one
	 * comes first is not defined when several match. Returns null when none match.
	 */
	private ObjectName getServerObjectName() {
        Set<ObjectName> serverNames = Collections.EMPTY_SET;
        try {
            serverNames = mBeanServer.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJ2eeCluster,*"), null);
        } catch (MalformedObjectNameException e) {               
        } catch (NullPointerException e) {              
        }
        Iterator iterator = serverNames.iterator();
        if (iterator.hasNext()) {
        	return (ObjectName) iterator.next();
        }else{
            return null;
        }        
	}	
	
    /**
     * Appends ":cimclass=C,version=V,type=P.C". The leading colon leaves the domain empty, and the
     * arguments at the call below produce
     * type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeAppClientModule.
     */
    private void addMetaPart (StringBuilder result, String version, String className, String parents){

        result.append(":");       
        
        result.append("cimclass=");
        result.append(className);
        
        result.append(",");
        result.append("version=");
        result.append(version);
        
        result.append(",");
        result.append("type=");
        result.append(parents);
        result.append(".");
        result.append(className);
    }
    
    private void addNameValuePair (StringBuilder result, String name, String value){
        // Skipping a pair when either part is null drops a key when the cluster name is unknown or
        // the internal name lacks the property.
        if (name == null || value == null) return;
        result.append(",");
        result.append(name);
        result.append("=");
        result.append(value);
    }
    
    /**
     * internalName must be comma-separated key=value pairs that parse after a leading colon. It is
     * appended at the end, so it must not repeat a key added earlier, because ObjectName rejects
     * duplicate keys with MalformedObjectNameException.
     */
    ObjectName createAppClientModuleName(String internalName) throws MalformedObjectNameException {
        StringBuilder res = new StringBuilder();
        addMetaPart(res, "1.0", "SAP_ITSAMJ2eeAppClientModule", "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
        
        ObjectName clusterObjectName = getJ2eeClusterObjectName();

        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName == null ? null : clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName == null ? null : clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        
        // The J2EEServer key reuses the cluster's Name property.
        addNameValuePair(res, "J2EEServer", clusterObjectName == null ? null : clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));

        // Parses internalName as an empty-domain ObjectName only to read its J2EEApplication and
        // name keys.
        ObjectName localName = new ObjectName(":" + internalName);

        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", "SAP_ITSAMJ2eeApplication");
        addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.Name", localName.getKeyProperty("name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.CreationClassName", "SAP_ITSAMJ2eeAppClientModule");

        addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.SystemName", localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeAppClientModule.SystemCreationClassName", "SAP_ITSAMJ2eeApplication");

        res.append(",");
        res.append(internalName);
        
        return new ObjectName(res.toString());
    }
    
    /**
     * Lazily queries the cluster name. Any failure, including no match making next() throw, is
     * traced and null is returned.
     */
    ObjectName getJ2eeClusterObjectName() throws MalformedObjectNameException{

        if (j2eeClusterObjectName == null)
            try {
                Set result = mBeanServer.queryNames(new ObjectName("*:*,cimclass=SAP_ITSAMJ2eeCluster"), null);
                j2eeClusterObjectName = (ObjectName) result.iterator().next();
            } catch (Exception e) {
                location.traceThrowableT(Severity.ERROR, "Error occurred while querying names:", e);
            }
            return j2eeClusterObjectName;
        
    }
}
