/*
 * Works out, applies, commits and rolls back updates of the web archives of a deployed
 * application. needUpdate compares each incoming archive with the WAR names and hash bytes stored
 * in the container's subconfiguration and with the copies extracted on disk. It records the new,
 * removed and changed archives in the shared Properties, along with per-alias lists of changed
 * entries. needStopOnUpdate and makeUpdate read only those keys, so needUpdate must run first on
 * the same Properties object. makeUpdate copies, extracts and stores the archives and returns the
 * resulting deploy info. commitUpdate reports the final aliases and notifies the runtime, and
 * rollbackUpdate rebuilds the work directories from what the configuration holds.
 */
package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.JarComparator;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebDeploymentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebFileNotFoundException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWarningException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Declares no instance fields of its own; every phase works through the state inherited from
 * ActionBase and through the Properties passed in, which carries results from one phase to the
 * next.
 */
public class UpdateAction extends ActionBase {

    // Keys for the deploy properties
    private static final String CHANGED_FILES = "ChangedFiles";
    /**
     * The three per-file keys are suffixes appended to an alias, so alias "shop" stores its
     * removed entries under "shopRemovedFiles" as a String array of entry names.
     */
    private static final String REMOVED_FILES = "RemovedFiles";
    private static final String NEW_FILES = "NewFiles";
    /**
     * The three archive keys are used alone and each holds a Vector; changed and new archives are
     * listed by WAR file name, while removed archives are listed by alias.
     */
    private static final String CHANGED_ARCHIVES = "changedArchives";
    private static final String NEW_ARCHIVES = "newArchives";
    private static final String REMOVED_ARCHIVES = "removedArchives";

    /**
     * All collaborators are handed to ActionBase; this class adds no construction logic.
     */
    public UpdateAction(ContainerInfo containerInfo, WebContainerHelper servletsAndJsp, ServletAndJspRuntimeInterface runtimeInterface) {
        super(containerInfo, servletsAndJsp, runtimeInterface);
    }

    /**
     * Returns true when at least one archive is new, removed or changed, and fills props with the
     * matching Vectors and per-alias entry lists; props is written to as well as read from.
     */
    public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
        boolean returnValue = false;
        Vector removedArchives = new Vector();
        Vector newArchives = new Vector();
        Vector changedArchives = new Vector();

