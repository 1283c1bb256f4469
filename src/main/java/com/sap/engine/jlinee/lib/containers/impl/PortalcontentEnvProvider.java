/*
 * Creates the validation environment for portal content: a FileClassLoader over a single archive,
 * parented to this class's loader, with the archive's name as prefix. The archive is the
 * application's EAR file when that file exists. Otherwise it comes from the extracted-content map
 * of the application's file locator. The component argument is never read.
 */
package com.sap.engine.jlinee.lib.containers.impl;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.IExtractedFileLocator;
import com.sap.engine.jlinee.lib.containers.ValidationEnvProvider;
import com.sap.engine.jlinee.lib.containers.ValidationEnvironment;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class PortalcontentEnvProvider implements ValidationEnvProvider {

    public static final String APPLICATION_ID = "PortalRuntimeContainer";

    public String getContainerType() {
        return APPLICATION_ID;
    }

    public String getStandardDescriptorName() {
        return "META-INF/application.xml";
    }

    public ValidationEnvironment getValidationEnv(ApplicationComponentInfo appComponent, ApplicationInfo appInfo) throws ExecutionException {

        File earFile = appInfo.getEARFile();

        // Without an existing EAR file, the archive is taken from the
        // extracted content map of the file locator
        if (earFile == null || !earFile.exists()) {
            // A null locator, a null content map or a null first file are each reported as
            // IllegalArgumentException.
            IExtractedFileLocator fileLocator = appInfo.getFileLocator();
            if (fileLocator == null) {
                throw new IllegalArgumentException("epaFile must be an existing file");
            }
            Map<String, File[]> earContentMap = fileLocator.getEARContentMap();
            if (earContentMap == null) {
                throw new IllegalArgumentException("epaFile must be an existing file");
            }
            // only the first entry is used; the archive is the first file of its value
            String key = earContentMap.keySet().iterator().next();
            File[] files = earContentMap.get(key);
            earFile = files[0];
            if (earFile == null) {
                throw new IllegalArgumentException("epaFile must be an existing file");
            }
        }

        ClassLoader earTopLevelLoader = null;

        try {
            // Any IOException from opening the archive is rethrown as ExecutionException.
            earTopLevelLoader = new FileClassLoader(new File[]{earFile}, this.getClass().getClassLoader(), "CL from PortalcontentEnvProvider");
        } catch (IOException ioe) {
            throw new ExecutionException(ioe);
        }

        // earFile may by now be the file taken from the content map, so that file's name becomes
        // the prefix.
        return new ValidationEnvironment(earTopLevelLoader, earFile.getName());

    }
}
