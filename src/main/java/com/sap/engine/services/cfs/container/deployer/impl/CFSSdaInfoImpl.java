/*
 * Holds what one deployment archive contributes: the archive, the root directory its files sit
 * under, the file list, and a component id computed once at construction through
 * CFSFileUtils.buildComponentId.
 */
package com.sap.engine.services.cfs.container.deployer.impl;

import com.sap.engine.services.cfs.container.deployer.CFSSdaInfo;
import com.sap.engine.services.cfs.container.util.CFSFileUtils;
import com.sap.sl.util.sduread.api.SdaFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CFSSdaInfoImpl implements CFSSdaInfo {

    private final SdaFile   sdaFile;
    private final String    sourceRootPath;
    private final File[]    files;
    private final String    componentId;

    /**
     * The files array is stored and later returned as given, without copying.
     */
    CFSSdaInfoImpl(SdaFile sdaFile, String sourceRootPath, File[] files) {
        this.sdaFile = sdaFile;
        this.sourceRootPath = sourceRootPath;
        this.files = files;
        this.componentId = CFSFileUtils.buildComponentId(sdaFile);
    }

    public File[] getFiles() {
        return files;
    }

    public String getSourceRootPath() {
        return sourceRootPath;
    }

    public String getComponentId() {
        return componentId;
    }

    /**
     * Each call goes to the SdaFile for the descriptor stream.
     */
    public InputStream getDeploymentDescriptor() throws IOException {
        return sdaFile.getDeploymentDescriptor();
    }
}