        Configuration appConfig = dInfo.getConfiguration();
        Configuration servlet_jspConfig = null;
        // Extracts every currently registered WAR into the temp area first, so the on-disk copies
        // read below exist before the comparison starts.
        extractBeforeUpdate(dInfo.getApplicationName());
        Iterator iter = null;
        try {
            servlet_jspConfig = appConfig.getSubConfiguration(containerInfo.getName());
            // The keys of this map are the stored WAR names; each key is also the name of a config
            // entry that holds the stored hash bytes read in the loop below.
            Map fileEntries = servlet_jspConfig.getAllFileEntries();
            // With no stored archives it returns true at once, without writing any archive lists
            // into props.
            if (fileEntries.isEmpty()) {
                return true;
            }
            iter = fileEntries.keySet().iterator();
        } catch (ConfigurationException ce) {
            Log.getCategory(1).logError(currentLocation, "Exception occurred while getting servlet_jsp subconfiguration of application " + dInfo.getApplicationName() + ".", ce, "");
            throw new WebDeploymentException(WebDeploymentException.EXCEPTION_OCCURED_WHILE_GETTING_SERVLET_JSP_SUBCONFIGURATION_OF_APPLICATION, new Object[]{dInfo.getApplicationName()}, ce);
        }
        // check if there are some removed war-files
        Vector warsFromDB = new Vector();
        boolean isRemoveArchive;
        String warName = null;
        byte[] crcDBFile;
        String alias = null;
        // Each stored WAR either matches an incoming archive by file name and is then checked for
        // change, or matches none and is recorded as removed.
        while (iter.hasNext()) {
            // Reset for every stored name; only a matching archive processed without an
            // IOException clears it.
            isRemoveArchive = true;
            crcDBFile = null;
            warName = (String) iter.next();
            try {
                crcDBFile = (byte[]) servlet_jspConfig.getConfigEntry(warName);
            } catch (ConfigurationException confEx) {
                Log.getCategory(1).logError(currentLocation, "Cannot get configuration entries for archives.", confEx, "");
                throw new WebDeploymentException(WebDeploymentException.CANNOT_GET_CONFIGURATION_ENTRIES_FOR_ARCHIVES_OF_APPLICATION, new Object[]{dInfo.getApplicationName()}, confEx);
            }
            // Collected so the second pass can find incoming archives that have no stored
            // counterpart.
            warsFromDB.add(warName);
            for (int j = 0; j < archiveFiles.length; j++) {
                // getAlias resolves the alias from the "web:" properties with one leading slash
                // stripped, and throws when no alias maps to this WAR name.
                alias = getAlias(dInfo.getApplicationName(), props, warName);
                if (warName.equals(archiveFiles[j].getName())) {
                    try {
                        byte[] crcHDDFile = null;
                        // The root alias "/" or "\" uses the directory "_default"; any other alias
                        // is used as the directory name, so "shop" gives <temp>/shop/.
                        String aliasDir = (alias.equals("/") || alias.equals("\\")) ? "_default" : alias;
                        String rootDir = getDeployTempDir(dInfo.getApplicationName()) + File.separator + aliasDir + File.separator;
                        // Hash values already recorded for files in rootDir; when none exist, an
                        // empty Properties makes every lookup fall through to hashing the file.
                        Properties crcProps = SBasic.getCrcProperties(rootDir);
                        if (crcProps == null) {
                            crcProps = new Properties();
                        }
                        File hddFile = new File(rootDir + warName);
                        FileInputStream hddFileInputStream = null;
                        try {
                            hddFileInputStream = new FileInputStream(hddFile);
                        } catch (FileNotFoundException fnfe) {
                            // A WAR missing from disk leaves the stream null, so crcHDDFile stays
                            // null and the comparison below decides with a null side.
                            hddFileInputStream = null;
                        }

                        if (hddFileInputStream != null) {
                            String crcHDDFileProp = crcProps.getProperty(warName);
                            try {
                                // Prefers the recorded hash string and computes a hash from the
                                // file only when none was recorded.
                                if (crcHDDFileProp == null) {
                                    crcHDDFile = HashUtils.generateFileHash(rootDir + warName, hddFileInputStream);
                                } else {
                                    // ISO-8859-1 maps each character in the range 0 to 255 to
                                    // exactly one byte, so the string turns back into a byte array
                                    // of the same length.
                                    crcHDDFile = crcHDDFileProp.getBytes("ISO-8859-1");
                                }
                            } finally {
                                // Closed in finally so the stream is released even when hashing
                                // throws.
                                hddFileInputStream.close();
                            }
                        }
                        // Differing hash bytes mark the archive as changed, and the code then
                        // diffs its entries to find out what changed.
                        if (!ByteArrayUtils.equalsBytes(crcHDDFile, crcDBFile)) {
                            changedArchives.add(archiveFiles[j].getName());

                            // Compares the incoming archive with the previous copy kept under
                            // rootDir, entry by entry, giving changed, added and deleted entry
                            // names.
                            ZipFile newZip = new ZipFile(archiveFiles[j]);
                            ZipFile oldZip = null;
                            String[] changedFiles;
                            String[] newFiles;
                            String[] removedFiles;
                            try {
                                oldZip = new ZipFile(rootDir + archiveFiles[j].getName());
                                JarComparator moduleComparator = new JarComparator(newZip, oldZip);
                                changedFiles = moduleComparator.getChangedEntries();
                                newFiles = moduleComparator.getNewEntries();
                                removedFiles = moduleComparator.getDeletedEntries();
                            } finally {
                                // The nested finally closes oldZip even if closing newZip throws;
                                // oldZip is still null when opening it failed.
                                try {
                                    newZip.close();
                                } finally {
                                    if (oldZip != null) {
                                        oldZip.close();
                                    }
                                }
                            }

                            // Only non-empty lists are stored, so a missing key means nothing of
                            // that kind changed; later phases test for null rather than for
                            // length.
                            if ((newFiles != null) && (newFiles.length != 0)) {
                                props.put(alias + NEW_FILES, newFiles);
                            }
                            if ((changedFiles != null) && (changedFiles.length != 0)) {
                                props.put(alias + CHANGED_FILES, changedFiles);
                            }
                            if ((removedFiles != null) && (removedFiles.length != 0)) {
                                props.put(alias + REMOVED_FILES, removedFiles);
                            }
                        }
                        // Also reached when the hashes match, so an unchanged archive is recorded
                        // as neither changed nor removed.
                        isRemoveArchive = false;
                    } catch (IOException ioe) {
                        throw new WebDeploymentException(WebDeploymentException.CANNOT_COMPARE_ARCHIVE_FROM_ORIGINAL_AND_UPDATEING_EAR_OF_THE_APPLCATION, new Object[]{archiveFiles[j].getName(), dInfo.getApplicationName()}, ioe);
                    }
                }
            }
            if (isRemoveArchive) {
                // Removed archives are recorded by the alias the deploy communicator knows for
                // them, and makeUpdate maps each alias back to its WAR name.
                alias = SBasic.deployCommunicator.getAlias(warName, dInfo.getApplicationName());
                removedArchives.add(alias);
            }
        }
        // check if there are new webapplications for update
        boolean isFind = false;
        // Second pass: an incoming archive whose name is not among the stored ones is new. For
        // stored {a.war, b.war} and incoming {b.war, c.war}, a.war is removed, c.war is new, and
        // b.war is changed only if its hash differs.
        for (int j = 0; j < archiveFiles.length; j++) {
            isFind = false;
            for (int i = 0; i < warsFromDB.size(); i++) {
                if (warsFromDB.elementAt(i).equals(archiveFiles[j].getName())) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                newArchives.add(archiveFiles[j].getName());
            }
        }

