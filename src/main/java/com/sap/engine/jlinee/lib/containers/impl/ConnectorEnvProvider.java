/*
 * Builds the validation environment for a connector component. After confirming the "connector"
 * type, it takes the name of the deployed ".rar" or ".rar_" file as prefix and builds a
 * FileClassLoader over the deployed archives. Only when the component declares an alternate
 * descriptor and the application has an EAR does it fetch EnvUtil's alternate-descriptor map. It
 * then passes that map and the EAR to the loader.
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
public class ConnectorEnvProvider implements ValidationEnvProvider {

    public static final String CONNECTOR_CONTAINER_ID = "connector";

    public String getContainerType() {
        return CONNECTOR_CONTAINER_ID;
    }

    public String getStandardDescriptorName() {
        return "META-INF/ra.xml";
    }

    public ValidationEnvironment getValidationEnv(ApplicationComponentInfo connectorComponent, ApplicationInfo appInfo) throws ExecutionException {

        // Compares against the constant, so components of any other type are rejected up front.
        if(!CONNECTOR_CONTAINER_ID.equals(connectorComponent.getContainerType())) {
            throw new IllegalArgumentException("container type does not match: " + connectorComponent.getContainerType() + ". Expected: " + getContainerType());
        }
        String prefix = null;
        File[] connectorArchives = connectorComponent.getFilesToBeDeployed();
        // The last matching archive name wins. For x.rar, y.rar_ the prefix is "y.rar_"; with no
        // match it stays null.
        for (int i = 0; i < connectorArchives.length; i++) {
            String fileName = connectorArchives[i].getName();
            if (fileName.endsWith(".rar") || fileName.endsWith(".rar_")) {
                prefix = fileName;
            }
        }

        try {
            ValidationEnvironment connectorEnv = null;

            // Unlike the JAR-based providers, the branch depends on getAltDD() rather than on
            // whether the map is empty. As a result, EnvUtil is consulted only when the component
            // has its own alternate descriptor.
            if (connectorComponent.getAltDD() == null || appInfo.getEARFile() == null) {
                connectorEnv = new ValidationEnvironment(new FileClassLoader(
                        connectorArchives, "CL from ConnectorEnvProvider"),
                        prefix);
            } else {
                Map altDDMap = EnvUtil.getAltDDMap(connectorComponent, appInfo);
                // getAltDD() is non-null in this branch, so the flag passed to the loader is
                // always true here.
                connectorEnv = new ValidationEnvironment(new FileClassLoader(connectorArchives,
                        altDDMap, new File[] {appInfo.getEARFile()},
                        connectorComponent.getAltDD() != null, "CL from ConnectorEnvProvider"),  prefix);

            }
            return connectorEnv;
        } catch (IOException ioe) {
            throw new ExecutionException(ioe);
        }
    }
}
