/*
 * Builds and looks up JMX object names for connector deployment objects, using the MBean server
 * found in JNDI under "jmx". A lazily created singleton holds that server. The query methods match
 * names against wildcard patterns and return string forms, or an empty array or null when nothing
 * matches or the query fails. Each create method builds a name in a fixed order: a meta part, then
 * keys copied from the cluster object name obtained through ConnectorLazyMBeanProvider's model
 * manager, then keys read from the caller's internal name, and finally the internal name itself
 * appended verbatim.
 */
package com.sap.engine.services.connector.deploy.jmx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ObjectNameUtils {
    /**
     * Created on the first getInstance call and then shared by every caller in the class loader.
     */
    private static ObjectNameUtils instance = null;
    /**
     * Set once in the constructor and used by all three query methods; if it is null, their
     * queryNames calls throw a NullPointerException, which each method catches and treats as no
     * match.
     */
    private MBeanServer mBeanServer;

    /**
     * A failed JNDI lookup becomes an unchecked RuntimeException, so getInstance propagates it and
     * leaves instance null, and the next call tries the lookup again.
     */
    private ObjectNameUtils() {
        Context ctx;
        try { 
            ctx = new InitialContext();
            mBeanServer = (MBeanServer)ctx.lookup("jmx");
        } catch (NamingException nex) {
            throw new RuntimeException("Cannot lookup MBeanServer from JNDI ", nex);
        }
    }
    
    /**
     * Synchronized so that concurrent first calls still construct only one instance and perform
     * only one JNDI lookup.
     */
    static synchronized ObjectNameUtils getInstance() {
        if (instance == null) {
            instance = new ObjectNameUtils();
        }
        return instance;
    }
    
    /**
     * The pattern wildcards both the domain and the rest of the key list, so it matches every
     * MBean in any domain whose name carries j2eeType=JVM, whatever its other keys are.
     */
    public String[] getJVMs() {
        List<String> result = new ArrayList<String>();
        // Starts as an empty set so that, when the query throws, the loop runs zero times and an
        // empty array is returned instead of null.
        Set<ObjectName> jvmNames = Collections.emptySet();

        try {
            jvmNames = mBeanServer.queryNames(new ObjectName("*:j2eeType=JVM,*"), (QueryExp) null);
        } catch (MalformedObjectNameException e) {
            // ignored, no JVMs are returned
        } catch (NullPointerException e) {
            // ignored, no JVMs are returned
        }
        
        for (ObjectName jvm : jvmNames) {
            result.add(jvm.toString());
        }

        return result.toArray(new String[] {});
    }

    /**
     * Returns the string form of the first cluster name found, or null when there is none.
     */
    public String getServer() {
        ObjectName name = getServerObjectName();
        if (name != null) {
            return name.toString();
        } else {
            return null;
        }        
    }
    
    /**
     * When several MBeans match, the one returned depends on the iteration order of the set that
     * queryNames returns.
     */
    private ObjectName getServerObjectName() {
        Set<ObjectName> serverNames = Collections.emptySet();

        try {
            serverNames = mBeanServer.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJ2eeCluster,*"), (QueryExp) null);
        } catch (MalformedObjectNameException e) {
            // ignored, no server is returned
        } catch (NullPointerException e) {
            // ignored, no server is returned
        }

        // The loop body returns on its first pass, so this yields the first element, or falls
        // through to null for an empty set.
        for (Iterator<ObjectName> iterator = serverNames.iterator(); iterator.hasNext();) {
            return iterator.next();
        }

        return null;
    }

    /**
     * connFactoryName is concatenated into the pattern without quoting: null becomes the text
     * "null", and a value containing a comma, equals sign or colon can make the pattern malformed,
     * which is caught and gives null.
     */
    private ObjectName getManagedConnectionFactoryObjectName(String connFactoryName) {
        Set<ObjectName> mcfNames = Collections.emptySet();

        try {
            mcfNames = mBeanServer.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJ2eeJCAManagedConnectionFactory,JCAConnectionFactory=" + connFactoryName + ",*"), (QueryExp) null);
        } catch (MalformedObjectNameException e) {
            // ignored, no factory is returned
        } catch (NullPointerException e) {
            // ignored, no factory is returned
        }

        for (Iterator<ObjectName> iterator = mcfNames.iterator(); iterator.hasNext();) {
            return iterator.next();
        }

        return null;
    }

    /**
     * Converts the first matching factory name to a string; null means no match or a failed query.
     */
    public String getManagedConnectionFactory(String connFactoryName) {
        ObjectName managedConnectionFactory = getManagedConnectionFactoryObjectName(connFactoryName);
        
        if (managedConnectionFactory != null) {
            return managedConnectionFactory.toString();
        } else {
            return null;
        }        
    }

    
    /**
     * Writes a domainless prefix, for example
     * ":cimclass=SAP_ITSAMJ2eeJCAResource,version=1.0,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeJCAResource".
     * It must be written first, because addNameValuePair starts every later pair with a comma.
     */
    private void addMetaPart(StringBuilder result, String version, String className, String parents) {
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

    /**
     * Skips the pair silently when the name or the value is null, so a key missing from the
     * internal name or from the cluster name is simply left out of the result.
     */
    private void addNameValuePair(StringBuilder result, String name, String value) {
        if (name != null && value != null) {
            result.append(",");
            result.append(name);
            result.append("=");
            result.append(value);
        }
    }
    
    
    /**
     * internalName must be a key list without a domain, for example
     * "J2EEApplication=app,name=mod". From that example it produces
     * SAP_ITSAMJ2eeApplication.Name=app, SAP_ITSAMJ2eeResourceAdapterModule.Name=mod and
     * SystemName=app, then appends the original keys. An internal key that repeats a key already
     * written makes the final ObjectName constructor throw MalformedObjectNameException.
     */
    ObjectName createResourceAdapterModuleName(String internalName) throws MalformedObjectNameException {
        StringBuilder res = new StringBuilder();
        addMetaPart(res, "1.0", "SAP_ITSAMJ2eeResourceAdapterModule", "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
        ObjectName clusterObjectName = getJ2eeClusterObjectName();
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        // J2EEServer reuses the cluster's own Name value rather than reading a separate key.
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        // Prefixing ":" gives an empty domain, so the internal name parses as a property list;
        // malformed input throws here, before the result is finished.
        ObjectName localName = new ObjectName(":" + internalName);
        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", "SAP_ITSAMJ2eeApplication");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.Name", localName.getKeyProperty("name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.CreationClassName", "SAP_ITSAMJ2eeResourceAdapterModule");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemName", localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemCreationClassName", "SAP_ITSAMJ2eeApplication");
        // The caller's original keys are appended unchanged, so the result carries both the
        // derived keys and the internal ones.
        res.append(",");
        res.append(internalName);
        return new ObjectName(res.toString());
    }
    
    /**
     * Only the cluster keys and an InstanceID taken from the internal "name" key are derived;
     * every other key comes from the appended internal name.
     */
    ObjectName createJCAManagedConnectionFactoryName(String internalName) throws MalformedObjectNameException {
        StringBuilder res = new StringBuilder();
        addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJCAManagedConnectionFactory", "SAP_ITSAMJ2eeCluster");
        ObjectName clusterObjectName = getJ2eeClusterObjectName();
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        ObjectName localName = new ObjectName(":" + internalName);
        addNameValuePair(res, "SAP_ITSAMJ2eeJCAManagedConnectionFactory.InstanceID", localName.getKeyProperty("name"));
        res.append(",");
        res.append(internalName);
        return new ObjectName(res.toString());
    }
    
    /**
     * Same layout as the managed connection factory name, differing only in the CIM class and the
     * InstanceID key prefix.
     */
    ObjectName createJCAConnectionFactoryName(String internalName) throws MalformedObjectNameException {
        StringBuilder res = new StringBuilder();
        addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJCAConnectionFactory", "SAP_ITSAMJ2eeCluster");
        ObjectName clusterObjectName = getJ2eeClusterObjectName();
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        ObjectName localName = new ObjectName(":" + internalName);
        addNameValuePair(res, "SAP_ITSAMJ2eeJCAConnectionFactory.InstanceID", localName.getKeyProperty("name"));
        res.append(",");
        res.append(internalName);
        return new ObjectName(res.toString());
    }
    
    /**
     * Mirrors createResourceAdapterModuleName under the template CIM class, using the same
     * application and module key sources.
     */
    ObjectName createResourceAdapterModuleTemplateName(String internalName) throws MalformedObjectNameException {
        StringBuilder res = new StringBuilder();
        addMetaPart(res, "1.0", "SAP_ITSAMJ2eeResourceAdapterModuleTemplate", "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication");
        ObjectName clusterObjectName = getJ2eeClusterObjectName();
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        ObjectName localName = new ObjectName(":" + internalName);
        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", "SAP_ITSAMJ2eeApplication");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.Name", localName.getKeyProperty("name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.CreationClassName", "SAP_ITSAMJ2eeResourceAdapterModuleTemplate");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.SystemName" ,localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModuleTemplate.SystemCreationClassName", "SAP_ITSAMJ2eeApplication");
        res.append(",");
        res.append(internalName);
        return new ObjectName(res.toString());
    }
    
    /**
     * Three levels are derived. The application comes from J2EEApplication and the module from
     * ResourceAdapterModule; the adapter Name comes from "name", and its SystemName is the module
     * name. For example, "J2EEApplication=a,ResourceAdapterModule=m,name=r" gives adapter Name=r
     * with SystemName=m.
     */
    ObjectName createResourceAdapterName(String internalName) throws MalformedObjectNameException {
        StringBuilder res = new StringBuilder();
        addMetaPart(res, "1.0", "SAP_ITSAMJ2eeResourceAdapter", "SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeResourceAdapterModule");
        ObjectName clusterObjectName = getJ2eeClusterObjectName();
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        ObjectName localName = new ObjectName(":" + internalName);
        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.Name", localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeApplication.CreationClassName", "SAP_ITSAMJ2eeApplication");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.Name", localName.getKeyProperty("ResourceAdapterModule"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.CreationClassName", "SAP_ITSAMJ2eeResourceAdapterModule");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemName", localName.getKeyProperty("J2EEApplication"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapterModule.SystemCreationClassName", "SAP_ITSAMJ2eeApplication");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.Name", localName.getKeyProperty("name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.CreationClassName", "SAP_ITSAMJ2eeResourceAdapter");
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.SystemName", localName.getKeyProperty("ResourceAdapterModule"));
        addNameValuePair(res, "SAP_ITSAMJ2eeResourceAdapter.SystemCreationClassName", "SAP_ITSAMJ2eeResourceAdapterModule");
        res.append(",");
        res.append(internalName);
        return new ObjectName(res.toString());
    }
    
    /**
     * Like the connection factory names: cluster keys plus an InstanceID from the internal "name"
     * key.
     */
    ObjectName createJCAResourceName(String internalName) throws MalformedObjectNameException {
        StringBuilder res = new StringBuilder();
        addMetaPart(res, "1.0", "SAP_ITSAMJ2eeJCAResource", "SAP_ITSAMJ2eeCluster");
        ObjectName clusterObjectName = getJ2eeClusterObjectName();
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        ObjectName localName = new ObjectName(":" + internalName);
        addNameValuePair(res, "SAP_ITSAMJ2eeJCAResource.InstanceID", localName.getKeyProperty("name"));
        res.append(",");
        res.append(internalName);
        return new ObjectName(res.toString());
    }
    
    /**
     * Any MalformedObjectNameException from the model helper reaches the create methods, which
     * declare it to their callers.
     */
    ObjectName getJ2eeClusterObjectName() throws MalformedObjectNameException {
        return ConnectorLazyMBeanProvider.mModelManager.getManagementModelHelper().getSAP_ITSAMJ2eeClusterObjectName();
    }

}