        // Each list is stored only when it is non-empty, and any one non-empty list makes the
        // result true.
        if (newArchives.size() != 0) {
            props.put(NEW_ARCHIVES, newArchives);
            returnValue = true;
        }
        if (removedArchives.size() != 0) {
            props.put(REMOVED_ARCHIVES, removedArchives);
            returnValue = true;
        }
        if (changedArchives.size() != 0) {
            props.put(CHANGED_ARCHIVES, changedArchives);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Writes "needStop" as "true" or "false" on every path and returns the same value. Any new or
     * removed archive forces a stop; a changed archive forces one only when a new, removed or
     * changed entry of it lies under WEB-INF.
     */
    public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) {
        if (props.get(NEW_ARCHIVES) != null) {
            props.setProperty("needStop", "true");
            return true;
        }
        if (props.get(REMOVED_ARCHIVES) != null) {
            props.setProperty("needStop", "true");
            return true;
        }
        String alias = null;
        if (props.get(CHANGED_ARCHIVES) != null) {
            Vector changedArchives = (Vector) props.get(CHANGED_ARCHIVES);
            for (int i = 0; i < changedArchives.size(); i++) {
                // The communicator's alias can start with "/", and stripping it gives the same
                // form getAlias returned when needUpdate built the keys; the root alias "/" is
                // kept as it is.
                alias = SBasic.deployCommunicator.getAlias((String) changedArchives.elementAt(i), dInfo.getApplicationName());
                if (alias != null && alias.startsWith("/") && !alias.equals("/")) {
                    alias = alias.substring(1);
                }
                // Checks new, then removed, then changed entries, and returns on the first hit. A
                // changed "WEB-INF/classes/A.class" stops the application, while a changed
                // "index.jsp" alone does not.
                if ((props.get(alias + NEW_FILES) != null) && (needStop((String[]) props.get(alias + NEW_FILES)))) {
                    props.setProperty("needStop", "true");
                    return true;
                }
                if ((props.get(alias + REMOVED_FILES) != null) && needStop((String[]) props.get(alias + REMOVED_FILES))) {
                    props.setProperty("needStop", "true");
                    return true;
                }
                if ((props.get(alias + CHANGED_FILES) != null) && needStop((String[]) props.get(alias + CHANGED_FILES))) {
                    props.setProperty("needStop", "true");
                    return true;
                }
            }
        }
        props.setProperty("needStop", "false");
        return false;
    }

    /**
     * Applies the lists in a fixed order: new archives first, then removed, then changed.
     * allAliases starts as the registered aliases, gains each new alias and loses each removed
     * one, and becomes the deployed component names of the returned info.
     */
    public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
        Vector warnings = new Vector();
        Vector allAliases = new Vector();
        // Seeds the resulting component list with the aliases registered before the update.
        String[] exsitingAliases = SBasic.deployCommunicator.getAliases(dInfo.getApplicationName());

        for (int i = 0; i < exsitingAliases.length; i++) {
            allAliases.add(exsitingAliases[i]);
        }

        ApplicationDeployInfo info = new ApplicationDeployInfo();
        Configuration appConfig = dInfo.getConfiguration();
        Configuration servlet_jspConfig = null;
        Configuration servlet_jspUpdate = null;

        String aliasDir = null;
        try {
            servlet_jspConfig = appConfig.getSubConfiguration(containerInfo.getName());
        } catch (ConfigurationException ce) {
            Log.getCategory(1).logError(currentLocation, "Exception occurred in createSubConfiguration() method of application " + dInfo.getApplicationName() + ".", ce, "");
            throw new WebDeploymentException(WebDeploymentException.EXCEPTION_OCCURED_IN_METHOD_FOR_APPLICATION, new Object[]{"createSubConfiguration()", dInfo.getApplicationName()}, ce);
        }

        storeFailOverToDB(dInfo, servlet_jspConfig);
        storeAltDDToDB(dInfo, servlet_jspConfig);

        try {
            // Any "update" subconfiguration left from an earlier update is deleted and recreated
            // with FILE_COUNTER set to "1", so whatever rollbackUpdate later loads from it starts
            // from this fresh state.
            servlet_jspConfig.deleteSubConfigurations(new String[]{"update"});
            servlet_jspUpdate = servlet_jspConfig.createSubConfiguration("update");
            servlet_jspUpdate.addConfigEntry("FILE_COUNTER", "1");
        } catch (ConfigurationException ce) {
            Log.getCategory(1).logError(currentLocation, "Exception occurred in createSubConfiguration() method of application " + dInfo.getApplicationName() + ".", ce, "");
            throw new WebDeploymentException(WebDeploymentException.EXCEPTION_OCCURED_IN_METHOD_FOR_APPLICATION, new Object[]{"createSubConfiguration()", dInfo.getApplicationName()}, ce);
        }

