/*
 * Builds the validation environment for an EJB component. After checking the container type, it
 * takes the deployed JAR's name as prefix and creates a FileClassLoader over the deployed archives
 * inside a ValidationEnvironment. When EnvUtil returns alternate descriptors and the application
 * has an EAR file, the loader also receives that map and the EAR.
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
public class EjbEnvProvider implements ValidationEnvProvider {

    public static final String EJB_CONTAINER_ID = "EJBContainer";

    public String getContainerType() {
        return EJB_CONTAINER_ID;
    }

    public String getStandardDescriptorName() {
        return "META-INF/ejb-jar.xml";
    }

    public ValidationEnvironment getValidationEnv(ApplicationComponentInfo ejbComponent, ApplicationInfo appInfo) throws ExecutionException {

        // Any container type other than "EJBContainer" is rejected before archives are inspected.
        if(!EJB_CONTAINER_ID.equals(ejbComponent.getContainerType())) {
            throw new IllegalArgumentException("container type does not match: " + ejbComponent.getContainerType() + ". Expected: " + getContainerType());
        }
        File[] ejbArchives = ejbComponent.getFilesToBeDeployed();

        String prefix = null;

        // The last name ending in ".jar" or ".jar_" becomes the prefix, e.g. "beans.jar_" after
        // "x.jar". Null is kept when none matches.
        for (int i = 0; i < ejbArchives.length; i++) {
            String fileName = ejbArchives[i].getName();
            if (fileName.endsWith(".jar") || fileName.endsWith(".jar_")) {
                prefix = ejbArchives[i].getName();
            }
        }

        try {
            ValidationEnvironment ejbValidationEnv = null;
            Map altDDMap = EnvUtil.getAltDDMap(ejbComponent, appInfo);
            // The plain loader is used when there is nothing to override or no EAR to pass along;
            // both must be present for the alternate-descriptor loader.
            if (altDDMap.isEmpty() || appInfo.getEARFile() == null) {
                ejbValidationEnv = new ValidationEnvironment(
                        new FileClassLoader(ejbArchives, "CL from EjbEnvProvider"), prefix);
            } else {
                // The flag records whether the component itself names an alternate descriptor,
                // independent of whether the map came from elsewhere.
                ejbValidationEnv = new ValidationEnvironment(new FileClassLoader(ejbArchives,
                                                altDDMap, new File[] {appInfo.getEARFile()},
                                                ejbComponent.getAltDD() != null, "CL from EjbEnvProvider"),  prefix);

            }
            return ejbValidationEnv;
        } catch (IOException ioe) {
            throw new ExecutionException(ioe);
        }
    }
}
