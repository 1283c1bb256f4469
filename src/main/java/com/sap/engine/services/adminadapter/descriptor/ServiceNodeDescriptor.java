/*
 * Binds a ServiceDescriptor to a sorted map of extended property sheets and an optional wrapped
 * runtime-control class. initGlobalProperties merges the global sheets into the map, then rebuilds
 * defaultProperties and securedKeys. Both stay null until it runs, so it must come before
 * updateLocalDefaultProperties. getRuntimeControlClass unwraps the stored class again and returns
 * null when there is none or it cannot be loaded.
 */
package com.sap.engine.services.adminadapter.descriptor;

import com.sap.engine.services.adminadapter.gui.ExtendedPropertySheet;
import com.sap.engine.services.adminadapter.gui.PropertySheet;
import com.sap.engine.services.rmi_p4.P4ClassWrapper;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class ServiceNodeDescriptor implements Serializable {

	private ServiceDescriptor serviceDescriptor = null;
	private TreeMap extendedPropertySheets;
	/**
	 * Null means no runtime-control class; only setRuntimeControlClass creates or clears it.
	 */
	private P4ClassWrapper runtimeControlClassWrapper;
	private HashSet securedKeys;
	
	// the properties that are generated based on
	// localDefaultValue and globalDefaultValue.
	private Properties defaultProperties;
	
	// the properties that are generated based on
	// localDefaultValue, globalDefaultValue, localCustomValue
	// and globalCustomValue.
	private Properties runtimeProperties;

	public static final long serialVersionUID = -6443004843660189803L;

	/**
	 * The sheet map must be non-null and accept put, because the merge adds missing keys to it.
	 */
	public ServiceNodeDescriptor(ServiceDescriptor serviceDescriptor,TreeMap extendedPropertySheets) {
		this.runtimeControlClassWrapper = null;
		this.serviceDescriptor          = serviceDescriptor;
		this.extendedPropertySheets     = extendedPropertySheets;
	}

	/**
	 * A key missing locally gets a new sheet holding the global default and custom values with
	 * null local values. A key already present keeps its local values and has only its global pair
	 * replaced.
	 */
	public void initGlobalProperties(Map globalPropertySheets) {
		String key;
		PropertySheet globalPropertySheet;
		ExtendedPropertySheet extendedPropertySheet;

		Iterator iterator = globalPropertySheets.keySet().iterator();

		while (iterator.hasNext()) {
			key                 = (String)iterator.next();
			globalPropertySheet = (PropertySheet)globalPropertySheets.get(key);
			extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);

			if (extendedPropertySheet == null) {
				// create a fresh extendedPropertySheet
				extendedPropertySheet = new ExtendedPropertySheet(globalPropertySheet.getDefaultValue(), globalPropertySheet.getCustomValue(), null, null, globalPropertySheet.isSecure());
				extendedPropertySheets.put(key, extendedPropertySheet);
			} else {
				// update globalDefaultValue and globalCustomValue from globalPropertySheet
				extendedPropertySheet.setGlobalDefaultValue(globalPropertySheet.getDefaultValue());
				extendedPropertySheet.setGlobalCustomValue(globalPropertySheet.getCustomValue());
			}
		}

		// Called last so that keys just added are counted in the rebuilt views.
		initDefaultAndRuntimeProperties();
	}

	public ServiceDescriptor getServiceDescriptor() {
		return serviceDescriptor;
	}

	public void setServiceDescriptor(ServiceDescriptor serviceDescriptor) {
		this.serviceDescriptor = serviceDescriptor;
	}

	public Map getPropertySheets() {
		return extendedPropertySheets;
	}

	public void setPropertySheets(TreeMap extendedPropertySheets) {
		this.extendedPropertySheets = extendedPropertySheets;
	}

	public Properties getDefaultProperties() {
		return defaultProperties;
	}

	public void setDefaultProperties(Properties defaultProperties) {
		this.defaultProperties = defaultProperties;
	}

	public Properties getRuntimeProperties() {
		return runtimeProperties;
	}

	public void setRuntimeProperties(Properties runtimeProperties) {
		this.runtimeProperties = runtimeProperties;
	}

	/**
	 * Changes sheets only; each key must already exist, or the call fails after earlier keys were
	 * applied.
	 */
	public void updateGlobalCustomProperties(Properties newProperties) {
		String key;
		ExtendedPropertySheet extendedPropertySheet;

		Iterator iterator = newProperties.keySet().iterator();

		while (iterator.hasNext()) {
			key                 = (String)iterator.next();
			extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);
			// set the new global custom value
			extendedPropertySheet.setGlobalCustomValue(newProperties.getProperty(key));
		}
	}

	/**
	 * Clears the global custom value per key; unknown keys fail as in the update.
	 */
	public void deleteGlobalCustomProperties(String[] keys) {
		ExtendedPropertySheet extendedPropertySheet;

		for (int i = 0; i < keys.length; i++) {
			extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(keys[i]);
			extendedPropertySheet.setGlobalCustomValue(null);
		}
	}

	/**
	 * For a non-secure key, defaultProperties receives the sheet's combined default, so
	 * initGlobalProperties must have run. Secure keys change only the sheet.
	 */
	public void updateLocalDefaultProperties(Properties newProperties) {
		String key;
		ExtendedPropertySheet extendedPropertySheet;

		Iterator iterator = newProperties.keySet().iterator();

		while (iterator.hasNext()) {
			// update the local default value
			key                 = (String)iterator.next();
			extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);
			extendedPropertySheet.setLocalDefaultValue(newProperties.getProperty(key));
			// update defaultProperties
			if (!extendedPropertySheet.isSecure()) {
				defaultProperties.setProperty(key, extendedPropertySheet.getDefaultValue());
			}
		}
	}

	/**
	 * Writes the local custom value into the sheet; no Properties view is touched.
	 */
	public void updateLocalCustomProperties(Properties newProperties) {
		String key;
		ExtendedPropertySheet extendedPropertySheet;

		Iterator iterator = newProperties.keySet().iterator();

		while (iterator.hasNext()) {
			key                 = (String)iterator.next();
			extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);
			// set the new local custom value
			extendedPropertySheet.setLocalCustomValue(newProperties.getProperty(key));
		}
	}

	/**
	 * Nulls the local custom value of each listed key; every key needs a sheet.
	 */
	public void deleteLocalCustomProperties(String[] keys) {
		ExtendedPropertySheet extendedPropertySheet;

		for (int i = 0; i < keys.length; i++) {
			extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(keys[i]);
			extendedPropertySheet.setLocalCustomValue(null);
		}
	}

	/**
	 * Creates fresh defaultProperties and securedKeys each time. Secure keys are kept out of the
	 * default view, and null defaults are skipped because Properties rejects null values.
	 */
	private void initDefaultAndRuntimeProperties() {
		String key;
		PropertySheet extendedPropertySheet;

		defaultProperties = new Properties();
		securedKeys = new HashSet();

		Iterator iterator = extendedPropertySheets.keySet().iterator();

		while (iterator.hasNext()) {
			key = (String)iterator.next();
			extendedPropertySheet = (PropertySheet)extendedPropertySheets.get(key);
			if(!extendedPropertySheet.isSecure()){
				if (extendedPropertySheet.getDefaultValue() != null) {
					defaultProperties.setProperty(key, extendedPropertySheet.getDefaultValue());
				}
			} else {
				securedKeys.add(key);
			}
		}
	}

	/**
	 * A ClassNotFoundException from the wrapper is turned into null, so callers cannot tell a
	 * failed load from an unset class.
	 */
	public Class getRuntimeControlClass(){
		if(runtimeControlClassWrapper == null)
			return null;

		try{
			return runtimeControlClassWrapper.getCarriedClass();
		}catch(ClassNotFoundException cnfe){
			return null;
		}
	}
	
	/**
	 * Example: the name "log" sets the wrapper's class loader name to "service:log". With a null
	 * name the loader name is not set, and a null class clears the wrapper.
	 */
	public void setRuntimeControlClass(String manipulationName, Class rcClass){
	  if( rcClass != null ){
	  	runtimeControlClassWrapper = new P4ClassWrapper( rcClass );
	  	if( manipulationName != null )
	  		runtimeControlClassWrapper.setClassLoaderName( "service:" + manipulationName );	  	
	  }else
	  	runtimeControlClassWrapper = null;
	}

	/**
	 * Null before initGlobalProperties runs.
	 */
	public Set getSecuredKeys(){
		return this.securedKeys;
	}
}