        Vector newArchives = (Vector) props.get(NEW_ARCHIVES);
        if ((newArchives != null) && (newArchives.size() != 0)) {
            for (int i = 0; i < newArchives.size(); i++) {
                // Resolves the alias from props; getAlias throws instead of returning when no
                // alias maps to the archive.
                String alias = getAlias(dInfo.getApplicationName(), props, (String) newArchives.elementAt(i));
                if (alias == null) {
                    Log.getCategory(1).logError(currentLocation, "Cannot find the proper alias for " + newArchives.elementAt(i) + " WAR file.", "");
                    throw new WebDeploymentException(WebDeploymentException.CANNOT_FIND_THE_PROPER_ALIAS_FOR_WAR_FILE_IN_APPLICATION, new Object[]{newArchives.elementAt(i), dInfo.getApplicationName()});
                } else {
                    allAliases.add(alias);
                }

                Log.getLocation(3).traceInfo("Adding Web application " + alias, alias);

                // One leading slash is stripped, while the root alias "/" is kept whole.
                if (alias.startsWith("/") && !alias.equals("/")) {
                    alias = alias.substring(1);
                }
                // An alias made only of whitespace is rejected as an empty context root.
                if (alias.trim().equals("")) {
                    throw new WebDeploymentException(WebDeploymentException.EMPTY_CONTEXT_ROOT_FOR_ARCHIVE_IN_APPLICATION, new Object[]{newArchives.elementAt(i), dInfo.getApplicationName()});
                }
                // The root alias "/" or "\" maps to the directory "_default", as in needUpdate.
                aliasDir = (alias.equals("/") || alias.equals("\\")) ? "_default" : alias.replace('/', '/').replace('\\', '/');
                String webApplWorkDirName = getDeployTempDir(dInfo.getApplicationName()) + File.separator + aliasDir + File.separator;
                File webApplWorkDir = new File(webApplWorkDirName);
                // mkdir creates only the last path level, so the application's temp directory must
                // already exist.
                webApplWorkDir.mkdir();

                String warFileName = (String) newArchives.elementAt(i);
                File warFile = new File(webApplWorkDir, warFileName);
                int indexWarFile = -1;
                // Finds the incoming file with this name; -1 means props lists an archive that was
                // not passed in, which is reported as inconsistent properties.
                for (int j = 0; j < archiveFiles.length; j++) {
                    if (archiveFiles[j].getName().equals(newArchives.elementAt(i))) {
                        indexWarFile = j;
                        break;
                    }
                }

                if (indexWarFile == -1) {
                    throw new WebDeploymentException(WebDeploymentException.INCONGROUOUS_PROPERTIES_FOR_UPDATE_OF_APPLICATION, new Object[]{dInfo.getApplicationName()});
                }

                // The archive is copied under a "temp_" name and extracted, and is renamed to its
                // real name only after extraction; a failed rename throws.
                File tempWarFile = new File(webApplWorkDir, "temp_" + warFileName);
                try {
                    copyFile(archiveFiles[indexWarFile], tempWarFile);
                } catch (IOException io) {
                    throw new WebDeploymentException(WebDeploymentException.CANNOT_COPY_FILE_IN_WORK_FOLDER_OF_APPLICATION, new Object[]{archiveFiles[indexWarFile].getPath(), dInfo.getApplicationName()}, io);
                }

                extractWar(dInfo.getApplicationName(), aliasDir, tempWarFile);
                if (!tempWarFile.renameTo(warFile)) {
                    Log.getCategory(1).logError(WebContainer.currentLocation,
                            "Error while renaming WAR file.", dInfo.getApplicationName());
                    throw new WebDeploymentException("servlet_jsp_0297", new Object[]{"temp_" + warFileName, dInfo.getApplicationName()});
                }

                // OutOfMemoryError and ThreadDeath pass through unchanged; any other Throwable is
                // wrapped as a failure to store the file. The same pattern recurs throughout the
                // class.
                try {
                    store2DBase(warFile, aliasDir, servlet_jspConfig, warFile.getName(), webApplWorkDirName);
                } catch(OutOfMemoryError e) {
                    throw e;
                } catch(ThreadDeath e) {
                    throw e;
                } catch (Throwable e) {
                    throw new WebDeploymentException(WebDeploymentException.CANNOT_STORE_FILE_FROM_APPLICATION_IN_DATABASE, new Object[]{archiveFiles[indexWarFile].getPath(), dInfo.getApplicationName()}, e);
                }

                try {
                    // A WarningException from registering the alias is only logged, and the new
                    // application is still deployed.
                    registerAliasInHttp(dInfo.getApplicationName(), alias);
                } catch (WarningException e) {
                    Log.getCategory(1).logError(currentLocation, "Cannot set alias for the application " + dInfo.getApplicationName() + " in HTTP Provider service.", e, alias);
                }
                // Warnings of each deploy or update call are accumulated, so all of them reach
                // the returned info.
                Vector deployWarnings = servletsAndJsp.deploy(dInfo.getApplicationName(), alias, appConfig, null);
                if (deployWarnings != null) {
                    warnings.addAll(deployWarnings);
                }
            }
        }

