/*
 * Builds the validation environment for web components. getValidationEnv picks the component's WAR
 * file, and createWebClassLoader assembles a class path from several sources. These are the JARs
 * extracted out of WEB-INF/lib and WEB-INF/private/lib of this and other WARs, the EJB and
 * connector container files, and the component's own files. Every extraction goes to a fresh
 * numbered temporary directory recorded in tempDirList. getValidationEnv hands a copy of that list
 * to WebValidationEnv, which deletes the directories when validation finishes, and clears the
 * field for the next call.
 */
package com.sap.engine.jlinee.lib.containers.impl;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.engine.jlinee.lib.containers.EnvUtil;
import com.sap.engine.jlinee.lib.containers.ValidationEnvProvider;
import com.sap.engine.jlinee.lib.containers.ValidationEnvironment;
import com.sap.engine.jlinee.lib.impl.Tracer;
import com.sap.tc.jtools.jlinee.lib.loader.WarClassLoader;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WebEnvProvider implements ValidationEnvProvider {

    public static final String WEB_CONTAINER_ID = "servlet_jsp";
    /**
     * If java.io.tmpdir is unset, createTmpDir uses the working directory instead, or "/tmp" when
     * user.dir is also unset.
     */
    private static final String TMP_DIR = System.getProperty("java.io.tmpdir");
    private static final String USER_DIR = System.getProperty("user.dir", "/tmp");
    /**
     * Collects the temporary directories created during the current getValidationEnv call; it is
     * copied and emptied at the end of each call.
     */
    private List<File> tempDirList = new ArrayList<File>();
    /**
     * Shared by all instances, so directory names stay distinct within the process; it is
     * incremented under the class lock, while createTmpDir is synchronized on the instance.
     */
    private static long folderCounter = 0L;

    public String getContainerType() {
        return WEB_CONTAINER_ID;
    }

    public String getStandardDescriptorName() {
        return "WEB-INF/web.xml";
    }

    public ValidationEnvironment getValidationEnv(ApplicationComponentInfo webComponent, ApplicationInfo appInfo) throws ExecutionException {

        if(!WEB_CONTAINER_ID.equals(webComponent.getContainerType())) {
            throw new IllegalArgumentException("container type does not match: " + webComponent.getContainerType() + ". Expected: " + getContainerType());
        }

        File[] webArchives = webComponent.getFilesToBeDeployed();

        String prefix = null;
        File warFile = null;

        // The last ".war" or ".war_" file becomes both prefix and warFile. With none, warFile
        // stays null and no libraries of this component are extracted.
        for (int i = 0; i < webArchives.length; i++) {
            String fileName = webArchives[i].getName();
            if (fileName.endsWith(".war") || fileName.endsWith(".war_")) {
                prefix = webArchives[i].getName();
                warFile = webArchives[i];
            }
        }

        WarClassLoader webClassLoader = null;
        try {
            webClassLoader =
                createWebClassLoader(warFile, appInfo, webComponent);
        } catch (IOException e) {
            throw new ExecutionException(e);
        }
        // The environment gets a copy, so clearing the field right after leaves intact the list
        // that the environment will later delete.
        List<File> currentTempDirList = (List<File>)((ArrayList)tempDirList).clone();
        tempDirList.clear();
        WebValidationEnv webValidationEnv = new WebValidationEnv(webClassLoader, prefix, currentTempDirList);

        return webValidationEnv;
    }

    /**
     * Builds the class path in a fixed order. It starts with this WAR's extracted libraries, then
     * all EJB container files, then all connector container files. Next come libraries extracted
     * from the web-container WARs EnvUtil returns, and last the component's own deployed files.
     */
    private WarClassLoader createWebClassLoader(File warFile,
            ApplicationInfo appInfo,
            ApplicationComponentInfo webComponent) throws IOException  {

        List libs = extractWebInfLibFiles(warFile);
        libs.addAll(EnvUtil.getAllContainerFiles(
                EjbEnvProvider.EJB_CONTAINER_ID, appInfo, null));
        libs.addAll(EnvUtil.getAllContainerFiles(
                ConnectorEnvProvider.CONNECTOR_CONTAINER_ID,
                appInfo, null));
        List warFiles = EnvUtil.getAllContainerFiles(WEB_CONTAINER_ID,
                appInfo, webComponent);
        Iterator iterator = warFiles.iterator();
        while (iterator.hasNext()) {
            File nextWarFile = (File) iterator.next();
            List extractedLibs = extractWebInfLibFiles(nextWarFile);
            libs.addAll(extractedLibs);
        }
        Collections.addAll(libs, webComponent.getFilesToBeDeployed());
        Map altDDMap =
            EnvUtil.getAltDDMap(webComponent, appInfo);

        File[] classPath = (File[])libs.toArray(new File[0]);
        // As in the JAR-based providers, the alternate-descriptor map and the EAR are passed only
        // when the map is non-empty and the EAR exists.
        if (altDDMap.isEmpty() || appInfo.getEARFile() == null) {
            return new WarClassLoader(warFile,
                    classPath, "CL from WebEnvProvider");
        } else {
            return new WarClassLoader(warFile,classPath,
                    altDDMap, new File[] {appInfo.getEARFile()},
                    webComponent.getAltDD() != null, "CL from WebEnvProvider");
        }
    }

    private List extractWebInfLibFiles(File warFile) throws IOException {
         
        // A null WAR yields an empty mutable list without creating a temporary directory, so
        // callers can still addAll to the result.
        if (warFile == null) {
            return new ArrayList();
        }
        List fileList = new ArrayList();
        ZipFile warZipFile = null;
        // The directory is created and added to tempDirList before the archive is opened.
        File currentTmpDir = createTmpDir();
        try {
            warZipFile = new ZipFile(warFile);
            if (Tracer.LOCATION.beDebug()) {
                Tracer.LOCATION.debugT("warfile: " +
                        warFile.getAbsolutePath());
            }
            Enumeration entryEnum = warZipFile.entries();
            while (entryEnum.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entryEnum.nextElement();
                if (Tracer.LOCATION.beDebug()) {
                    Tracer.LOCATION.debugT("warfile entry: " +
                            entry.getName());
                }
                // Entry paths are kept below the temporary directory, e.g. "WEB-INF/lib/util.jar"
                // becomes tmpDir/WEB-INF/lib/util.jar. Directory entries are skipped because
                // extractToTmpDir creates parents itself.
                if (entry.getName().startsWith("WEB-INF/lib")) {
                    if (!entry.isDirectory()) {
                        fileList.add(extractToTmpDir(
                                warZipFile.getInputStream(entry),
                                currentTmpDir, entry.getName()));
                    }
                }
                if (entry.getName().startsWith("WEB-INF/private/lib")) {
                    if (!entry.isDirectory()) {
                        fileList.add(extractToTmpDir(
                                warZipFile.getInputStream(entry),
                                currentTmpDir, entry.getName()));
                    }
                }
            }
        } finally {
            // Closing in finally releases the ZIP even when an extraction throws.
            if (warZipFile != null) {
                warZipFile.close();
            }
        }
        return fileList;
     }

    /**
     * Each call returns a new directory named jlinee_tmp_ plus the next counter value, e.g.
     * jlinee_tmp_0, then jlinee_tmp_1.
     */
    private synchronized File createTmpDir() {
        File tmpDir;
        do {
            long folderNumber;
            synchronized (WebEnvProvider.class) {
                folderNumber = folderCounter++;
            }
            if (TMP_DIR != null) {
                tmpDir = new File(TMP_DIR, "jlinee_tmp_"+folderNumber);
            } else {
                tmpDir = new File(USER_DIR, "jlinee_tmp_"+folderNumber);
            }
        } while (!tmpDir.mkdirs() && tmpDir.exists());
        tempDirList.add(tmpDir);
        return tmpDir;
    }

    private File extractToTmpDir(InputStream inputStream, File tmpDir,
            String fileName) throws IOException {

        File outFile = new File(tmpDir, fileName);
        // reject entries that would be written outside the extraction directory
        if (!outFile.getCanonicalPath().startsWith(tmpDir.getCanonicalPath() + File.separator)) {
            inputStream.close();
            throw new IOException("Entry is outside of the target directory: " + fileName);
        }
        // Parent directories are created here because a ZIP need not contain directory entries for
        // every path it uses.
        File parentDir = outFile.getParentFile();
        if (!parentDir.isDirectory()) {
            parentDir.mkdirs();
        }
        OutputStream fileOutStream = null;
        byte[] buffer = new byte[1024];
        try {
            fileOutStream = new BufferedOutputStream(
                 new FileOutputStream(outFile));
            int length = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the entry.
            while((length = inputStream.read(buffer)) != -1){
                fileOutStream.write(buffer, 0, length);
            }
        } finally {
            // The entry stream is closed here on success and failure alike, so callers pass a
            // fresh stream per entry and do not close it.
            inputStream.close();
            if (fileOutStream != null) {
                fileOutStream.close();
            }
        }
        return outFile;
    }

}
