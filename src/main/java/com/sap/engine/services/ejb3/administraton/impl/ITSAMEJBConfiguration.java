/*
 * Answers ITSAM configuration queries for a set of deployed applications, each looked up by name
 * through the ApplicationsModelsProvider service. One retrieveResources overload turns every
 * module of each found application into a module object name, built from a map of cluster,
 * application and jar values. The other overload returns a single configuration record as soon as
 * one named application has modules. Both overloads trace and skip any application whose model
 * cannot be loaded.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBConfigurationBean_Impl;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBConfigurationData;
import com.sap.engine.services.ejb3.container.ApplicationsModelsProvider;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.ObjectName;

public class ITSAMEJBConfiguration extends SAP_ITSAMJ2eeEJBConfigurationBean_Impl {

	/**
	 * Metadata for default location that used for logging/tracing.
	 */
	static final com.sap.tc.logging.Location location = com.sap.tc.logging.Location.getLocation(ITSAMEJBConfiguration.class.getPackage().getName());
	
	/**
	 * Fixed type, status and action values that are copied into the configuration record returned
	 * below.
	 */
	private final String Type="ejb_configuration";
	private final String Status="none";
	private final String Action="configure";
	
	/**
	 * Returns the object names of the EJB modules of the given applications.
	 */
	public  ObjectName[] retrieveResources(String[] dcNames){
    	ArrayList<ObjectName> result=new ArrayList<ObjectName>();
    	
    	if (dcNames==null)
    		return new ObjectName[0];
		
		// One map is reused throughout. Cluster values are set once, APPLICATION_NAME is
		// overwritten per application, and JAR_NAME is overwritten per module before each
		// createObjectName call. For names {"a","b"}, where "a" has two modules and "b" fails to
		// load, the result holds two object names.
		Map<DynamicValueType,String> vals=new HashMap<DynamicValueType,String>();
		vals.put(DynamicValueType.CLUSTER_NAME, ObjectNameUtils.getInstance().getClusterName());
		vals.put(DynamicValueType.CLUSTER_SID, ObjectNameUtils.getInstance().getClusterSID());
    	
		ApplicationsModelsProvider amManager =
			ServiceFrame.getService().getProvidedInterface(ApplicationsModelsProvider.class);
    	for(String name:dcNames){
    		PersistentApplication persistentApp = null;
    		try {
				// A failure here is only traced; the null check below then skips this name.
				persistentApp = amManager.getApplicationModelSubsetForLazyStartup(name);
			} catch (Exception e) {
				location.traceThrowableT(Severity.ERROR,
						"" /* There is no text explanation lookup key for this logging message */,
						e);
			}
    		if (persistentApp==null)
    			continue;
    		vals.put(DynamicValueType.APPLICATION_NAME, name);

    		Collection<PersistentModule>modules=persistentApp.getModules();
    		for(PersistentModule module:modules){
    			vals.put(DynamicValueType.JAR_NAME, module.getModuleName());
    			result.add(ObjectNameUtils.getInstance().createObjectName(ObjectNameType.Module, vals));
    		}
    	}
    	
    	return result.toArray(new ObjectName[0]);
	}
	
	/**
	 * Retrieve the metadata about the EJB-functionality(-ies) in this application.
	 */
	public SAP_ITSAMJ2eeEJBConfigurationData[] retrieveResources(String funName, String[] dcNames,Locale l) {
		if (dcNames==null)
			return new SAP_ITSAMJ2eeEJBConfigurationData[0];
		ApplicationsModelsProvider amManager =
		ServiceFrame.getService().getProvidedInterface(ApplicationsModelsProvider.class);
    	for(String name:dcNames){
    		PersistentApplication persistentApp = null;
    		try {
				// A failure is traced, and the name is then skipped by the null check.
				persistentApp = amManager.getApplicationModelSubsetForLazyStartup(name);
			} catch (Exception e) {
				location.traceThrowableT(Severity.ERROR,
						"" /* There is no text explanation lookup key for this logging message */,
						e);
			}
			if (persistentApp==null)
				continue;
			Collection<PersistentModule> mInfos=persistentApp.getModules();
			// An application without modules is treated like one that could not be loaded.
			if (mInfos.isEmpty())
				continue;
    		// Returns on the first application that has modules, so the array has at most one
    		// element and later names are never loaded. funName only appears in the description
    		// text.
    		return new SAP_ITSAMJ2eeEJBConfigurationData[]{new SAP_ITSAMJ2eeEJBConfigurationData(
    				"EJBConfiguration",
        			"EJB Configutration",
        			Type,
        			"EJB Configuration",
        			Status, 
        			"EJB Configuration for Functionality " + funName,
        			Action)};
    	}
    	// Reached when dcNames is empty or every name failed to load or had no modules.
    	return new SAP_ITSAMJ2eeEJBConfigurationData[0];
    }
}