        Vector removedArchives = (Vector) props.get(REMOVED_ARCHIVES);
        if ((removedArchives != null) && (removedArchives.size() != 0)) {
            for (int i = 0; i < removedArchives.size(); i++) {
                // The removed list holds aliases, so it removes directly from allAliases;
                // getWarName turns the alias back into the WAR name whose config entry and stored
                // file are deleted.
                allAliases.remove(removedArchives.elementAt(i));

                Log.getLocation(3).traceInfo("Removing Web application " + (String) removedArchives.elementAt(i), (String) removedArchives.elementAt(i));

                deleteAlias(dInfo.getApplicationName(), (String) removedArchives.elementAt(i));
                deleteFromDB(servlet_jspConfig, SBasic.deployCommunicator.getWarName((String) removedArchives.elementAt(i)));
            }
        }

        // Each changed archive overwrites its stored WAR, is stored again, and then has only its
        // differing entries applied under the root subdirectory.
        Vector changedArchives = (Vector) props.get(CHANGED_ARCHIVES);
        String webApplWorkDir = null;
        if ((changedArchives != null) && (changedArchives.size() != 0)) {
            for (int i = 0; i < changedArchives.size(); i++) {
                // The alias comes from the deploy communicator by WAR name; a null alias aborts
                // the update.
                String alias = SBasic.deployCommunicator.getAlias((String) changedArchives.elementAt(i), dInfo.getApplicationName());
                if (alias == null) {
                    Log.getCategory(1).logError(currentLocation, "Cannot find the proper alias for " + changedArchives.elementAt(i) + " war file!", "");
                    throw new WebDeploymentException(WebDeploymentException.CANNOT_FIND_THE_PROPER_ALIAS_FOR_WAR_FILE_IN_APPLICATION, new Object[]{changedArchives.elementAt(i), dInfo.getApplicationName()});
                }

                Log.getLocation(3).traceInfo("Updating Web application " + alias, alias);

                if (alias.startsWith("/") && !alias.equals("/")) {
                    alias = alias.substring(1);
                }
                if (alias.trim().equals("")) {
                    throw new WebDeploymentException(WebDeploymentException.EMPTY_CONTEXT_ROOT_FOR_ARCHIVE_IN_APPLICATION, new Object[]{changedArchives.elementAt(i), dInfo.getApplicationName()});
                }
                // Separators are converted to the platform character here, so "a/b" becomes "a\b"
                // on Windows.
                aliasDir = (alias.equals("/") || alias.equals("\\")) ? "_default" : alias.replace('/', File.separatorChar).replace('\\', File.separatorChar);
                webApplWorkDir = getDeployTempDir(dInfo.getApplicationName()) + "/" + aliasDir + "/";
                File warFile = new File(webApplWorkDir, (String) changedArchives.elementAt(i));
                int indexWarFile = -1;
                for (int j = 0; j < archiveFiles.length; j++) {
                    if (archiveFiles[j].getName().equals(changedArchives.elementAt(i))) {
                        indexWarFile = j;
                        break;
                    }
                }

                if (indexWarFile == -1) {
                    throw new WebDeploymentException(WebDeploymentException.INCONGROUOUS_PROPERTIES_FOR_UPDATE_OF_APPLICATION, new Object[]{dInfo.getApplicationName()});
                }

                try {
                    try {
                        // Copied straight over the existing WAR, with no temporary name, unlike
                        // new archives.
                        copyFile(archiveFiles[indexWarFile], warFile);
                    } catch (IOException io) {
                        throw new WebDeploymentException(WebDeploymentException.CANNOT_COPY_FILE_IN_WORK_FOLDER_OF_APPLICATION, new Object[]{archiveFiles[indexWarFile].getPath(), dInfo.getApplicationName()}, io);
                    }
                    store2DBase(warFile, servlet_jspConfig, webApplWorkDir);
                } catch(OutOfMemoryError e) {
                    throw e;
                } catch(ThreadDeath e) {
                    throw e;
                } catch (Throwable e) {
                    throw new WebDeploymentException(WebDeploymentException.CANNOT_STORE_FILE_FROM_APPLICATION_IN_DATABASE, new Object[]{archiveFiles[indexWarFile].getPath(), dInfo.getApplicationName()}, e);
                }

                // Entries are extracted under <temp>/<aliasDir>/root/, so "WEB-INF/web.xml" lands
                // in <temp>/shop/root/WEB-INF/web.xml for alias "shop".
                webApplWorkDir = webApplWorkDir + "root/";
                // Looked up under the slash-stripped alias, the form under which needUpdate stored
                // the lists.
                String[] newFiles = (String[]) props.get(alias + NEW_FILES);
                if ((newFiles != null) && (newFiles.length != 0)) {
                    Vector files = new Vector();
                    for (int k = 0; k < newFiles.length; k++) {
                        files.add(newFiles[k]);
                    }
                    try {
                        extractSomeClasses(archiveFiles[indexWarFile].getAbsolutePath(), files, webApplWorkDir);
                    } catch (IOException ioe) {
                        throw new WebDeploymentException(WebDeploymentException.CANNOT_EXTRACT_NEW_FILES_FOR_WEB_APPLICATION_WHILE_UPDATING, new Object[]{alias}, ioe);
                    }
                }

                String[] changedFiles = (String[]) props.get(alias + CHANGED_FILES);
                if ((changedFiles != null) && (changedFiles.length != 0)) {
                    // A change to web.xml or web-j2ee-engine.xml calls servletsAndJsp.update after
                    // extraction; other changed files are only replaced on disk.
                    boolean isDescriptorChanged = false;
                    Vector files = new Vector();
                    for (int k = 0; k < changedFiles.length; k++) {
                        files.add(changedFiles[k]);
                        if (changedFiles[k].equals("WEB-INF/web.xml") || changedFiles[k].equals("WEB-INF/web-j2ee-engine.xml")) {
                            isDescriptorChanged = true;
                        }
                    }
                    try {
                        extractSomeClasses(archiveFiles[indexWarFile].getAbsolutePath(), files, webApplWorkDir);
                        if (isDescriptorChanged) {
                            Vector updateWarnings = servletsAndJsp.update(dInfo.getApplicationName(), alias, appConfig);
                            if (updateWarnings != null) {
                                warnings.addAll(updateWarnings);
                            }
                        }
                    } catch (IOException ioe) {
                        throw new WebDeploymentException(WebDeploymentException.CANNOT_EXTRACT_CHANGED_FILES_FOR_WEB_APPLICATION_WHILE_UPDATING, new Object[]{alias}, ioe);
                    }
                }

                String[] deletedFiles = (String[]) props.get(alias + REMOVED_FILES);
                if ((deletedFiles != null) && (deletedFiles.length != 0)) {
                    for (int k = 0; k < deletedFiles.length; k++) {
                        // Entry names use "/", which is converted before the name is resolved
                        // against the root directory.
                        File deletedFile = new File(webApplWorkDir + deletedFiles[k].replace('/', File.separatorChar));
                        try {
                            // Deletes only paths that resolve inside the root directory, so an
                            // entry such as "../x" is skipped; the result of delete is not
                            // checked.
                            if (isInsideDir(new File(webApplWorkDir), deletedFile)) {
                                deletedFile.delete();
                            }
                        } catch (IOException ioe) {
                            // A path that cannot be resolved to canonical form is logged and
                            // skipped, and the remaining deletions continue.
                            Log.getCategory(1).logError(currentLocation, "Cannot delete file " + deletedFiles[k] + ".", ioe, "");
                        }
                    }
                }
            }
        }

