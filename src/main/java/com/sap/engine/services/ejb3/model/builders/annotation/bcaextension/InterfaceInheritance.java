/*
 * Gathers, for an interface name, that name plus every superinterface name reachable from it,
 * looking each one up in the ReadResult. The walk is depth-first and skips names already gathered,
 * so shared or cyclic superinterfaces are visited once. A name that cannot be found contributes
 * only itself. A warning is added for it unless it lies under java. or javax. A type found that is
 * not an interface aborts the walk with ModelException.
 */
package com.sap.engine.services.ejb3.model.builders.annotation.bcaextension;

import com.sap.engine.services.ejb3.model.builders.annotation.AnnotationUtils;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the names of an interface and all of its super interfaces.
 */
public class InterfaceInheritance {
	
	/**
	 * Returns null for a null name. Otherwise the set always contains at least intfName.
	 */
	public static Set<String> processHierarchy(
			String intfName, ReadResult annotationsInfo, List warnings, String moduleName) 
				throws ModelException {
		Set<String> result = null;
		if (intfName != null) {
			result = new HashSet<String>();
			processHierarchy(intfName, annotationsInfo, warnings, result, moduleName);			
		}
		return result;
	}
	
	/**
	 * Each entry is computed separately, so an interface shared by two given names appears in both
	 * result sets.
	 */
	public static Map<String, Set<String>> processHierarchy(
			Set<String> intfsNames, ReadResult annotationsInfo, List warnings, String moduleName) 
				throws ModelException {
		Map<String, Set<String>> result = null;
		if (intfsNames != null) {
			result = new HashMap<String, Set<String>>();
			
			for (String curIntfName : intfsNames) {
				Set<String> curIntfsNames = 
					processHierarchy(curIntfName, annotationsInfo, warnings, moduleName);
				result.put(curIntfName, curIntfsNames);
			}
		}
		return result;
	}
	
	private static void processHierarchy(
			String intfName, ReadResult annotationsInfo, List warnings, Set<String> result, String moduleName)
				throws ModelException {		
		// Adding before the lookup keeps missing names in the result and stops re-entry on cycles.
		result.add(intfName);
		ClassInfo curIntf = annotationsInfo.getClass(intfName);		
		if (curIntf == null) {
			// Missing interfaces from java.*/javax.* packages are not reported
			if (!intfName.startsWith("java.") && !intfName.startsWith("javax.")) {
				String message = "Interface " + intfName + " cannot be found. Check application's content and/or application's references.";
				AnnotationUtils.processMissingClassMetadataAsWarning(warnings, message);
			}
			return;
		} else if (!curIntf.isInterface()) {
			throw new ModelException(
					LoggingUtilities.createExceptionMessage(
							"ASJ.ejb.004002", "Class {0} is not an interface.", new Object[] { curIntf.getName() })
			);
		}
		String superIntfsNames[] = curIntf.getInterfacesNames();
		
		for (String currInterfaceName : superIntfsNames) {
			// Skips java.lang.Object if it appears among the interface names.
			if (currInterfaceName.equals(Object.class.getName())) {
				continue;
			}
			if (!result.contains(currInterfaceName)) {
				processHierarchy(currInterfaceName, annotationsInfo, warnings, result, moduleName);
			}
		}
	}
}
