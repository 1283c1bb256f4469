/*
 * Creates the validation environment for a whole enterprise application: one FileClassLoader over
 * the EAR file, parented to the loader of this class, with the EAR's file name as prefix. The
 * component argument is never read.
 */
package com.sap.engine.jlinee.lib.containers.impl;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.containers.ValidationEnvProvider;
import com.sap.engine.jlinee.lib.containers.ValidationEnvironment;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

import java.io.File;
import java.io.IOException;

@SuppressWarnings({"unchecked"})
public class ApplicationEnvProvider implements ValidationEnvProvider {

    public static final String APPLICATION_ID = "application";
    
    public String getContainerType() {
        return APPLICATION_ID;
    }

    public String getStandardDescriptorName() {
        return "META-INF/application.xml";
    }

    public ValidationEnvironment getValidationEnv(ApplicationComponentInfo appComponent, ApplicationInfo appInfo) throws ExecutionException {

        File earFile = appInfo.getEARFile();

        // A null or non-existent EAR is reported as a caller error before any loader is built.
        if (earFile == null || !earFile.exists()) {
            throw new IllegalArgumentException("earFile must be an existing file");
        }

        ClassLoader earTopLevelLoader = null;

        try {
            earTopLevelLoader = new FileClassLoader(new File[]{earFile}, this.getClass().getClassLoader(), "CL from ApplicationEnvProvider");
        } catch (IOException ioe) {
            throw new ExecutionException(ioe);
        }

        return new ValidationEnvironment(earTopLevelLoader, appInfo.getEARFile().getName());

    }
}
