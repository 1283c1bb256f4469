/*
 * Builds the class-loading environment for validating an application client component.
 * getValidationEnv checks the container type and picks a file-name prefix from the deployed JAR
 * files. It then wraps a FileClassLoader over those files in a ValidationEnvironment. That loader
 * also gets EnvUtil's alternate-descriptor map and the EAR file when both are available.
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
public class AppclientEnvProvider implements ValidationEnvProvider {

    public String getContainerType() {
        return "appclient";
    }

    public String getStandardDescriptorName() {
        return "application-client.xml";
    }

    public ValidationEnvironment getValidationEnv(ApplicationComponentInfo appclientComponent, ApplicationInfo appInfo) throws ExecutionException {
        // Rejects any other container type, so a mismatched provider fails before any loader is
        // opened.
        if(!getContainerType().equals(appclientComponent.getContainerType())) {
            throw new IllegalArgumentException("container type does not match: " + appclientComponent.getContainerType() + ". Expected: " + getContainerType());
        }

        File[] filesToBeDeployed = appclientComponent.getFilesToBeDeployed();
        String prefix = null;

        // The last file ending in ".jar" or ".jar_" wins. For a.jar, b.txt, c.jar_ the prefix is
        // "c.jar_"; with no match it stays null.
        for (int i = 0; i < filesToBeDeployed.length; i++) {
            String fileName = filesToBeDeployed[i].getName();
            if (fileName.endsWith(".jar") || fileName.endsWith(".jar_")) {
                prefix = filesToBeDeployed[i].getName();
            }
        }

        try {
            ValidationEnvironment appclientValidationEnv = null;
            Map altDDMap = EnvUtil.getAltDDMap(appclientComponent, appInfo);
            // Either condition alone selects the plain loader, so a non-empty map is ignored when
            // getEARFile() returns null.
            if (altDDMap.isEmpty() || appInfo.getEARFile() == null) {
                appclientValidationEnv = new ValidationEnvironment(
                        new FileClassLoader(filesToBeDeployed, "CL from AppclientEnvProvider"), prefix);
            } else {
                // The last boolean tells the loader whether this component declares its own
                // alternate descriptor.
                appclientValidationEnv = new ValidationEnvironment(new FileClassLoader(filesToBeDeployed,
                                                altDDMap, new File[] {appInfo.getEARFile()},
                                                appclientComponent.getAltDD() != null, "CL from AppclientEnvProvider"),  prefix);

            }
            return appclientValidationEnv;
        } catch (IOException ioe) {
            throw new ExecutionException(ioe);
        }
    }
}
