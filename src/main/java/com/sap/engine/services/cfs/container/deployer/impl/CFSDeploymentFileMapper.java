/*
 * Binds the files of one deployment archive to the file sets of its deployment descriptor. map
 * first indexes every archive file by its path relative to the source root, normalized through
 * CFSFileUtils.prepareArchiveFilePath. File sets that list files have each listed path resolved
 * through that index. File sets that list none all receive the archive files no other set claimed,
 * apart from the two manifest entries. Every bound file must exist and lie under the source root,
 * and an unresolved path, a missing file or a file outside the root aborts with
 * CFSContainerException.
 */
package com.sap.engine.services.cfs.container.deployer.impl;

import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.deployer.CFSSdaInfo;
import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.model.CFSFile;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.model.CFSModelFactory;
import com.sap.engine.services.cfs.container.util.CFSFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class CFSDeploymentFileMapper {

    /**
     * Only static helpers, so no instances are created.
     */
    private CFSDeploymentFileMapper() {
    }

    static void map(CFSSdaInfo cfsSdaInfo, CFSDeploymentDescriptor deployDescriptor)
        throws CFSContainerException {
        Collection fileSetsWithoutSpecFiles = new ArrayList();
        Set excludeFiles = new HashSet();
        // Built once up front so both the listed-file pass and the leftover pass read the same
        // path-to-file index.
        Map filesRelativelyMapped = getFilesRelativelyMapped(cfsSdaInfo);
        CFSFileSet[] fileSet = deployDescriptor.getFsFileSets();
        Collection fsFiles;
        for (int i = 0; i < fileSet.length; i++) {
            fsFiles = fileSet[i].getFiles();
            // A null or empty file list marks the set as a receiver of the unclaimed files.
            if ((fsFiles != null) && (!fsFiles.isEmpty())) {
                // Must be filled for every set before the leftover pass at the end, which skips
                // anything recorded here.
                excludeFiles.addAll(fsFiles);
                mapFilesToFSFiles(fileSet[i], filesRelativelyMapped, cfsSdaInfo
                    .getSourceRootPath());
            } else {
                fileSetsWithoutSpecFiles.add(fileSet[i]);
            }
        }
        mapRemainingFilesToEmptyFS(fileSetsWithoutSpecFiles, filesRelativelyMapped, cfsSdaInfo
            .getSourceRootPath(), excludeFiles, deployDescriptor.getDisplayName());

    }

    /**
     * Keys are root-relative paths after prepareArchiveFilePath and values are the original File
     * objects; two files yielding the same key leave only the later one. A file whose canonical
     * path cannot be resolved aborts with cfs_0003.
     */
    private static Map getFilesRelativelyMapped(CFSSdaInfo cfsSdaInfo)
        throws CFSContainerException {
        File[] files = cfsSdaInfo.getFiles();
        Map filesRelativelyMapped = new HashMap(files.length);
        String archiveSourceRootRelativeFilePath;
        for (int i = 0; i < files.length; i++) {
            try {
                archiveSourceRootRelativeFilePath = getSourceRelativeToRootFilePath(files[i]
                    .getCanonicalPath(), cfsSdaInfo.getSourceRootPath());
            } catch (IOException ioe) {
                throw new CFSContainerException("cfs_0003", ioe);
            }
            filesRelativelyMapped.put(CFSFileUtils
                .prepareArchiveFilePath(archiveSourceRootRelativeFilePath), files[i]);
        }
        return filesRelativelyMapped;
    }

    private static void mapFilesToFSFiles(CFSFileSet fileSet, Map filesRelativelyMapped,
        String absoluteSourceRootPath) throws CFSContainerException {
        CFSFile fsFile;
        File sourceFile;
        for (Iterator iter = fileSet.getFiles().iterator(); iter.hasNext();) {
            fsFile = (CFSFile)iter.next();
            // The lookup uses the descriptor path exactly as stored, so it must already match the
            // normalized key form.
            sourceFile = (File)filesRelativelyMapped.get(fsFile.getRelativeFilePath());
            if (sourceFile == null) {
                throw new CFSContainerException("cfs_0500", new String[]{
                    fsFile.getRelativeFilePath(),
                    fileSet.getDisplayName()
                });
            }

            // Has to come before the check, which reads the source file from the CFSFile.
            fsFile.setSourceFile(sourceFile);
            checkFSContainerFile(fsFile, absoluteSourceRootPath, fileSet.getDisplayName());
        }
    }

    private static void mapRemainingFilesToEmptyFS(Collection fileSetsWithoutSpecFiles,
        Map filesRelativelyMapped, String absoluteSourceRootPath, Set excludeFiles, String componentName)
        throws CFSContainerException {
        Collection fileSetsFiles = new ArrayList();
        boolean isTool = false;
        CFSFile nextCFSFile;
        for (Iterator iter = filesRelativelyMapped.entrySet().iterator(); iter.hasNext();) {
            Map.Entry mapEntry = (Map.Entry)iter.next();
            String mapEntryKey = (String) mapEntry.getKey() ;
            // A CFSFile is built from the key alone so the set of listed CFSFile objects can be
            // probed through their equality; the raw key is probed as well.
            nextCFSFile = CFSModelFactory.getInstance().createFSFile(mapEntryKey);
            if (
                    excludeFiles.contains(nextCFSFile) || 
                    excludeFiles.contains(mapEntryKey) ||
                    "META-INF/MANIFEST.MF".equalsIgnoreCase(mapEntryKey) ||
                    "META-INF/SAP_MANIFEST.MF".equalsIgnoreCase(mapEntryKey)) {
                continue;
            }
            File file = (File)mapEntry.getValue();
            CFSFile fsFile = CFSModelFactory.getInstance().createFSFile(mapEntryKey, file);
            // local.bat matches in any letter case, local.sh only in exact case; once set, the
            // flag stays true for the whole pass.
            if ("local.bat".equalsIgnoreCase(mapEntryKey) || "local.sh".equals(mapEntryKey)){
                isTool = true;
            }
            
            // Runs even when no set receives the leftovers, so a bad unlisted file still aborts
            // the deployment.
            checkFSContainerFile(fsFile, absoluteSourceRootPath, componentName);
            fileSetsFiles.add(fsFile);
        }
        // With no leftovers, the receiving sets are left as they are and their tool flag is not
        // touched.
        if (!fileSetsFiles.isEmpty()) {
            CFSFileSet fileSet;
            for (Iterator iter = fileSetsWithoutSpecFiles.iterator(); iter.hasNext();) {
                fileSet = (CFSFileSet)iter.next();
                // Every receiving set is handed the same collection of leftover files.
                fileSet.addFiles(fileSetsFiles);
                fileSet.setIsTool(isTool);
            }
        }
    }

    /**
     * Assumes the file path starts with the root path followed by one separator: root "/tmp/src"
     * (length 8) and "/tmp/src/bin/run.sh" give substring(9), which is "bin/run.sh".
     */
    private static String getSourceRelativeToRootFilePath(String sourceAbsolutePath,
        String sourceAbsoluteRootDirPath) {
        return sourceAbsolutePath.substring(sourceAbsoluteRootDirPath.length() + 1);
    }

    /**
     * Existence is checked first; then both paths are made canonical, and the root must exist and
     * be a string prefix of the file's canonical path. Failure to make either path canonical
     * raises cfs_0004.
     */
    private static void checkFSContainerFile(CFSFile fsDeplFile, String absoluteSourceRootPath,
        String componentName) throws CFSContainerException {
        if (!fsDeplFile.getSourceFile().exists()) {

            throw new CFSContainerException("cfs_9901", new String[]{
                "The specified file '" + fsDeplFile.getSourceFile().getAbsolutePath()
                    + "' does not exist! Component Name:" + componentName
            });
        }
        File sourceAbstractRootDir = new File(absoluteSourceRootPath);
        String srcFilePath = null;
        String srcRootPath = null;
        try {
            srcRootPath = sourceAbstractRootDir.getCanonicalPath();
            srcFilePath = fsDeplFile.getSourceFile().getCanonicalPath();
        } catch (IOException ioe) {

            throw new CFSContainerException("cfs_0004", new String[]{
                fsDeplFile.getSourceFile().getAbsolutePath(),
                componentName
            }, ioe);
        }
        if (!(sourceAbstractRootDir.exists() && srcFilePath.startsWith(srcRootPath))) {
            throw new CFSContainerException("cfs_9901", new String[]{
                "The specified source root directory '" + srcRootPath
                    + "' is not valid! Component Name:" + componentName
            });
        }
    }

}
