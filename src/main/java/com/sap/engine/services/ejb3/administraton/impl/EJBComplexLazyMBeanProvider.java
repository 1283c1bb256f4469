/*
 * Exposes the EJB modules and beans of deployed applications as lazily created JMX MBeans. The
 * base provider is given the CIM classes and J2EE types it serves, then calls instantiateMBean to
 * build one wrapper for an ObjectName and queryNames to list the names that match a pattern. Both
 * paths parse the ObjectName through ObjectNameUtils into an ObjectNameType plus application, jar
 * and bean names, look the application up in the EJB container, and walk its persistent modules
 * and beans. Each MBean created is recorded under its application name, so that
 * invalidate(PersistentApplication) can later drop exactly those names from the provider context.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.ITSAMManagedObject;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceType;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.entity.BMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.jmx.provider.adapter.ComplexLazyMBeanProvider;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.BadAttributeValueExpException;
import javax.management.BadBinaryOpValueExpException;
import javax.management.BadStringOperationException;
import javax.management.InvalidApplicationException;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

class EJBComplexLazyMBeanProvider extends ComplexLazyMBeanProvider {
	private static final Location location = AdministrationModuleImpl.location;

    /**
     * Six CIM classes are paired with five J2EE types because BMP and CMP beans both fall under
     * the single EntityBean type; both arrays go to the superclass constructor.
     */
    private static final String[] CIMCLASSES = {
    	"SAP_ITSAMJ2eeBMPEntityBean",
    	"SAP_ITSAMJ2eeCMPEntityBean",
    	"SAP_ITSAMJ2eeEJBModule",
    	"SAP_ITSAMJ2eeMessageDrivenBean",
    	"SAP_ITSAMJ2eeStatefulSessionBean",
    	"SAP_ITSAMJ2eeStatelessSessionBean",
    };

    private static final String[] J2EETYPES = {
    	"EntityBean",
    	"EJBModule",
    	"MessageDrivenBean",
    	"StatefulSessionBean",
    	"StatelessSessionBean",
    };

    /**
     * Stays null until the first getEJBContainer call; volatile makes the reference assigned by
     * one thread visible to the others.
     */
    private volatile EJBContainer container;

    /**
     * Maps an application name to the ObjectNames of the MBeans that instantiateMBean built for
     * it. Every read and write synchronizes on this map. The raw HashSet holds ObjectName
     * instances.
     */
    private HashMap<String, HashSet> registeredObjectNamesPerApplication = new HashMap<String, HashSet>();

    EJBComplexLazyMBeanProvider() {
        super(CIMCLASSES, J2EETYPES);
    }

    private EJBContainer getEJBContainer() {
        // The container is looked up through the service frame only while the cached field is
        // still null, and later calls reuse it.
        if (container == null) {
            //	get EJB Container
            container = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
        }
        return container;
    }

    /**
     * For a given PersistentApplication invalidates all cached ObjectNames
     * which contain references to the given PersistentApplication.
     */
    void invalidate(PersistentApplication pApp) {
    	try {
    		HashSet objectNames;
    		// The set is copied under the lock so toArray works on a snapshot while
    		// instantiateMBean may add names concurrently. An application with no entry gives an
    		// empty array. The map entry is not removed, so the names stay recorded after
    		// invalidation.
    		synchronized (registeredObjectNamesPerApplication) {
    			objectNames = registeredObjectNamesPerApplication.get(pApp.getApplicationName());
    			objectNames = objectNames == null ? null : new HashSet(objectNames);
    		}
    		ObjectName[] objNames = objectNames == null 
    									? new ObjectName[0] 
    									: (ObjectName[])objectNames.toArray(new ObjectName[objectNames.size()]);
    		// context is inherited from the base provider and discards its cached MBeans for these
    		// names.
    		context.invalidate(objNames);
    	} catch (JMException e) {
    		//should never happen
    	}
    }

    /**
     * Nothing to set up here: the container is fetched on first use and the cache lives in a field
     * initialised with the object.
     */
    protected void init() throws JMException {
    }

    public void destroy() throws JMException {
    }

    /**
     * Returns null for a null name, for a name matching zero or several ObjectNameTypes, for an
     * unknown application, for a missing module or bean, or for a bean whose kind differs from the
     * type in the name. For example, a name parsed as CMP that names a BMP bean yields null.
     */
    public Object instantiateMBean(ObjectName name) {
    	Object result = null;
    	if (name == null) {
    		return result;
    	}

    	Map<ObjectNameType, DynamicValuesCollection> values = 
    		ObjectNameUtils.getInstance().matchObjectNameType(name);

    	int size = values.size();
    	// A name that fits more than one type is ambiguous, so no MBean is built.
    	if (size != 1) {
    		return result;
    	}

    	Map.Entry<ObjectNameType, DynamicValuesCollection> entry = 
    		values.entrySet().iterator().next();
    	ObjectNameType type = entry.getKey();
    	DynamicValuesCollection valueCollection = entry.getValue();

    	String appName = valueCollection.getValues().get(DynamicValueType.APPLICATION_NAME);
    	PersistentApplication pApp = getEJBContainer().getPersistentApp(appName);
    	if (pApp == null) {
    		return result;
    	}

    	// For the Module type only the jar name is used and the bean name is ignored.
    	String modName = valueCollection.getValues().get(DynamicValueType.JAR_NAME);
    	String beanName = valueCollection.getValues().get(DynamicValueType.BEAN_NAME);
    	switch (type) {
    		case Module: {
    			Module module = locateModule(modName, pApp);
    			if (module != null) {
    				result = new ITSAMEJBModule(module).createWrapper();
    			}
    			break;
    		}
    		case CMP: {
    			Bean bean = locateBean(beanName, modName, pApp);
    			// The instanceof test guards the EntityBean cast. The cast to CMPEntityBean relies
    			// on every entity bean with cmp persistence being a CMPEntityBean.
    			if (bean != null && bean instanceof EntityBean &&
    				 ((EntityBean)bean).getPersistenceType().equals(PersistenceType.cmp)) {

    				result = new ITSAMCMPEntityBean((CMPEntityBean)bean).createWrapper();
    			}
    			break;
    		}
    		case BMP: {
    			Bean bean = locateBean(beanName, modName, pApp);
    			if (bean != null && bean instanceof EntityBean &&
    				 ((EntityBean)bean).getPersistenceType().equals(PersistenceType.bmp)) {

    				result = new ITSAMBMPEntityBean((BMPEntityBean)bean).createWrapper();
    			}
    			break;
    		}
    		case Stateful: {
    			Bean bean = locateBean(beanName, modName, pApp);
    			// Session beans are split by bean type, so a stateless bean requested under a
    			// Stateful name gives null.
    			if (bean != null && bean instanceof SessionBean &&
    					((SessionBean)bean).getBeanType().equals(BeanType.stateful)) {

    				result = new ITSAMStatefulSessionBean((SessionBean)bean).createWrapper();
    			}
    			break;
    		}
    		case Stateless: {
    			Bean bean = locateBean(beanName, modName, pApp);
    			if (bean != null && bean instanceof SessionBean &&
    					((SessionBean)bean).getBeanType().equals(BeanType.stateless)) {

    				result = new ITSAMStatelessSessionBean((SessionBean)bean).createWrapper();
    			}
    			break;
    		}
    		case MDB: {
    			Bean bean = locateBean(beanName, modName, pApp);
    			if (bean != null && bean instanceof MessageBean && 
    					((MessageBean)bean).getBeanType().equals(BeanType.msg)) {
    				
    				result = new ITSAMMessageDrivenBean((MessageBean)bean).createWrapper();
    			}
    			break;
    		}
    		default:
    			break;
    	}

		// This also runs when result is null; registerObjectNameToCache skips null, so only
		// created MBeans are cached. If the wrapper's name cannot be parsed, the error is logged
		// and the MBean is still returned, only uncached.
		try {
			synchronized (registeredObjectNamesPerApplication) {
				registerObjectNameToCache(pApp.getApplicationName(), result);
			}
		} catch (MalformedObjectNameException e) {
			SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.ejb.001004", "", new Object[0]);
		} catch (NullPointerException e) {
			SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.ejb.001005", "", new Object[0]);
		}

    	return result;
    }
    
    /**
     * The caller must hold the lock on registeredObjectNamesPerApplication. The bean is cast to
     * ITSAMManagedObject to read its name string. Because the values are sets, instantiating the
     * same name twice records it once.
     */
    private void registerObjectNameToCache(String appName, 
    									   Object mBean) throws MalformedObjectNameException, NullPointerException {
    	
    	if (mBean != null) {
			String objectName = ((ITSAMManagedObject)mBean).getObjectName();
			ObjectName objName = new ObjectName(objectName);
	    	HashSet objectNames = registeredObjectNamesPerApplication.get(appName);
	    	if (objectNames == null) {
	    		objectNames = new HashSet();
	    		registeredObjectNamesPerApplication.put(appName, objectNames);
	    	}
	    	
	    	objectNames.add(objName);    		
    	}
    }

	/**
	 * Linear search by exact bean name inside the located module. A null bean name matches
	 * nothing, because String.equals(null) is false.
	 */
	private Bean locateBean(String beanName,
			                String moduleName,
			                PersistentApplication pApp) {
		Module module = locateModule(moduleName, pApp);
		if (module != null) {
			for (Object obj : module.getBeans()) {
				Bean bean = (Bean) obj;
				if (bean.getBeanName().equals(beanName)) {
					return bean;
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * The first persistent module with an equal name is loaded through the container. An
	 * ActionException is rethrown unchecked and so propagates out of instantiateMBean.
	 */
	private Module locateModule(String moduleName, PersistentApplication pApp) {
		for (PersistentModule pModule : pApp.getModules()) {
			if (pModule.getModuleName().equals(moduleName)) {
				try {
					return getEJBContainer().loadModule(pModule);
				} catch (ActionException ex) {
					throw new RuntimeException(
							"Cannot load EJB module metadata for module "
									+ moduleName, ex);
				}
			}		
		}

		return null;
	}

    public Set<ObjectName> queryNames(ObjectName name, QueryExp exp) {
    	// A null name is treated as the "*:*" wildcard, which matches every name.
    	if (name == null) {
    		try {
        		name = new ObjectName("*:*");    			
    		} catch (MalformedObjectNameException e) {
    			SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.ejb.001006", "", new Object[0]);
    			return Collections.emptySet();
    		} catch (NullPointerException e) {
    			SimpleLogger.traceThrowable(Severity.ERROR, location, e, "ASJ.ejb.001007", "", new Object[0]);
    			return Collections.emptySet();
    		}
    	}

		Set<ObjectName> rawMatchingNames = queryNamesInternal(name);

		if (exp == null) {
			return rawMatchingNames;
		} else {
			//filter out all objectnames that do not match the given query
			Set<ObjectName> matchingNames = new HashSet<ObjectName>();
			// A name whose query evaluation throws is logged and left out of the result, and
			// filtering continues with the remaining names.
			for (ObjectName rawName : rawMatchingNames) {
				try {
					if (exp.apply(rawName)) {
						matchingNames.add(rawName);
					}
				} catch (BadBinaryOpValueExpException ex) {
					SimpleLogger.traceThrowable(Severity.ERROR, location, ex, "ASJ.ejb.001008", "", new Object[0]);
				} catch (BadStringOperationException ex) {
					SimpleLogger.traceThrowable(Severity.ERROR, location, ex, "ASJ.ejb.001009", "", new Object[0]);
				} catch (BadAttributeValueExpException ex) {
					SimpleLogger.traceThrowable(Severity.ERROR, location, ex, "ASJ.ejb.001010", "", new Object[0]);
				} catch (InvalidApplicationException ex) {
					SimpleLogger.traceThrowable(Severity.ERROR, location, ex, "ASJ.ejb.001011", "", new Object[0]);
				}
			}

			return matchingNames;
		}
	}

	/**
	 * Module matches are handled first and removed from the map, which leaves only bean types in
	 * it. Bean names are then added to the same set. Applications are looked up by name when the
	 * name gives one; otherwise every persistent application is scanned.
	 */
	private Set<ObjectName> queryNamesInternal(ObjectName name) {
		Set<ObjectName> matchingNames = new HashSet<ObjectName>();
		Map<ObjectNameType, DynamicValuesCollection> result = 
			ObjectNameUtils.getInstance().matchObjectNameType(name);

		if (result.isEmpty()) {
			return matchingNames;
		}

		DynamicValuesCollection moduleMatchingValues =
				result.remove(ObjectNameType.Module);
		// Declared outside the module branch so that the bean phase reuses the application name
		// found by the module match.
		String appName = null;
		// Modules are listed for any property pattern. A non-pattern name must fully fill in the
		// module values and match no bean type at the same time.
		if (moduleMatchingValues != null &&
				(name.isPropertyPattern() ||
				(moduleMatchingValues.isComplete() && result.isEmpty()))) {

			appName = moduleMatchingValues.getValues().get(DynamicValueType.APPLICATION_NAME);
			String modName = moduleMatchingValues.getValues().get(DynamicValueType.JAR_NAME);
			if (appName != null) {
				PersistentApplication pApp = getEJBContainer().getPersistentApp(appName);
				if (pApp != null) {
					queryModuleNamesInternal(modName, pApp, matchingNames);
				}
			} else {
				for (PersistentApplication pApp : getEJBContainer().getAllPersistentApps()) {
					queryModuleNamesInternal(modName, pApp, matchingNames);
				}
			}
		}

		// Nothing but a module type matched, so the bean phase is skipped.
		if (result.isEmpty()) {
			return matchingNames;
		}

		// Only the first remaining entry supplies the application, jar and bean names. If a
		// pattern matches several bean types, those values come from whichever entry the iterator
		// yields first.
		DynamicValuesCollection anyBeanMatchingValues =
				result.entrySet().iterator().next().getValue();

		// A non-pattern name must point to exactly one bean type with all of its values filled in.
		// Otherwise only the module names gathered so far are returned.
		if (!name.isPropertyPattern() && (result.size() > 1 ||
				!anyBeanMatchingValues.isComplete())) {

			return matchingNames;
		}

		if (appName == null) {
			appName = anyBeanMatchingValues.getValues().
				get(DynamicValueType.APPLICATION_NAME);
		}

		String modName = anyBeanMatchingValues.getValues().
				get(DynamicValueType.JAR_NAME);
		String beanName = anyBeanMatchingValues.getValues().
				get(DynamicValueType.BEAN_NAME);

		if (appName != null) {
			PersistentApplication pApp = getEJBContainer().getPersistentApp(appName);
			if (pApp != null) {
				queryBeanNamesInternal(modName, beanName, result, pApp, matchingNames);
			}
		} else {
			for (PersistentApplication pApp : getEJBContainer().getAllPersistentApps()) {
				queryBeanNamesInternal(modName, beanName, result, pApp, matchingNames);
			}
		}

		return matchingNames;
	}

	/**
	 * A null jar name scans every module of the application; a given name stops after the first
	 * module with that name.
	 */
	private Set<ObjectName> queryBeanNamesInternal(String modName,
			String beanName, Map<ObjectNameType, DynamicValuesCollection> values,
			PersistentApplication pApp, Set<ObjectName> matchingNames) {

		for (PersistentModule pModule : pApp.getModules()) {			
			if (modName == null) {
				queryBeanNamesInternal(
						modName, beanName, values, pModule, matchingNames);
			} else if (pModule.getModuleName().equals(modName)) {
				queryBeanNamesInternal(
						modName, beanName, values, pModule, matchingNames);
				break;
			}
		}

		return matchingNames;
	}

	private Set<ObjectName> queryBeanNamesInternal(String modName,
			String beanName,
			Map<ObjectNameType, DynamicValuesCollection> values,
			PersistentModule pModule,
			Set<ObjectName> matchingNames) {
		
		// These flags record which bean types the query matched. A bean contributes only when the
		// flag for its own kind is set.
		boolean hasBMPValues = values.get(ObjectNameType.BMP) != null;
		boolean hasCMPValues = values.get(ObjectNameType.CMP) != null;
		boolean hasMDBValues = values.get(ObjectNameType.MDB) != null;
		boolean hasStatelessValues = values.get(ObjectNameType.Stateless) != null;
		boolean hasStatefulValues = values.get(ObjectNameType.Stateful) != null;
		
		ObjectNameType currentType = null;
		// vals is shared by all beans of the module, and BEAN_NAME is replaced before each
		// createObjectName call.
		Map<DynamicValueType, String> vals = new HashMap<DynamicValueType, String>();
		vals.put(DynamicValueType.APPLICATION_NAME, pModule.getPersistentApplication().getApplicationName());
		vals.put(DynamicValueType.CLUSTER_NAME, ObjectNameUtils.getInstance().getClusterName());
		vals.put(DynamicValueType.CLUSTER_SID, ObjectNameUtils.getInstance().getClusterSID());
		vals.put(DynamicValueType.JAR_NAME, pModule.getModuleName());
		
		for (PersistentBean pBean : pModule.getBeans()) {
			// the matching bean kind is remembered in currentType
			if (pBean.isEntityBMP() && (currentType = ObjectNameType.BMP) != null && hasBMPValues 
					|| pBean.isEntityCMP() && (currentType = ObjectNameType.CMP) != null && hasCMPValues 
					|| pBean.isSessionStateful() && (currentType = ObjectNameType.Stateful) != null && hasStatefulValues 
					|| pBean.isSessionStateless() && (currentType = ObjectNameType.Stateless) != null && hasStatelessValues 
					|| pBean.isMDB() && (currentType = ObjectNameType.MDB) != null && hasMDBValues) {
				
				// With no bean name, every bean of a matching kind is added. A named bean stops
				// the loop at its first match.
				if (beanName == null) {
					vals.put(DynamicValueType.BEAN_NAME, pBean.getBeanName());
					matchingNames.add(ObjectNameUtils.getInstance().createObjectName(currentType, vals));
				} else if (pBean.getBeanName().equals(beanName)) {
					vals.put(DynamicValueType.BEAN_NAME, pBean.getBeanName());
					matchingNames.add(ObjectNameUtils.getInstance().createObjectName(currentType, vals));
					break;
				}
			}
		}

		return matchingNames;
	}

	private Set<ObjectName> queryModuleNamesInternal(String modName,
			PersistentApplication pApp, Set<ObjectName> matchingNames) {
		// The application and cluster values stay fixed, and JAR_NAME is overwritten for each
		// module added.
		Map<DynamicValueType, String> vals = new HashMap<DynamicValueType, String>();
		vals.put(DynamicValueType.APPLICATION_NAME, pApp.getApplicationName());
		vals.put(DynamicValueType.CLUSTER_NAME, ObjectNameUtils.getInstance().getClusterName());
		vals.put(DynamicValueType.CLUSTER_SID, ObjectNameUtils.getInstance().getClusterSID());
		
		for (PersistentModule pModule : pApp.getModules()) { 
			if (modName == null) {
				vals.put(DynamicValueType.JAR_NAME, pModule.getModuleName());
				matchingNames.add(ObjectNameUtils.getInstance().createObjectName(ObjectNameType.Module, vals));				
			} else if (pModule.getModuleName().equals(modName)){
				vals.put(DynamicValueType.JAR_NAME, pModule.getModuleName());
				matchingNames.add(ObjectNameUtils.getInstance().createObjectName(ObjectNameType.Module, vals));				
				break;
			}
		}

		return matchingNames;
	}

    /**
     * Invalidates the cache for the provided object names.
     * 
     * @param objectNames
     *            the object names to invalidate
     */
	public void invalidate(final List<ObjectName> objectNames) {
		try {
			context.invalidate(objectNames
					.toArray(new ObjectName[objectNames.size()]));
		} catch (JMException e) {
			// ignore - should never happen!
		}
	}

}