        // The final alias set becomes both the deployed component names and the input for the
        // class path files.
        String[] aliases = new String[allAliases.size()];
        for (int i = 0; i < allAliases.size(); i++) {
            aliases[i] = (String) allAliases.elementAt(i);
        }
        info.setDeployedComponentNames(aliases);

        info.addFilesForClassloader(getFilesForClassPath(dInfo.getApplicationName(), aliases));
        info.setDeployProperties(props);

        // All warnings are joined by Vector.toString into one warning, such as "[w1, w2]".
        if ((warnings != null) && (warnings.size() != 0)) {
            info.addWarning(warnings.toString());
        }
        return info;
    }

    /**
     * Fills the info from the registered aliases and moves each alias's collected resource
     * references into it. Failures while building the info are logged, not thrown, so a partly
     * filled info can be returned; runtime notification then runs in either case.
     */
    public ApplicationDeployInfo commitUpdate(String applicationName) {
        ApplicationDeployInfo info = new ApplicationDeployInfo();
        String[] aliases;
        try {
            aliases = SBasic.deployCommunicator.getAliases(applicationName);
            info.setDeployedComponentNames(aliases);

            info.addFilesForClassloader(getFilesForClassPath(applicationName, aliases));
            // sets resource references
            for (int i = 0; i < aliases.length; i++) {
                Properties resourceRef = null;
                // Each stored Properties maps resource name to resource type; the entry is removed
                // after use so it is reported once.
                if ((resourceRef = (Properties) ActionBase.mapAliasResourceRef.get(aliases[i])) != null) {
                    for (Enumeration en = resourceRef.keys(); en.hasMoreElements();) {
                        String resourceName = (String) en.nextElement();
                        String resourceType = resourceRef.getProperty(resourceName);
                        info.addResourceReference(resourceName, resourceType);
                    }

                    ActionBase.mapAliasResourceRef.remove(aliases[i]);
                }

            }
        } catch(OutOfMemoryError e) {
              throw e;
        } catch(ThreadDeath e) {
              throw e;
        } catch (Throwable e) {
            Log.getCategory(1).logError(currentLocation, "Cannot set ApplicationDeployInfo for " + applicationName + " in commitSingleFileUpdate phase", e, applicationName);
        }
        try {
            // A RemoteException or RuntimeException from the notification is logged as a warning
            // and does not stop the commit.
            runtimeInterface.update(applicationName);
        } catch (RemoteException re){
            Log.getCategory(1).logWarning(currentLocation,
                    "Cannot notify for updating " + applicationName + " application.", re, applicationName);
        } catch (RuntimeException runEx){
            Log.getCategory(1).logWarning(currentLocation,
                    "Cannot notify for updating " + applicationName + " application.", runEx, applicationName);
        }
        return info;
    }

    /**
     * Rebuilds the temp area from the configuration: deletes it, recreates directories for each
     * changed archive, reloads the stored WARs and any update entries, and then removes the temp
     * directories of new archives. Any failure other than OutOfMemoryError or ThreadDeath becomes
     * a WebWarningException.
     */
    public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
        File webApplWorkDir = new File(getDeployTempDir(applicationName) + File.separator);
        // The whole application temp directory is removed first, so the reload starts from an
        // empty tree.
        deleteTempDir(webApplWorkDir);
        File workDir;
        try { // download directory structure
            Vector archives = (Vector) props.get(CHANGED_ARCHIVES);
            String aliasDir;
            for (int i = 0; archives != null && i < archives.size(); i++) {
                String alias = getAlias(applicationName, props, (String) archives.elementAt(i));
                // Only "/" maps to "_default" here.
                aliasDir = alias.equals("/") ? "_default" : alias.replace('/', '/').replace('\\', '/');
                workDir = new File(getDeployTempDir(applicationName) + File.separator + aliasDir + File.separator);
                // The alias directory is created before its "root" and "work" children because
                // mkdir does not create parent directories.
                workDir.mkdir();
                workDir = new File(getDeployTempDir(applicationName) + File.separator + aliasDir + File.separator + "root");
                workDir.mkdir();
                workDir = new File(getDeployTempDir(applicationName) + File.separator + aliasDir + File.separator + "work");
                workDir.mkdir();
            }
            // download WAR archives
            Configuration servlet_jspConfig = applicationConfig.getSubConfiguration(containerInfo.getName());
            loadFromDBase(applicationName, servlet_jspConfig);
            // download updates
            if (servlet_jspConfig.existsSubConfiguration("update")) {
                Configuration servlet_jspUpdate = servlet_jspConfig.getSubConfiguration("update");
                loadUpdatesFromDBase(applicationName, servlet_jspUpdate);
            }

            // remove deployed registered new alias
            archives = (Vector) props.get(NEW_ARCHIVES);
            if ((archives != null) && (archives.size() != 0)) {
                for (int i = 0; i < archives.size(); i++) {
                    String alias = getAlias(applicationName, props, (String) archives.elementAt(i));
                    deleteAlias(applicationName, alias);
                }
            }
        } catch(OutOfMemoryError e) {
            throw e;
        } catch(ThreadDeath e) {
            throw e;
        } catch (Throwable e) {
            throw new WebWarningException(WebWarningException.CANNOT_DOWNLOAD_UPDATES_OF_APPLICATION_FROM_DATABASE_IN_METHOD, new Object[]{applicationName, "notifySingleFileUpdate()"}, e);
        }
    }

    /**
     * For every alias the communicator knows, extracts the WAR found at its recorded path into the
     * alias's work area, so needUpdate can compare against current files.
     */
    private void extractBeforeUpdate(String applicationName) throws DeploymentException {
        String[] aliases = SBasic.deployCommunicator.getAliases(applicationName);
        for (int i = 0; i < aliases.length; i++) {
            String warPath = SBasic.deployCommunicator.getWarName(aliases[i]);
            extractWar(applicationName, aliases[i], new File(warPath));
        }
    }

    // ----------------------------------------------------------
    // Private methods
    // ----------------------------------------------------------

    /**
     * Returns true if any of the given files lies under WEB-INF.
     *
     * @param files The files.
     * @return true if the application has to be stopped for the update.
     */
    private boolean needStop(String[] files) {
        // Also matches names written with a leading "//"; an empty array returns false.
        for (int i = 0; i < files.length; i++) {
            if (files[i].startsWith("WEB-INF") || files[i].startsWith("//WEB-INF")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the alias from a name of the archive file.
     *
     * @return alias
     */
    private String getAlias(String applicationName, Properties props, String warName) throws DeploymentException {
        // Scans the aliases, where each "web:"+alias property names a WAR, and returns the first
        // alias whose WAR equals warName, with one leading slash stripped. With "web:/shop" set to
        // "shop.war", the lookup for "shop.war" returns "shop". A blank alias raises an empty
        // context root error, and no match raises incorrect properties.
        String[] allAliases = getAliases(applicationName, props);
        String war = null;
        for (int i = 0; i < allAliases.length; i++) {
            war = props.getProperty("web:" + allAliases[i]);
            if (war.equals(warName)) {
                if ((allAliases[i] != null) && (!allAliases[i].trim().equals(""))) {
                    if (allAliases[i].startsWith("/") && !allAliases[i].equals("/")) {
                        allAliases[i] = allAliases[i].substring(1);
                    }
                    return allAliases[i];
                } else {
                    Log.getCategory(1).logError(currentLocation, "Cannot find the proper alias for " + warName + " war file!", "");
                    throw new WebDeploymentException(WebDeploymentException.EMPTY_CONTEXT_ROOT_FOR_ARCHIVE_IN_APPLICATION, new Object[]{warName, applicationName});
                }
            }
        }
        throw new WebDeploymentException(WebDeploymentException.INCORRECT_PROPERTIES_FOR_UPDATE_CANNOT_FIND_WAR_ARCHIVE_WITH_NAME, new Object[]{warName});
    }

    /**
     * Deletes the temporary work directory of the given alias.
     *
     * @param application The application name.
     * @param alias The alias.
     */
    private void deleteAlias(String application, String alias) {
        // Maps the root alias to "_default", then deletes only the first directory level below the
        // temp directory. With temp "/t" and alias directory "a/b", clearDir is "/t/a/b", the
        // search from index 3 finds "/" at 4, and "/t/a" is deleted.
        String aliasURL = ParseUtils.convertAlias(alias);
        String aliasDir = aliasURL;
        if (aliasDir.equals("/")) {
            aliasDir = "_default";
        }
        String tempDir = getDeployTempDir(application);
        String clearDir = tempDir + "/" + aliasDir;
        int sep = clearDir.indexOf("/", tempDir.length() + 1);
        if (sep > -1) {
            deleteTempDir(new File(clearDir.substring(0, sep)));
        } else {
            deleteTempDir(new File(clearDir));
        }
    }

    /**
     * Deletes the configuration entry and the stored file of the archive.
     *
     * @param config The configuration.
     * @param warName Name of the archive.
     */
    private void deleteFromDB(Configuration config, String warName) {
        // Both deletions share one try, so if removing the entry throws, the file is not deleted;
        // the error is only logged.
        try {
            config.deleteConfigEntry(warName);
            config.deleteFile(warName);
        } catch (ConfigurationException e) {
            Log.getCategory(1).logError(currentLocation, "Cannot delete configuration entries for archive " + warName, e, "");
        }
    }

    /**
     * Deletes the given file or directory recursively.
     *
     * @param file The file that has to be deleted.
     */
    private void deleteTempDir(File file) {
        // Children are deleted first because a directory can be removed only when empty; listFiles
        // returns null for a plain file, which is then deleted directly. Results of delete are
        // ignored.
        File[] children = file.listFiles();
        if ((children == null) || (children.length == 0)) {
            file.delete();
        } else {
            for (int i = 0; i < children.length; i++) {
                deleteTempDir(children[i]);
            }
            file.delete();
        }
    }

    /**
     * Canonical paths resolve "..", so "root/../x" lies outside. Appending the separator keeps
     * "/t/rootx" from counting as inside "/t/root"; the directory itself counts as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Writes each listed, non-directory entry of the archive to root plus its entry name,
     * replacing any existing file. A path that does not exist returns silently, and a directory
     * path does nothing; root must end with a separator because names are appended to it directly.
     */
    private void extractSomeClasses(String warFilePath, Vector files, String root) throws IOException {
        File f = new File(warFilePath);
        if (!f.exists()) {
            return;
        }
        String dirName = null;
        File nf = null;
        byte[] buff = new byte[24 * 1024];
        if (!f.isDirectory()) {
            ZipFile zip = null;
            try {
                zip = new ZipFile(f);
                Enumeration enumeration = zip.entries();
                while (enumeration.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) enumeration.nextElement();
                    if (files.contains(entry.getName()) && !entry.isDirectory()) {
                        dirName = root + entry.getName();
                        nf = new File(dirName);
                        if (!isInsideDir(new File(root), nf)) {
                            // This IOException is caught below by the Throwable handler and
                            // rethrown as a WebIOException.
                            throw new IOException("Entry " + entry.getName() + " is outside of the target directory.");
                        }
                        if (nf.exists()) {
                            nf.delete();
                        }
                        // The parent directory is taken from the last "/" and converted to the
                        // platform separator, and mkdirs creates the whole chain.
                        int index = dirName.lastIndexOf('/');
                        if (index != -1) {
                            String packEntryName = dirName.substring(0, index);
                            // on windows systems '\' are used as separators
                            packEntryName = packEntryName.replace('/', File.separatorChar);
                            File d = new File(packEntryName);
                            if (!d.exists()) {
                                d.mkdirs();
                            }
                        }
                        InputStream is = new BufferedInputStream(zip.getInputStream(entry));
                        try {
                            FileUtils.writeToFile(is, new File(dirName));
                        } finally {
                            is.close();
                        }
                    }
                }
            } catch (FileNotFoundException fnfe) {
                // A FileNotFoundException is reported with the FILENAME_TOO_LONG code.
                throw new WebFileNotFoundException(WebFileNotFoundException.FILENAME_TOO_LONG, fnfe);
            } catch(OutOfMemoryError e) {
                throw e;
            } catch(ThreadDeath e) {
                throw e;
            } catch (Throwable e) {
                throw new WebIOException("servlet_jsp_0134", e);
            } finally {
                buff = null;
                if (zip != null) {
                    // A failure to close is logged rather than thrown, so it does not replace an
                    // exception already in flight.
                    try {
                        zip.close();
                    } catch(OutOfMemoryError e) {
                        throw e;
                    } catch(ThreadDeath e) {
                        throw e;
                    } catch (Throwable e) {
                        Log.getCategory(1).logError(currentLocation, "Error in closing file " + zip.getName() + ".", e, "");
                    }
                }
            }
        }
    }
}
