/*
 * Serves JMX MBeans for JMS connector resources lazily: queryNames reports which ObjectNames exist
 * for a pattern and query, and instantiateMBean builds a wrapper only when one of those names is
 * used. Names come from ObjectNameUtils and the ITSAMJmsManager given at construction. They are
 * filtered first by domain, then by every key property, then by cimclass, and finally by the
 * pattern and the query. The ObjectName of the resource management service is cached in a static
 * set, filled by the first query that needs it and emptied by invalidateManagementService.
 * invalidateAll and invalidateManagementService tell the provider context to drop built MBeans so
 * that later access builds them again.
 */
package com.sap.engine.services.jmsconnector.container.jmx;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.JMSReferenceResource;
import com.sap.jmx.provider.ProviderException;
import com.sap.jmx.provider.adapter.CIMExtendedLazyMBeanProvider;
import com.sap.tc.logging.Severity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import javax.management.BadAttributeValueExpException;
import javax.management.BadBinaryOpValueExpException;
import javax.management.BadStringOperationException;
import javax.management.InvalidApplicationException;
import javax.management.JMException;
import javax.management.JMRuntimeException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * This MBean provider is for lazy instantiation of MBeans for ITSAM
 */
public class JMSConnectorLazyMBeanProvider extends CIMExtendedLazyMBeanProvider {
	
	/**
	 * Holds at most one name, the management service's, as filled by
	 * queryNamesForResourceManagementService; being static, it is shared by every provider
	 * instance. The copy-on-write set lets the unlocked isEmpty checks and the returned live set
	 * be read while another thread adds or removes.
	 */
	private static Set<ObjectName> resourseManagementServiceObjectNameSet = new CopyOnWriteArraySet<ObjectName>();
	/**
	 * Guards filling and emptying of the cached set so that two threads that both see it empty do
	 * not both compute and add the name; each emptiness check is repeated after locking.
	 */
	private ReentrantLock lock = new ReentrantLock();
	
