/*
 * Finds the server instances whose start template differs from the cluster's active template.
 * checkForConsistence either rebuilds a ConsistencyCache or refreshes the one held by the template
 * object. It then returns the IDs of the instances flagged false. Both cache paths ask the MBean
 * server for the cluster MBean, follow its instance relation and compare each instance's
 * StartTemplate attribute with getCurrentTemplateName. The MBean server is looked up over JNDI on
 * first use and kept in a static field shared by every caller.
 */
package com.sap.engine.admin.model.itsam.configuration.util;

import com.sap.engine.admin.model.itsam.configuration.SAP_ITSAMJ2eeConfigurationTemplate;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ChangeTemplateUtil
{
    private final static Location LOCATION = Location.getLocation(ChangeTemplateUtil.class);

	/**
	 * Filled lazily by getMbs; stays null until a JNDI lookup succeeds.
	 */
	private static MBeanServer mbs;

	
	public static String getCurrentTemplateName()
	{
		// Stays null when the factory reports no active template or throws, so callers comparing
		// against the result must accept null. With several active templates, whichever one the
		// set's iterator yields first is used.
		String currentTemplate = null;		
		try 
		{
			Set<String> activeTemplates = ConfigurationUtil.getInstance().getCommonClusterFactory().getActiveTemplates();
			if (activeTemplates != null && activeTemplates.size() > 0) 
			{
				if (activeTemplates.size() > 1) 
				{
					LOCATION.errorT("More than one active templates returned ! Taking the first one!");
				}
				currentTemplate = activeTemplates.iterator().next();
			} else {
				LOCATION.errorT("No active templates returned ! Please check configuration!");
			}
		} catch (NameNotFoundException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (ClusterConfigurationException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		}
		return currentTemplate;
	}
	
	/**
	 * <p>
	 * Return ids of the instances failing the consistency check.
	 * </p>
	 * @param template 
	 * 
	 * @return Array of type {@link java.lang.String[]}
	 */
	public static String[] checkForConsistence(SAP_ITSAMJ2eeConfigurationTemplate template)
	{
		String[] result = null;
		List<String> resultList = null;
		ConsistencyCache cache = template.getConsistencyCache();
		// The cache is rebuilt when it is absent, empty, or recorded for another template than the
		// active one; otherwise only entries not yet marked consistent are rechecked. Example: a
		// cache made for "T1" while "T2" is now active is rebuilt, and every instance is compared
		// against "T2".
		if (cache == null || cache.isEmpty() || (!cache.getClusterTemplate().equals(getCurrentTemplateName()))) 
		{
			cache = recreateInstanceTemplateConsistencyCache();
		} else {
			cache = updateInstanceTemplateConsistencyCache(cache);
		}
		// Keeps the keys whose flag is false, in the map's iteration order rather than instance
		// order. Example: {a=true, b=false, c=false} gives b and c.
		resultList = new ArrayList<String>(cache.getInstancesMap().size());
		for (Iterator<Entry<String, Boolean>> iterator = cache.getInstancesMap().entrySet().iterator(); iterator.hasNext();) 
		{
			Entry<String, Boolean> element = iterator.next();
			if (!element.getValue().booleanValue()) 
			{
				resultList.add(element.getKey());
			}
		}
		result = resultList.toArray(new String[0]);
		return result;
	}
	
	private static ConsistencyCache recreateInstanceTemplateConsistencyCache()
    {
		// The cache is tagged with the template that is active at this moment; checkForConsistence
		// compares this tag on later calls to decide whether to rebuild.
		ConsistencyCache cache = new ConsistencyCache(getCurrentTemplateName()){};
		// Any exception caught below ends the walk early, and the cache is still returned holding
		// only the instances handled before it.
		try
		{
			// JMX property-list pattern: any domain and any other keys, provided cimclass equals
			// the cluster class; only the first match is used.
			ObjectName cluster = new ObjectName("*:*,cimclass="+ConfigObjectNameFactory.SAP_ITSAMJ2eeCluster_CIM_Class );
			Set<ObjectName> resultSet = getMbs().queryNames(cluster, null);
			if (resultSet != null && resultSet.size() > 0) 
			{
				cluster = resultSet.iterator().next();
				ObjectName[] instances = (ObjectName[]) getMbs().getAttribute(cluster, "SAP_ITSAMJ2eeClusterJ2eeInstancePartComponent");
				if (instances != null && instances.length > 0) 
				{
					for (ObjectName instance : instances) 
					{
						// The ID comes from the ObjectName key, so a name lacking that key is
						// stored under a null map key.
						String instanceID = instance.getKeyProperty("SAP_ITSAMJ2eeInstance.J2eeInstanceID");
						String instanceTemplate = (String)getMbs().getAttribute(instance, "StartTemplate");
						if(instanceTemplate == null)
						{
							LOCATION.errorT("The startup template returned form instance "+instanceID+" is null! Skipping!");
							continue;
						}
						boolean consistent = false;
						// getCurrentTemplateName is called again for each instance, so the active
						// template is read anew for every comparison.
						if (instanceTemplate.equals(getCurrentTemplateName())) 
						{
							consistent = true;
						}
						cache.getInstancesMap().put(instanceID, consistent);
					}
				} else {
					LOCATION.errorT("Cluster->instances relation returned empty instances list");
				}
			} else {
				LOCATION.errorT("Query for cluster returned empty list");
			}
		} catch (MalformedObjectNameException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (AttributeNotFoundException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (InstanceNotFoundException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (NullPointerException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (MBeanException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (ReflectionException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		}
		return cache;
    }	


	private static ConsistencyCache updateInstanceTemplateConsistencyCache(ConsistencyCache cache)
    {
		try
		{
			// Same cluster lookup as the rebuild path, but the passed cache is changed in place
			// and returned.
			ObjectName cluster = new ObjectName("*:*,cimclass="+ConfigObjectNameFactory.SAP_ITSAMJ2eeCluster_CIM_Class );
			Set<ObjectName> resultSet = getMbs().queryNames(cluster, null);
			if (resultSet != null && resultSet.size() > 0) 
			{
				cluster = resultSet.iterator().next();
				ObjectName[] instances = (ObjectName[]) getMbs().getAttribute(cluster, "SAP_ITSAMJ2eeClusterJ2eeInstancePartComponent");
				if (instances != null && instances.length > 0) 
				{
					for (ObjectName instance : instances) 
					{
						String instanceID = instance.getKeyProperty("SAP_ITSAMJ2eeInstance.J2eeInstanceID");
						String instanceTemplate = (String)getMbs().getAttribute(instance, "StartTemplate");
						if(instanceTemplate == null)
						{
							LOCATION.errorT("The startup template returned form instance "+instanceID+" is null! Skipping!");
							continue;
						}
						// An instance ID not yet in the map is treated as not consistent, so it is
						// checked and added below.
						Boolean cached = cache.getInstancesMap().get(instanceID);
						// Entries already true are kept without comparing the template just read,
						// and instances no longer listed stay in the map.
						boolean consistent = cached != null && cached.booleanValue();
						if (!consistent) 
						{
							if (instanceTemplate.equals(getCurrentTemplateName())) 
							{
								consistent = true;
							}
							cache.getInstancesMap().put(instanceID, consistent);
						}
					}
				} else {
					LOCATION.errorT("Cluster->instances relation returned empty instances list");
				}
			} else {
				LOCATION.errorT("Query for cluster returned empty list");
			}
		} catch (MalformedObjectNameException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (AttributeNotFoundException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (InstanceNotFoundException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (NullPointerException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (MBeanException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		} catch (ReflectionException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "", e);
		}
		return cache;
    }	

	/**
	 * Returns the mbs.
	 * @return MBeanServer
	 */
	public static MBeanServer getMbs() {
		if(mbs == null)
		{
			try 
			{
				InitialContext ctx = new InitialContext();
				// A NamingException leaves mbs null, so null is returned and the next call tries
				// the lookup again.
				mbs = (MBeanServer) ctx.lookup("jmx");
			} catch (NamingException e) {
				LOCATION.traceThrowableT(Severity.ERROR, "", e);
			}
		}
		return mbs;
	}

}
