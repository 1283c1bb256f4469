/*
 * Builds the validation environment for a persistence component packaged in JAR files. It checks
 * the container type, takes the last deployed JAR name as prefix, and wraps a FileClassLoader over
 * the deployed files. When EnvUtil supplies alternate descriptors and an EAR file exists, both are
 * handed to the loader as well.
 */
package com.sap.engine.jlinee.lib.containers.impl;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.containers.EnvUtil;
import com.sap.engine.jlinee.lib.containers.ValidationEnvProvider;
import com.sap.engine.jlinee.lib.containers.ValidationEnvironment;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

@SuppressWarnings({"unchecked"})
public class ORPersistenceEnvProvider implements ValidationEnvProvider {

    public static final String ORPERSISTENCE_CONTAINER_ID = "orpersistence";

    public String getContainerType() {
        return ORPERSISTENCE_CONTAINER_ID;
    }

    public String getStandardDescriptorName() {
        return "persistence.xml";
    }

    public ValidationEnvironment getValidationEnv(ApplicationComponentInfo appComponent, ApplicationInfo appInfo) throws ExecutionException {

    	// Guards against being handed a component of another container type.
    	if(!ORPERSISTENCE_CONTAINER_ID.equals(appComponent.getContainerType())) {
    		throw new IllegalArgumentException("container type does not match: " + appComponent.getContainerType() + ". Expected: " + getContainerType());
    	}
    	File[] filesToBeDeployed = appComponent.getFilesToBeDeployed();

    	String prefix = null;

    	// Later matches overwrite earlier ones, so with p.jar and q.jar_ the prefix is "q.jar_".
    	// Without any JAR it remains null.
    	for (int i = 0; i < filesToBeDeployed.length; i++) {
    		String fileName = filesToBeDeployed[i].getName();
    		if (fileName.endsWith(".jar") || fileName.endsWith(".jar_")) {
    			prefix = filesToBeDeployed[i].getName();
    		}
    	}

    	try {
    		ValidationEnvironment orPersistenceValidationEnv = null;
    		Map altDDMap = EnvUtil.getAltDDMap(appComponent, appInfo);
    		// An empty map or a null EAR each force the plain loader.
    		if (altDDMap.isEmpty() || appInfo.getEARFile() == null) {
    		    orPersistenceValidationEnv = new ValidationEnvironment(
    		            new FileClassLoader(filesToBeDeployed, "CL from ORPersistenceEnvProvider"), prefix);
    		} else {
    			// The boolean passed last is true only when the component declares its own
    			// alternate descriptor.
    			orPersistenceValidationEnv = new ValidationEnvironment(new FileClassLoader(filesToBeDeployed,
    					altDDMap, new File[] {appInfo.getEARFile()},
    					appComponent.getAltDD() != null, "CL from ORPersistenceEnvProvider"),  prefix);

    		}
    		return orPersistenceValidationEnv;
    	} catch (IOException ioe) {
    		throw new ExecutionException(ioe);
    	}
    }
}
