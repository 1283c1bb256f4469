/*
 * Extends the cluster wrapper's attribute lookup with the JSR77 attribute names. Each name is
 * answered by the matching lower-case getter of the cluster implementation, and any other name is
 * left to the superclass.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

/**
 * Adds the JSR77-named attributes of the cluster to the attributes
 * served by the cluster wrapper.
 */
public class SAP_ITSAMJ2eeClusterWrapperJSR77Extension extends SAP_ITSAMJ2eeClusterWrapper {
	
	public SAP_ITSAMJ2eeClusterWrapperJSR77Extension(SAP_ITSAMJ2eeCluster_Impl mbean) {
		super(mbean);
	}
	
	/**
	 * Names are compared in order with exact, case-sensitive equals, so "ObjectName" does not
	 * match "objectName". The three flags are boxed as Boolean and are constant false in
	 * SAP_ITSAMJ2eeCluster_Impl. The casts rely on the constructor accepting only that
	 * implementation type.
	 */
	public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
		if("objectName".equals(attribute))
			return ((SAP_ITSAMJ2eeCluster_Impl) mbean).getobjectName();
		if("stateManageable".equals(attribute))
			return new Boolean(((SAP_ITSAMJ2eeCluster_Impl) mbean).getstateManageable());
		if("statisticsProvider".equals(attribute))
			return new Boolean(((SAP_ITSAMJ2eeCluster_Impl) mbean).getstatisticsProvider());
		if("eventProvider".equals(attribute))
			return new Boolean(((SAP_ITSAMJ2eeCluster_Impl) mbean).geteventProvider());
		if("deployedObjects".equals(attribute))
			return ((SAP_ITSAMJ2eeCluster_Impl) mbean).getdeployedObjects();
		if("resources".equals(attribute))
			return ((SAP_ITSAMJ2eeCluster_Impl) mbean).getresources();
		if("javaVMs".equals(attribute))
			return ((SAP_ITSAMJ2eeCluster_Impl) mbean).getjavaVMs();
		if("serverVendor".equals(attribute))
			return ((SAP_ITSAMJ2eeCluster_Impl) mbean).getserverVendor();
		if("serverVersion".equals(attribute))
			return ((SAP_ITSAMJ2eeCluster_Impl) mbean).getserverVersion();
		// Any name not listed above, including the interface attributes such as Name or Release,
		// is resolved by the superclass.
		return super.getAttribute(attribute);
	}	
		
}