	private ITSAMJmsManager jmsManager;
	
	
	public JMSConnectorLazyMBeanProvider(ITSAMJmsManager jmsManager) {
		// Registers the provider for exactly the CIM class names in ObjectNameUtils.CIMCLASSES,
		// converted to the array the superclass constructor takes.
		super(ObjectNameUtils.CIMCLASSES.toArray(new String[ObjectNameUtils.CIMCLASSES.size()]));
		this.jmsManager = jmsManager;
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
            JMSConnectorResourceAccessor.itsamLocation.debugT(
            		"JMSConnectorLazyMBeanProvider()", 
            			"Instantiating LazyMBeanProvider for JMSConnector service.");
        }
	}

	
	/**
	 * Instantiates MBeans for JMSConnector resources
	 */
	@Override
	public Object instantiateMBean(ObjectName name) {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug() && name != null) {
			JMSConnectorResourceAccessor.itsamLocation.debugT(
    				"JMSConnectorLazyMBeanProvider.instantiateMBean()",
					"ObjectName is: " + name.getCanonicalName());
		}
		
		Object MBeanWrapper = null;		
		
		// A null name yields null after a warning; any exception from
		// ITSAMUtils.createMBeanWrapper is traced and also ends in null, so callers never see the
		// exception.
		if (name != null) {
			try {
				MBeanWrapper = ITSAMUtils.createMBeanWrapper(name, jmsManager);
			} catch (Exception x) {
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
						Severity.ERROR, 
						"JMSConnectorLazyMBeanProvider.instantiateMBean()", 
							"Could not instantiate MBean from ObjectName: {0}", 
								new Object[] { name.getCanonicalName() }, x);
			}
		} else {
			if (JMSConnectorResourceAccessor.itsamLocation.beWarning()) {
				JMSConnectorResourceAccessor.itsamLocation.warningT(
					"JMSConnectorLazyMBeanProvider.instantiateMBean()",
						"Could instantiate ITSAM MBean from ObjectName == null", new Object[0]);
			}
		}
		
		return MBeanWrapper;
	}
	
	
	/**
	 * Invalidates the MBean with the given object name
	 */
	private void invalidate(ObjectName name) {
		// name must not be null here, because getCanonicalName is called on it whenever debug
		// tracing is on.
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT(
    				"JMSConnectorLazyMBeanProvider.invalidate(): ",
					"ObjectName is: " + name.getCanonicalName());
		}
		
		try {
			// The context held by the superclass discards its instance for this name; a
			// JMException is only traced, so invalidateAll goes on with the remaining names.
			super.context.invalidate(name);
		} catch (JMException jx) {
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
					Severity.ERROR, 
					"JMSConnectorLazyMBeanProvider.invalidate(): ", "JMException: " + jx.getMessage(), 
						new Object[0], jx);
		}
	}
	
	
	@Override
	public Set<ObjectName> queryNames(ObjectName name, QueryExp qry) {
		final String subLocation = "JMSConnectorLazyMBeanProvider.queryNames(ObjectName name,QueryExp exp): ";
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			if (name != null) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						subLocation, "ObjectName is: " + name.getCanonicalName());
			}
			if (qry != null) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						subLocation, "QueryExp is: " + qry);
			}
		}

		Set<ObjectName> result = new HashSet<ObjectName>();
		// A null pattern is treated as *:*, which matches every name; if even that cannot be
		// built, the empty set is returned.
		if (name == null) {
			try {
				name = new ObjectName("*:*");
			} catch (MalformedObjectNameException monx) {
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
						Severity.ERROR, subLocation, "Could not created trivial ObjectName. " +
							"Something is wrong with JMX. Message: {0}", 
								new Object[] { monx.getMessage() }, monx);
				return result;
			}
		}
		
		String domain = name.getDomain();
		// Only these three domain values are served; any other domain, including a partial pattern
		// such as com.*, returns an empty set without consulting the manager.
		boolean isSapDomain = "com.sap.default".equals(domain)
							|| "".equals(domain)
								|| "*".equals(domain);
		if (!isSapDomain) {
			if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
						subLocation, "The domain is not supported! The supported ones are: " +
							"'com.sap.default', '' and '*'. The provided one is '{0}'", 
								new Object[] { domain });
			}
			return result;
		}
		
		// Null when the pattern has no cimclass key, which selects the branch that gathers every
		// resource kind.
		String cimclass = name.getKeyProperty("cimclass");
		
		try {
			Hashtable<String, String> keyValues = name.getKeyPropertyList();
			// Every key/value pair must be accepted by ObjectNameUtils.isSupportedKeyValue, and
			// the first rejected pair ends the query with an empty set. For *:* the key list is
			// empty and the loop passes at once.
			Iterator<Map.Entry<String, String>> itor = keyValues.entrySet().iterator();
			while (itor.hasNext()) {
				Map.Entry<String, String> entry = itor.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (!ObjectNameUtils.isSupportedKeyValue(key, value, jmsManager)) {
					return result;
				}
			}
			
			// resource type masks: 1 = connection factory, 2 = destination, 4 = SAF agent, 7 = all
			if ("SAP_ITSAMJ2eeJMSConnectionFactoryReference".equals(cimclass)) {
				result.addAll(ObjectNameUtils.queryNamesFor(
						name, jmsManager, 1));
			} else if ("SAP_ITSAMJ2eeJMSDestinationReference".equals(cimclass)) {
				result.addAll(ObjectNameUtils.queryNamesFor(
						name, jmsManager, 2));
			} else if ("SAP_ITSAMJ2eeJMSSafAgentReference".equals(cimclass)) {
				result.addAll(ObjectNameUtils.queryNamesFor(
						name, jmsManager, 4));
			} else if ("SAP_ITSAMJ2eeJMSResourceReferenceManagementService".equals(cimclass)) {
				result.addAll(queryNamesForResourceManagementService(name));
			} else if (cimclass == null) {
				// Mask 7 is 1 | 2 | 4, so factories, destinations and SAF agents are gathered in
				// one call, and the management service name is added as well.
				result.addAll(ObjectNameUtils.queryNamesFor(
						name, jmsManager, 
							7));
				result.addAll(queryNamesForResourceManagementService(name));
			}
			
			// The gathered names are rechecked against the pattern itself, because ObjectName
			// implements QueryExp and its apply tests pattern matching; the query then runs only
			// on the survivors.
			if (result.size() > 0) {
				internalApply(name, result);
				if (qry != null) {
					internalApply(qry, result);
					return result;
				}
			}
			
			return result;
		} catch (Exception x) {
			String problemMessage = "Error occurred while querying names: " + x.getMessage();
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
					Severity.ERROR, 
					"JMSConnectorLazyMBeanProvider.queryNames(ObjectName name,QueryExp exp): ", 
					problemMessage, x);
			JMRuntimeException jmxRuntimeException = new JMRuntimeException(x.getMessage());
			jmxRuntimeException.initCause(x);
			throw jmxRuntimeException;
		}
	}
	
	
	/**
	 * Filters resulting set of ObjectNames with specified QueryExp instance
	 */
	private void internalApply(QueryExp qry, Set<ObjectName> result) {
		String subLocation = "JMSConnectorLazyMBeanProvider.internalApply(QueryExp, Set<ObjectName>): ";
		// Removes entries in place through the iterator, so the set passed in must be mutable, as
		// the HashSet built in queryNames is.
		Iterator<ObjectName> itor = result.iterator();
		while (itor.hasNext()) {
			ObjectName resultEntry = itor.next();
			String problemMessage = "Error occurred while querying names: ";
			
			// An entry whose evaluation throws one of these query exceptions is traced and stays
			// in the set.
			try {
				if (!qry.apply(resultEntry)) {
					itor.remove();
				}
			} catch (BadStringOperationException bsox) {
				problemMessage += bsox.getMessage();
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
						Severity.ERROR, 
						subLocation, 
						problemMessage, 
						bsox);
			} catch (BadBinaryOpValueExpException bbovex) {
				problemMessage += bbovex.getMessage();
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
						Severity.ERROR, 
						subLocation, 
						problemMessage, 
						bbovex);
			} catch (BadAttributeValueExpException bavex) {
				problemMessage += bavex.getMessage();
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
						Severity.ERROR, 
						subLocation, 
						problemMessage, 
						bavex);
			} catch (InvalidApplicationException iax) {
				problemMessage += iax.getMessage();
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
						Severity.ERROR, 
						subLocation, 
						problemMessage, 
						iax);
			}
		}
	}
	
	
	/**
	 * @return MBean ObjectName for ResourceManagementService
	 * @throws MalformedObjectNameException
	 */
	private Collection<? extends ObjectName> queryNamesForResourceManagementService(
			ObjectName objectName)
								throws MalformedObjectNameException {
		// Fast path without locking once the name is cached; the live static set is returned, and
		// queryNames copies it into its own result with addAll.
		if (!resourseManagementServiceObjectNameSet.isEmpty()) {
			return resourseManagementServiceObjectNameSet;
		}
		
		this.lock.lock();
		try {
			if (!resourseManagementServiceObjectNameSet.isEmpty()) {
				return resourseManagementServiceObjectNameSet;
			}
			// Built from jmsManager on first use; a MalformedObjectNameException leaves the set
			// empty, the finally block still releases the lock, and the exception reaches
			// queryNames.
			ObjectName resourseManagementServiceObjectName = ObjectNameUtils
						.getResourceManagementServiceObjectName(jmsManager);
			resourseManagementServiceObjectNameSet.add(
					resourseManagementServiceObjectName);
		} finally {
			this.lock.unlock();
		}
		
		return resourseManagementServiceObjectNameSet;
	}
	
	
	/**
	 * Only traces; neither init nor destroy touches the cached management service name.
	 */
	@Override
	protected void init() throws JMException {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT(
							"JMSConnectorLazyMBeanProvider.init(): ", 
							"initializing JMSConnectorLazyMBeanProvider");
		}
	}

	
	@Override
	public void destroy() throws JMException {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT(
							"JMSConnectorLazyMBeanProvider.destroy(): ", 
							"destroying JMSConnectorLazyMBeanProvider");
		}
	}
	
	
	@Override
	public ObjectName[] getConnected(ObjectName name, Object mbean) 
					throws ProviderException, JMException {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			if (name != null) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
        				"JMSConnectorLazyMBeanProvider.getConnected(ObjectName name, Object mBean): ", 
						"ObjectName is: " + name.getCanonicalName());
			}
			if (mbean != null) {
				JMSConnectorResourceAccessor.itsamLocation.debugT(
        				"JMSConnectorLazyMBeanProvider.getConnected(ObjectName name, Object mBean): ", 
						"MBean is: " + mbean);
			}
		}
		// Reports no connected names: the method traces its arguments and returns null.
		return null;
	}
	
	
	/**
	 * Invalidates ITSAM MBeans for resources
	 */
	public void invalidateAll(
			String applicationName, 
				String resourceName, 
					JMSReferenceResource jmsReferenceResource) {
		if (JMSConnectorResourceAccessor.itsamLocation.beDebug()) {
			JMSConnectorResourceAccessor.itsamLocation.debugT(
					"JMSConnectorLazyMBeanProvider.invalidateAll()", 
					"Going to invalidate all JMSConnector MBeans for application: " +
						"{0}, resource name: {1}, resource type: {2}", 
						new Object[] { applicationName, 
								resourceName != null ? resourceName : "all",
								jmsReferenceResource });
		}
		
		try {
			// resourceName may be null, which the trace shows as all; the manager resolves the
			// matching names, and each one is invalidated in turn.
			List<ObjectName> allJMSConnectorResources = jmsManager.getAllITSAMResources(
					applicationName, resourceName, jmsReferenceResource);
			for (ObjectName jmsResource : allJMSConnectorResources) {
				invalidate(jmsResource);
			}
		} catch (MalformedObjectNameException monx) {
			// Only a failure to build the list is caught here; failures for single names are
			// handled inside invalidate.
			JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
					Severity.ERROR, 
					"JMSConnectorLazyMBeanProvider.invalidateAll()", 
					"Problem occured while invalidating JMSConnector MBeans: " 
						+ monx.getMessage(), new Object[0], monx);			
		}
	}
	
	
	/**
	 * Invalidates an ITSAM MBean for ITSAMJmsManager instance
	 */
	public void invalidateManagementService() {
		// If no query has cached the name since the last invalidation, the method returns without
		// touching the context.
		if (resourseManagementServiceObjectNameSet.isEmpty()) {
			return;
		}
		
		this.lock.lock();
		try {
			if (resourseManagementServiceObjectNameSet.isEmpty()) {
				return;
			}
			
			try {
				// The name is computed again from jmsManager, not read from the set, so the
				// removal empties the set only when the two names are equal; the next queryNames
				// that needs the service then fills the cache again.
				ObjectName jmsConnectorManagementServiceObjectName =
					ObjectNameUtils.getResourceManagementServiceObjectName(jmsManager);
				
				resourseManagementServiceObjectNameSet.remove(jmsConnectorManagementServiceObjectName);
				invalidate(jmsConnectorManagementServiceObjectName);
			} catch (MalformedObjectNameException monx) {
				JMSConnectorResourceAccessor.itsamLocation.traceThrowableT(
						Severity.ERROR, 
						"JMSConnectorLazyMBeanProvider.invalidateManagementService()", 
						"Problem occured while invalidating JMSConnector Management Service: " + 
							monx.getMessage(), new Object[0], monx);
			}	
		} finally {
			this.lock.unlock();
		}
	}
	

}
