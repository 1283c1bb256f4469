package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.ejb.deploy.DeltaDeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBWarningException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.tc.logging.Category;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class EJBAdmin implements ContainerInterface {
    private static final Category CATEGORY = EJBResourceAccessor.category;
    private Environment environment = null;

    private DeltaDeployAdmin deltaDeployAdmin = null;
    private Hashtable allApplications = null; // HashTable <String> -> <ApplicationDescriptor>
    private Hashtable backupDescriptors = null; // HashTable <String> -> <ApplicationDescriptor>

    public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo deployInfo, Properties props) throws DeploymentException {
        String applicationName = deployInfo.getApplicationName();
        LOCATION.pathT("Make Update Begin... " + applicationName);
        Configuration appConfig = deployInfo.getConfiguration();
        String workDir = null;
        try {
            workDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
        } catch (IOException ioe) {
            throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "makeUpdate(...)"}, ioe);
        }
        File workDirFile = new File(workDir);

        ApplicationDescriptor oldAppDescr = (ApplicationDescriptor) allApplications.get(applicationName);

        // No descriptor is held for this application, so there is nothing to diff against. Stale
        // ejb configuration and the work directory are cleared, and then a full deploy runs
        // instead. An empty archive list then means nothing is left to deploy.
        if (oldAppDescr == null) {
            try {
                appConfig.getSubConfiguration("ejb").deleteConfiguration();
            } catch (ConfigurationException ce) {
                // A failed delete is only logged, so the fallback deploy still runs on top of
                // whatever configuration remains.
                LOCATION.infoT("Unable to delete configurations for application " + applicationName + ". Database problem has occurred. Reason: " + ce.toString());
            }
            if (workDirFile.exists()) {
                AdminUtils.delFolder(workDirFile);
            }
            if (archiveFiles.length == 0) {
                return null;
            }
            return deploy(archiveFiles, deployInfo, props);
        }

        EJBJarDescriptor[] oldEJBJarDescriptors = oldAppDescr.getEJBJarDescriptors();
        File backupFolder = new File(workDirFile, "backup");
        File applicationjarsFolder = new File(workDirFile, "applicationjars");
        File clientjarsFolder = new File(workDirFile, "clientjars");
        File jarsFolder = new File(workDirFile, "jars");
        File altddsFolder = new File(workDirFile, "altdds");
        File _oldAltddsFolder = new File(workDirFile, "_oldAltdds");
        File[] altdds;
        // Keeps a copy of the current alternative descriptors before the removals below delete
        // some of them. listFiles returns null if the altdds folder does not exist, and the loop
        // would then throw.
        _oldAltddsFolder.mkdirs();
        altdds = altddsFolder.listFiles();
        try {
            for (int i = 0; i < altdds.length; i++) {
                AdminUtils.copyFileToDir(altdds[i], _oldAltddsFolder);
            }
        } catch (Exception e) {
            throw new EJBFileOperationException("ejb_2103", new Object[]{applicationName}, e);
        }

        String addedJarsNames[] = AdminUtils.getValues(props, "added_jars");
        String changedJarsNames[] = AdminUtils.getValues(props, "changed_jars");
        String removedJarsNames[] = AdminUtils.getValues(props, "removed_jars");

        // Removed jars lose their backup copy and their alternative descriptor, which is named
        // after the jar with ".xml" added.
        for (int i = 0; i < removedJarsNames.length; i++) {
            new File(backupFolder, removedJarsNames[i]).delete();
            new File(altddsFolder, removedJarsNames[i] + ".xml").delete();
        }

        // The generated folders are emptied so that the delta deploy can refill them. From this
        // point on, their contents no longer match the stored configuration until the entries are
        // rewritten further down.
        AdminUtils.emptyFolder(applicationjarsFolder);
        AdminUtils.emptyFolder(clientjarsFolder);
        AdminUtils.emptyFolder(jarsFolder);

        int newBackupLength = addedJarsNames.length + changedJarsNames.length;

        File[] newBackupJars = new File[newBackupLength];

        for (int i = 0; i < addedJarsNames.length; i++) {
            for (int j = 0; j < archiveFiles.length; j++) {
                if (addedJarsNames[i].equals(archiveFiles[j].getName())) {
                    newBackupJars[i] = archiveFiles[j];
                    break;
                }
            }
        }

        for (int i = 0; i < changedJarsNames.length; i++) {
            for (int j = 0; j < archiveFiles.length; j++) {
                if (changedJarsNames[i].equals(archiveFiles[j].getName())) {
                    // Changed jars are stored after all added jars. With 2 added and 3 changed,
                    // the changed ones go to slots 2 to 4. deltaDeployAdmin is given
                    // addedJarsNames.length so it can tell the two groups apart. A name with no
                    // matching archive leaves its slot null.
                    newBackupJars[addedJarsNames.length + i] = archiveFiles[j];
                    break;
                }
            }
        }

        ClassLoader loader = deployInfo.getLoader();

        InputStream[] newBackupAltDDs = getAltDDStreams(newBackupJars, altddsFolder, deployInfo, loader);

        Configuration ejbConfig = null;
        Configuration jarsConfig = null;
        String fp = null;
        try {
            ejbConfig = appConfig.getSubConfiguration("ejb");
            jarsConfig = ejbConfig.getSubConfiguration("security");
            // The feature level written to the configuration and set on the new descriptor is
            // always "SP18".
            fp = "SP18";
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2104", new Object[]{"makeUpdate(...)", applicationName}, ce);
        }

        try {
            ejbConfig.modifyConfigEntry("FP", fp, true);
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2199", new Object[]{applicationName}, ce);
        }

        String[] remoteSupportGenerators = deployInfo.getRemoteSupportGenerators();

        Vector warnings = new Vector();

        ApplicationDescriptor newAppDescr = new ApplicationDescriptor(applicationName);
        newAppDescr.setFP(fp);

        deltaDeployAdmin.makeUpdate(oldAppDescr, newAppDescr, newBackupJars, newBackupAltDDs, addedJarsNames.length, removedJarsNames, loader, remoteSupportGenerators, jarsConfig, props, warnings);

        EJBJarDescriptor[] newEJBJarDescriptors = newAppDescr.getEJBJarDescriptors();
        int backupJarsSize = archiveFiles.length;
        // Each archive passed in must yield exactly one new jar descriptor. Any other count stops
        // the update before backup files or configuration are touched.
        if (newEJBJarDescriptors.length != backupJarsSize) {
            throw new EJBDeploymentException("ejb_2105");
        }

        try {
            for (int i = 0; i < newBackupLength; i++) {
                AdminUtils.copyFileToDir(newBackupJars[i], backupFolder);
            }
        } catch (Exception e) {
            throw new EJBFileOperationException("ejb_2103", new Object[]{applicationName}, e);
        }

        SimpleEarDescriptor earDescr = deployInfo.getEarDescriptor();
        if (earDescr != null && earDescr.isFailOverEnable()) {
            checkFailoverAndPassivation(applicationName, newEJBJarDescriptors, warnings);
        }

        // The previous descriptor is parked only after the jar count check and the backup copy
        // have passed, so an exception before this point leaves allApplications unchanged and
        // gives rollbackUpdate nothing to restore.
        backupDescriptors.put(applicationName, oldAppDescr);
        allApplications.put(applicationName, newAppDescr);

        ApplicationDeployInfo adInfo = new ApplicationDeployInfo();

        // Components of the new descriptors are reported with true and those of the old
        // descriptors with false.
        fillDeployedComponents(adInfo, newEJBJarDescriptors, true);
        fillDeployedComponents(adInfo, oldEJBJarDescriptors, false);

        if (warnings.size() != 0) {
            adInfo.setWarnings(warnings);
        }

        File[] appjars = applicationjarsFolder.listFiles();
        File[] client = clientjarsFolder.listFiles();
        // The class loader path lists the application jars first and then the client jars.
        String[] applClassPath = new String[appjars.length + client.length];
        for (int i = 0; i < appjars.length; i++) {
            applClassPath[i] = appjars[i].getPath();
        }
        for (int i = 0; i < client.length; i++) {
            applClassPath[appjars.length + i] = client[i].getPath();
        }
        adInfo.setFilesForClassloader(applClassPath);

        Configuration applicationjarsConfig = null;
        Configuration clientjarsConfig = null;
        Configuration jarsConfig2 = null;
        Configuration backupConfig = null;
        Configuration altddsConfig = null;
        Configuration jarindexesConfig = null;
        Configuration unknownPKConfig = null;

        try {
            applicationjarsConfig = ejbConfig.getSubConfiguration("applicationjars");
            clientjarsConfig = ejbConfig.getSubConfiguration("clientjars");

            jarsConfig2 = ejbConfig.getSubConfiguration("jars");
            backupConfig = ejbConfig.getSubConfiguration("backup");
            altddsConfig = ejbConfig.getSubConfiguration("altdds");
            jarindexesConfig = ejbConfig.getSubConfiguration("jarindexes");
            unknownPKConfig = ejbConfig.getSubConfiguration("unknownpk");

            for (int i = 0; i < oldEJBJarDescriptors.length; i++) {
                // Only jars that have an abstract schema own an unknownpk subconfiguration, keyed
                // by jar index. It is dropped for removed jars and created for added jars.
                if (!oldEJBJarDescriptors[i].getAbstractSchema().isEmpty() && AdminUtils.stringInArray(removedJarsNames, oldEJBJarDescriptors[i].getJarName())) {
                    unknownPKConfig.deleteConfiguration(String.valueOf(oldEJBJarDescriptors[i].getJarIndex()));
                }
            }

            for (int i = 0; i < newEJBJarDescriptors.length; i++) {
                if (!newEJBJarDescriptors[i].getAbstractSchema().isEmpty() && AdminUtils.stringInArray(addedJarsNames, newEJBJarDescriptors[i].getJarName())) {
                    unknownPKConfig.createSubConfiguration(String.valueOf(newEJBJarDescriptors[i].getJarIndex()));
                }
            }

        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2106", new Object[]{"makeUpdate(...)", applicationName}, ce);
        }

        File[] jars = jarsFolder.listFiles();
        File[] backup = backupFolder.listFiles();
        altdds = altddsFolder.listFiles();
        // Each generated folder has to hold one file per archive before the configuration entries
        // are rewritten. Otherwise the stored file sets would go out of step with the descriptors.
        if (appjars.length == backupJarsSize && client.length == backupJarsSize && jars.length == backupJarsSize) {
            try {
                updateFileEntries(appjars, applicationjarsConfig);
                updateFileEntries(client, clientjarsConfig);
                updateFileEntries(jars, jarsConfig2);
                updateFileEntries(backup, backupConfig);
                updateFileEntries(altdds, altddsConfig);
            } catch (ConfigurationException ce) {
                throw new EJBConfigurationException("ejb_2107", new Object[]{"makeUpdate(...)", applicationName}, ce);
            }
        } else {
            throw new EJBDeploymentException("ejb_2105");
        }

        try {
            // The CRC and index files are rebuilt for every folder after the entries change, so
            // that notifyRuntimeChanges compares against the current state.
            AdminUtils.updateCRCIndexForFolder(applicationjarsFolder, "applicationjars.crc", "applicationjars.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(clientjarsFolder, "clientjars.crc", "clientjars.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(jarsFolder, "jars.crc", "jars.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(backupFolder, "backup.crc", "backup.idx", workDirFile, ejbConfig);
            AdminUtils.updateCRCIndexForFolder(altddsFolder, "altdds.crc", "altdds.idx", workDirFile, ejbConfig);
        } catch (IOException ioe) {
            throw new EJBFileOperationException("ejb_2108", new Object[]{applicationName}, ioe);
        } catch (ConfigurationException ce) {
            throw new EJBConfigurationException("ejb_2109", new Object[]{applicationName}, ce);
        }

        // The jar name to jar index entries are kept in step with the removed and added jars.
        // Changed jars keep their existing entry.
        for (int i = 0; i < oldEJBJarDescriptors.length; i++) {
            String jName = oldEJBJarDescriptors[i].getJarName();
            if (AdminUtils.stringInArray(removedJarsNames, jName)) {
                try {
                    jarindexesConfig.deleteConfigEntry(jName);
                } catch (ConfigurationException ce) {
                    throw new EJBConfigurationException("ejb_2110", new Object[]{jName, applicationName}, ce);
                }
            }
        }

        for (int i = 0; i < newEJBJarDescriptors.length; i++) {
            String jName = newEJBJarDescriptors[i].getJarName();
            if (AdminUtils.stringInArray(addedJarsNames, jName)) {
                try {
                    jarindexesConfig.addConfigEntry(jName, new Integer(newEJBJarDescriptors[i].getJarIndex()));
                } catch (ConfigurationException ce) {
                    throw new EJBConfigurationException("ejb_2111", new Object[]{jName, applicationName}, ce);
                }
            }
        }

        return adInfo;
    }

    public void notifyUpdatedComponents(String appName, Configuration appConfig, Properties props) throws WarningException {
    }

    public void prepareUpdate(String applicationName) throws DeploymentException,
            WarningException {
    }

    /**
     * Ends the update that makeUpdate began: the descriptor kept for rollback is dropped, so a
     * later rollbackUpdate for this application finds nothing to restore and leaves the new
     * descriptor in place.
     */
    public ApplicationDeployInfo commitUpdate(String applicationName) {
        backupDescriptors.remove(applicationName);
        return null;
    }

    /**
     * Puts back the descriptor that makeUpdate replaced. It does nothing if no backup exists,
     * which is the case after commitUpdate or when makeUpdate fell through to a fresh deploy.
     * Files and configuration entries written by makeUpdate are not reverted here.
     */
    public void rollbackUpdate(String applicationName, Configuration appConfig, Properties props) throws WarningException {
        ApplicationDescriptor oldAppDescr = (ApplicationDescriptor) backupDescriptors.remove(applicationName);
        if (oldAppDescr != null) {
            allApplications.put(applicationName, oldAppDescr);
        }
    }

    /**
     * Any failure, including a missing work directory or configuration, is collected as a warning
     * instead of being thrown directly. Every collected warning is then raised together in a
     * single EJBWarningException.
     */
    public void notifyRuntimeChanges(String appName, Configuration appConfig) throws WarningException {
        // Brings the backup, client jar and generated jar folders in line with the stored configuration

        Vector warnings = new Vector();

        try {

            String workDir = environment.getDeployCommunicator().getMyWorkDirectory(appName);

            File workDirFile = new File(workDir);
            File backupFolder = new File(workDirFile, "backup");
            File clientjarsFolder = new File(workDirFile, "clientjars");
            File jarsFolder = new File(workDirFile, "jars");

            Configuration ejbConfig = appConfig.getSubConfiguration("ejb");

            Configuration backupConfig = ejbConfig.getSubConfiguration("backup");
            Configuration clientjarsConfig = ejbConfig.getSubConfiguration("clientjars");
            Configuration jarsConfig = ejbConfig.getSubConfiguration("jars");

            AdminUtils.makeConsistent(backupFolder, backupConfig, ejbConfig, "backup.crc", "backup.idx", warnings);
            AdminUtils.makeConsistent(clientjarsFolder, clientjarsConfig, ejbConfig, "clientjars.crc", "clientjars.idx", warnings);
            AdminUtils.makeConsistent(jarsFolder, jarsConfig, ejbConfig, "jars.crc", "jars.idx", warnings);
        } catch (Exception exc) {
            CATEGORY.logThrowableT(400, LOCATION, null, exc);
            warnings.add(exc.toString());
        }

        if (warnings.size() != 0) {
            EJBWarningException wexc = new EJBWarningException("ejb_2112", new Object[]{"notifyRuntimeChanges(...)"});
            wexc.setWarnings(warnings);
            throw wexc;
        }
    }

    public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
    }

    public ApplicationDeployInfo commitRuntimeChanges(String appName) throws WarningException {
        return null;
    }

    public void rollbackRuntimeChanges(String appName) throws WarningException {
    }
}
