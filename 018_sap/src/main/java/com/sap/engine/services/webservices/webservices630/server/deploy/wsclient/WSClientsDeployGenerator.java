package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.AppDeployInfo;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleDeployResult;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.deploy.WSClientsAppDeployResult;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Generates and saves the deploy files of an application's web service clients. The common deploy
 * and working directories are emptied first, then the clients are loaded, checked and written, and
 * the per-module results are stored.
 */
public class WSClientsDeployGenerator {

    private WSClientFileStorageHandler wsClientFileStorageHandler = null;

    private ModuleDeployGenerator moduleDeployGenerator = null;

    private ModuleFileStorageHandler moduleFileStorageHandler = null;

    public WSClientsDeployGenerator(ModuleDeployGenerator moduleDeployGenerator, ModuleFileStorageHandler moduleFileStorageHandler) {
        // The file storage handler is created here, while the module generator and module storage
        // handler come from the caller.
        this.wsClientFileStorageHandler = new WSClientFileStorageHandler();
        this.moduleDeployGenerator = moduleDeployGenerator;
        this.moduleFileStorageHandler = moduleFileStorageHandler;
    }

    /**
     *
     * @param wsClientsDir - ws clients deploy directory
     * @param wsClientsWorkingDir - ws clients working ( temporary) directory
     * @param appDeployInfo - deploy information about the application
     * @param wsClientsModuleArchives - web service client archives
     * @return the deploy result of the application's ws clients
     * @throws com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException
     */
    public WSClientsAppDeployResult generateDeployFiles(String wsClientsDir, String wsClientsWorkingDir,
                                                        AppDeployInfo appDeployInfo, File[] wsClientsModuleArchives) throws WSDeploymentException {

        // With no archives an empty result is returned and no directory is touched.
        if (wsClientsModuleArchives == null) {

            return new WSClientsAppDeployResult();
        }

        Vector wsWarnings = new Vector();

        // service clients deploy result

        WSClientsDeployResult wsClientsDeployResult = generateWSClientsDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientsModuleArchives);

        // An empty component-name array is treated like null: the module deploy files are
        // generated only when at least one ws client was deployed, and the returned result then
        // carries the ws clients result with no module deploy result.
        if (wsClientsDeployResult.getDeployedComponentNames() == null || wsClientsDeployResult.getDeployedComponentNames().length == 0) {
            // no web service clients were deployed

            WSClientsAppDeployResult wsClientsAppDeployResult = new WSClientsAppDeployResult();

            wsClientsAppDeployResult.setWsClientsDeployResult(wsClientsDeployResult);

            return wsClientsAppDeployResult;
        }

        // module deploy result

        ModuleDeployResult moduleDeployResult = moduleDeployGenerator.generateAndSaveModuleDeployFiles(appDeployInfo.getApplicationName(), wsClientsDir, wsClientsModuleArchives);

        // application deploy result

        WSClientsAppDeployResult wsClientsAppDeployResult = new WSClientsAppDeployResult();

        wsClientsAppDeployResult.setModuleDeployResult(moduleDeployResult);

        wsClientsAppDeployResult.setWsClientsDeployResult(wsClientsDeployResult);

        wsClientsAppDeployResult.addWarnings(wsWarnings);

        return wsClientsAppDeployResult;
    }

    /**
     * Loads the ws clients from the web service client modules
     *
     * @param wsClientsWorkingDir - ws clients working directory
     * @param wsClientsDeployDir - ws cients deployment directory
     * @param appDeployInfo - appplication deploy information
     * @param moduleArchives - web service client modules
     * @return ws clients loaded from the web service client modules
     * @throws com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException
     */
    private WSClientDeploymentInfo[] loadWSClients(String wsClientsWorkingDir, String wsClientsDeployDir,
                                                   AppDeployInfo appDeployInfo, File[] moduleArchives)
            throws WSDeploymentException {

        // Starts empty so an archive list with no entries gives an empty array, not null.
        WSClientDeploymentInfo[] wsClientDeploymentInfos = new WSClientDeploymentInfo[0];

        for (int i = 0; i < moduleArchives.length; i++) {

            File moduleArchive = moduleArchives[i];

            WSClientDeploymentInfo[] currentWSClientDeploymentInfos = loadWSClients(wsClientsWorkingDir, wsClientsDeployDir, appDeployInfo, moduleArchive);

            // Each module's ws clients are appended after those of earlier modules, so the result
            // keeps archive order. The merged array is copied again for every archive, so the cost
            // grows with the square of the client count.
            wsClientDeploymentInfos = unifyWSClientRuntimeInfos(new WSClientDeploymentInfo[][] {wsClientDeploymentInfos, currentWSClientDeploymentInfos});
        }

        return wsClientDeploymentInfos;
    }

    /**
     * Loads the web service clients from the given module
     *
     * @param wsClientsWorkingDir - ws clients working directory
     * @param wsClientsDeployDir - ws clients deploy directory
     * @param appDeployInfo - deploy information about the application
     * @param moduleArchive - module archive
     * @return ws clients loaded from the module archive
     * @throws WSDeploymentException - if a problem occured
     */
    private WSClientDeploymentInfo[] loadWSClients(String wsClientsWorkingDir, String wsClientsDeployDir,
                                                   AppDeployInfo appDeployInfo, File moduleArchive)
            throws WSDeploymentException {

        String applicationName = appDeployInfo.getApplicationName();

        // the exception message

        String excMsg = "Error occurred, trying to load ws clients for application: " + applicationName + ", module: " + moduleArchive.getName() + ". ";

        // the loaded deployment informations

        WSClientDeploymentInfo[] wsClientDeploymentInfos = new WSClientDeploymentInfo[0];

        try {
            // A new factory is created for each module archive; the ws clients are loaded into the
            // working and deploy directories under the application name.
            wsClientDeploymentInfos = new WSClientsFactory().loadWSClientDeploymentInfos(wsClientsWorkingDir,
                                                                                            wsClientsDeployDir,
                                                                                            appDeployInfo.getApplicationName(),
                                                                                            moduleArchive);
        } catch (Exception e) {

            // Any exception from loading, not just a deployment exception, is wrapped, so callers
            // only need to handle WSDeploymentException.
            Object[] args = new String[] {excMsg, "none"};

            throw new WSDeploymentException("webservices_5041", args, e );
        }

        return wsClientDeploymentInfos;
    }

    /**
     * Generates the deploy files for the ws client modules.
     *
     * @param wsClientsDir - the common for all applications directory for web service clients
     * @param wsClientsWorkingDir - the common fror all applications working directory for web service clients
     * @param appDeployInfo - deploy information about the application
     * @param wsClientsModuleArchives - the module archives that are considered to be ws clients
     * @return the deploy result of the ws clients
     * @throws com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException
     */
    private WSClientsDeployResult generateWSClientsDeployFiles(String wsClientsDir, String wsClientsWorkingDir,
                                                               AppDeployInfo appDeployInfo, File[] wsClientsModuleArchives)
          throws WSDeploymentException {

        // deploy error message prefix

        String excMsg = "Error occured, trying to generate ws clients deploy files for applicaiton " + appDeployInfo.getApplicationName() + ". ";

        // constructs the new ws clients directories for the application

        WSClientsDeployResult wsClientsDeployResult = generateWSClientsDeployFiles0(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientsModuleArchives);

        // save the deployment informations

        try {

            // The per-module names are stored only when something was deployed; with no deployed
            // clients nothing is written to the ws clients directory.
            if (wsClientsDeployResult.getDeployedComponentNames() != null && wsClientsDeployResult.getDeployedComponentNames().length != 0) {

                // there are deployed ws clients

                moduleFileStorageHandler.saveDeployedComponentsPerModule(wsClientsDir, wsClientsDeployResult.getDeployedWSPerModule());
            }
        } catch (WSDeploymentException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(e);

            Object[] args = new String[] {excMsg};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        return wsClientsDeployResult;
    }

    /**
     * Clears the common deploy and working directories, loads the ws clients of all given archives
     * and generates their deploy files. If no ws client is loaded, an empty result is returned
     * after the directories have already been emptied. The deployment informations are passed on
     * with no name list, a maximum index of -1 and no free indexes.
     */
    public WSClientsDeployResult generateWSClientsDeployFiles0(String wsClientsDir, String wsClientsWorkingDir,
                                                               AppDeployInfo appDeployInfo, File[] wsClientsModuleArchives) throws WSDeploymentException {

        // deploy error message prefix

        String excMsg = "Error occured, trying to generate ws clients deploy files for applicaiton " + appDeployInfo.getApplicationName() + ". ";

        // web service client deployment informations

        WSClientDeploymentInfo[] wsClientDeploymentInfos = null;

        // clears the ws clients deploy directories and checks that they are empty

        try {

            // The clearing must come before loading, because the ws clients are loaded into these
            // same directories; loading first would leave the new files to be deleted here.
            prepareWSClientsDirsForDeploy(new String[] {wsClientsDir, wsClientsWorkingDir});
        } catch (WSDeploymentException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(e);

            Object[] args = new String[] {excMsg, "none"};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        // loads the web service client deployment informations

        try {

            wsClientDeploymentInfos = loadWSClients(wsClientsWorkingDir, wsClientsDir, appDeployInfo, wsClientsModuleArchives);
        } catch (WSDeploymentException e) {

            Object[] args = new String[] {excMsg};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        if (wsClientDeploymentInfos == null || wsClientDeploymentInfos.length == 0) {

            // no web service clients exist

            return new WSClientsDeployResult();
        }

        // The index arguments are handed to WSClientsFactory.setMappings before the files are
        // generated; -1 with an empty free-index array is what this fresh-deploy path passes.
        return generateWSClientsDeployFiles(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientDeploymentInfos, new String[0], -1, new int[0]);
    }

    public WSClientsDeployResult generateWSClientsDeployFiles630(String wsClientsDir, String wsClientsWorkingDir,
                                                               AppDeployInfo appDeployInfo, WSClientDeploymentInfo[] wsClientDeploymentInfoes,
                                                               String[] additionalWSClientNames) throws WSDeploymentException {
        // Default mappings are set on the given deployment informations before they are checked
        // and saved, so they must already be in place when the checker and file storage handler
        // read them.
        WSClientsFactory.setDefaultMappings(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfoes);

        return generateWSClientsDeployFiles0(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientDeploymentInfoes, additionalWSClientNames);
    }

    /**
     * Sets the mappings for the given deployment informations from maxIndex and freeIndexes, then
     * checks them and generates their files. This does not clear the common directories; only each
     * client's own directories are cleared later.
     */
    public WSClientsDeployResult generateWSClientsDeployFiles(String wsClientsDir, String wsClientsWorkingDir,
                                                               AppDeployInfo appDeployInfo, WSClientDeploymentInfo[] wsClientDeploymentInfos,
                                                               String[] additionalWSClientNames, int maxIndex, int[] freeIndexes) throws WSDeploymentException {

        WSClientsFactory.setMappings(wsClientsDir, wsClientsWorkingDir, wsClientDeploymentInfos, maxIndex, freeIndexes);

        // construct the deploy files for the ws clients

        return generateWSClientsDeployFiles0(wsClientsDir, wsClientsWorkingDir, appDeployInfo, wsClientDeploymentInfos, additionalWSClientNames);
    }

    /**
     * Order matters here: the ws clients are checked first, against each other and the additional
     * names, and only when the check passes is any client directory cleared or written. A failed
     * check therefore leaves the existing files untouched. A failure in a later client still
     * leaves the earlier clients' files written.
     */
    public WSClientsDeployResult generateWSClientsDeployFiles0(String wsClientsDir, String wsClientsWorkingDir,
                                                               AppDeployInfo appDeployInfo, WSClientDeploymentInfo[] wsClientDeploymentInfos,
                                                               String[] additionalWSClientNames) throws WSDeploymentException {

        // deploy error message prefix

        String excMsg = "Error occurred, trying to generate ws clients deploy files for application " + appDeployInfo.getApplicationName() + ". ";

        // checks the loaded web service clients

        try {
            (new WSClientChecker()).checkWSClients(wsClientDeploymentInfos, additionalWSClientNames);
        } catch (WSDeploymentException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(e);

            Object[] args = new String[] {excMsg};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        // generates and saves the deploy files for the web service clients

        generateSingleWSClientDeployFiles(appDeployInfo, wsClientsDir, wsClientDeploymentInfos, wsClientsWorkingDir);

        // construct the web service client deployment result

        WSClientsDeployResult wsClientsDeployResult = defineWsClientsDeployResult(wsClientDeploymentInfos);

        return wsClientsDeployResult;
    }

    /**
     * Generate and saves the deployment files for the single web service client.
     *
     * @param appDeployInfo - the deployment information about the application
     * @param wsClientsDeployDir - the common for all applications web service clients deploy directory
     * @param wsClientDeploymentInfos - the web service client informations
     * @param wsClientsWorkingDir - the common for all applications ws clients working directory
     * @throws WSDeploymentException - if a problem during generating or saving the deployment files occurred
     */
    private void generateSingleWSClientDeployFiles(AppDeployInfo appDeployInfo, String wsClientsDeployDir,
                                                   WSClientDeploymentInfo[] wsClientDeploymentInfos, String wsClientsWorkingDir)
            throws WSDeploymentException {

        if (wsClientDeploymentInfos == null) {

            return;
        }

        for (int i = 0; i < wsClientDeploymentInfos.length; i++) {

            WSClientDeploymentInfo wsClientDeploymentInfo = wsClientDeploymentInfos[i];

            generateSingleWSClientDeployFiles(wsClientsDeployDir, wsClientsWorkingDir, wsClientDeploymentInfo, appDeployInfo);
        }
    }

    /**
     * Generate and saves the deployment files for the single web service client.
     *
     * @param wsClientsDeployDir - the common for all applications ws clients deploy directory
     * @param wsClientsWorkingDir - the common for all applications ws client working directory
     * @param wsClientDeploymentInfo - the web service client information
     * @param appDeployInfo - the application deployment informations
     * @throws WSDeploymentException - if a problem occurred
     */
    private void generateSingleWSClientDeployFiles(String wsClientsDeployDir, String wsClientsWorkingDir,
                                                   WSClientDeploymentInfo wsClientDeploymentInfo, AppDeployInfo appDeployInfo)
            throws WSDeploymentException {

        // the ws client identifier

        WSClientIdentifier wsClientIdentifier = wsClientDeploymentInfo.getWsClientId();

        String serviceRefName = wsClientIdentifier.getServiceRefName();

        String applicationName = wsClientIdentifier.getApplicationName();

        // the exception message

        String excMsg = "Error occurred, trying to generate deployment files for ws client " + serviceRefName + ", application " + applicationName + ". ";

        // clear the deploy directories

        try {
            // The client's own deploy and working directories are deleted before its files are
            // saved, so files from an earlier deploy of the same client cannot remain. A directory
            // that cannot be deleted stops the whole deploy.
            clearDirs(new String[] {wsClientDeploymentInfo.getWsClientDirsHandler().getWsClientDirectory(), wsClientDeploymentInfo.getWsClientWorkingDir()});
        } catch (WSDeploymentException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(e);

            Object[] args = new String[] {excMsg};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        // sets the component JNDI names and saves the deploy files for the web service client

        try {

            WSClientOutsideSettingsProcessor wsClientOutsideSettingsProcessor = new WSClientOutsideSettingsProcessor();

            // The component JNDI names must be set from the application's web mappings before
            // saving, because the saved deploy files are written from this deployment information.
            wsClientOutsideSettingsProcessor.setComponentJndiNames(appDeployInfo.getWebMappings(), wsClientDeploymentInfo);

            wsClientFileStorageHandler.saveWSClientsDeployFiles(wsClientDeploymentInfo);
        } catch (WSDeploymentException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(e);

            Object[] args = new String[] {excMsg, "none"};

            throw new WSDeploymentException("webservices_5040", args, e);
        }
    }

    /**
     * Prepares the directories for deploy. This means that the directories should be cleared if they are not empty.
     * If some of the directories cannot be prepared for deploy, the process of the deploy is canceled
     *
     * @param dirs - the directories that should be prepared for deploy
     * @throws WSDeploymentException - if the directory cannot be prepared for deploy
     */
    private void prepareWSClientsDirsForDeploy(String[] dirs) throws WSDeploymentException {

        if (dirs == null) {

            return;
        }

        for (int i = 0; i < dirs.length; i++) {

            String dir = dirs[i];

            prepareWSClientsDirForDeploy(dir);
        }
    }

    /**
     * Deletes the subtree of the given directory and checks afterwards that the directory is empty.
     * If the directory cannot be prepared for deploy, the process of the deploy is canceled
     *
     * @param wsClientsDir - the dir that should be prepared for deploy
     * @throws WSDeploymentException - if the directory cannot be prepared for deploy
     */
    private void prepareWSClientsDirForDeploy(String wsClientsDir) throws WSDeploymentException {

        // the error message

        String excMsg = "Unable to deploy ws clients. Directory " + wsClientsDir + " is not empty and its subtree could not be deleted. ";

        // the boolean, showing if the directory is empty

        boolean isEmptyDir;

        // The subtree is deleted first and the directory is then checked again; a failed delete
        // and a directory that stays non-empty both cancel the deploy with the same message.
        try {
            IOUtil.deleteDirSubTree(wsClientsDir);

            isEmptyDir = false;
        } catch (IOException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(excMsg, e);

            // the directory cannot be made empty

            Object[] args = new String[] {excMsg, "not available"};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        try {
            // The emptiness check is needed because the delete can return without an exception and
            // still leave entries behind.
            isEmptyDir = IOUtil.isEmptyDir(wsClientsDir);
        } catch (IOException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(excMsg, e);

            Object[] args = new String[] {excMsg, "none"};

            throw new WSDeploymentException("webservices_5040", args, e);
        }

        if (!isEmptyDir) {

            // the directory cannot be made empty

            Object[] args = new String[] {excMsg, "none"};

            throw new WSDeploymentException("webservices_5040", args);
        }
    }

    public String[] constructDeployedWSClientNames(String[] wsClientNames) {

        return WSUtil.addPrefixToStrings("WS CLIENT: ", wsClientNames);
    }

    /**
     * Returns the jar path of a ".wsar" module, or null for any other module.
     *
     * @param wsClientsDir - the ws clients deploy directory
     * @param moduleName - the name of the module
     * @return the jar path of the module, or null
     */
    private String getModuleFileForClassLoader(String wsClientsDir, String moduleName) {

        // the extension of the module

        String moduleExtension = IOUtil.getFileExtension(moduleName);

        // The extension is compared including its leading dot and with exact case, so only modules
        // ending in ".wsar" have a jar path for the class loader.
        if (moduleExtension.equals(".wsar")) {

            return WSClientDirsHandler.getModuleJarPath(wsClientsDir, moduleName);
        }

        return null;
    }

    /**
     * Returns the modules that must be loaded by the class loader
     *
     * @return the modules that must be loaded by the class loader
     */
    private String[] getModuleFilesForClassLoader(String wsClientsDir, String[] moduleNames) {

        // With no module names there is nothing for the class loader, so an empty array is
        // returned.
        if (moduleNames == null) {

            return new String[0];
        }

        String[] allFilesForClassLoader = new String[0];

        for (int i = 0; i < moduleNames.length; i++) {

            String moduleFileForClassLoader = getModuleFileForClassLoader(wsClientsDir, moduleNames[i]);

            if (moduleFileForClassLoader != null) {

                // The found jar paths are merged one at a time, in the order of the module names.
                allFilesForClassLoader = WSUtil.unifyStrings(new String[][] {allFilesForClassLoader, new String[] {moduleFileForClassLoader}});
            }
        }

        return allFilesForClassLoader;
    }

    /**
     * Returns the files that must be loaded by the class loader
     *
     * @return the files that must be loaded by the class loader
     */
    private String[] getFilesForClassLoader(WSClientRuntimeInfo[] wsClientRuntimeInfos) {

        // With no runtime infos there are no jar paths to load, so an empty array is returned.
        if (wsClientRuntimeInfos == null) {

            return new String[0];
        }

        // One jar path is returned for each runtime info, in the same order as the input.
        String[] filesForClassLoader = new String[wsClientRuntimeInfos.length];

        for (int i = 0; i < wsClientRuntimeInfos.length; i++) {

            WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfos[i];

            com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler wsClientDirsHandler = wsClientRuntimeInfo.getWsClientDirsHandler();

            filesForClassLoader[i] = wsClientDirsHandler.getJarPath();
        }

        return filesForClassLoader;
    }

    /**
     * Unify all given ws client runtime informations in a single array.
     *
     * @param wsClientDeploymentInfos
     * @return a single array containing all the elements from the given arrays
     */
    private WSClientDeploymentInfo[] unifyWSClientRuntimeInfos(WSClientDeploymentInfo[][] wsClientDeploymentInfos) {

        if (wsClientDeploymentInfos == null) {

            return new WSClientDeploymentInfo[0];
        }

        WSClientDeploymentInfo[] resultWSClientDeploymentInfos = new WSClientDeploymentInfo[0];

        for (int i = 0; i < wsClientDeploymentInfos.length; i++) {

            WSClientDeploymentInfo[] currentWSClientDeploymentInfos =  wsClientDeploymentInfos[i];

            // The new array holds everything collected so far followed by the current array, for
            // example 2 and 3 elements give 5. A null inner array is not allowed.
            WSClientDeploymentInfo[] tempWsClientDeploymentInfos = new WSClientDeploymentInfo[resultWSClientDeploymentInfos.length + currentWSClientDeploymentInfos.length];

            System.arraycopy(resultWSClientDeploymentInfos, 0, tempWsClientDeploymentInfos, 0, resultWSClientDeploymentInfos.length);

            System.arraycopy(currentWSClientDeploymentInfos, 0, tempWsClientDeploymentInfos, resultWSClientDeploymentInfos.length, currentWSClientDeploymentInfos.length);

            resultWSClientDeploymentInfos = tempWsClientDeploymentInfos;
        }

        return resultWSClientDeploymentInfos;
    }

    /**
     * Collect the deployed web service clients per module.
     *
     * @param wsClientRuntimeInfoes - the deployed web service clients
     * @return the deployed web service clients per module.
     */
    private Hashtable collectWSClientDeploymentInfoesPerModule(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {

        // With no runtime infos there are no modules to group, so an empty table is returned.
        if (wsClientRuntimeInfoes == null) {

            return new Hashtable();
        }

        Hashtable wsClientRuntimeInfoesPerModule = new Hashtable();

        for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {

            WSClientRuntimeInfo wsClientRuntimeInfo = wsClientRuntimeInfoes[i];

            // The grouping key is the jar name from the client identifier, so clients of the same
            // module end up in one entry whatever their order in the input.
            String moduleName = wsClientRuntimeInfo.getWsClientId().getJarName();

            if (wsClientRuntimeInfoesPerModule.containsKey(moduleName)) {

                Vector wsClientRuntimeInfoesPerSingleModule = (Vector) wsClientRuntimeInfoesPerModule.get(moduleName);

                wsClientRuntimeInfoesPerSingleModule.add(wsClientRuntimeInfo);
            } else {

                Vector wsClientRuntimeInfoesPerSingleModule = new Vector();

                wsClientRuntimeInfoesPerSingleModule.add(wsClientRuntimeInfo);

                wsClientRuntimeInfoesPerModule.put(moduleName, wsClientRuntimeInfoesPerSingleModule);
            }
        }

        // convert the Vector, containing the wsclient deployment informations for a ginen module in arrays

        Enumeration keys = wsClientRuntimeInfoesPerModule.keys();

        // The keys are enumerated while values are replaced with put on existing keys; no key is
        // added or removed, so the keys do not change during the loop. After this loop every value
        // is a WSClientRuntimeInfo array, not a Vector.
        while (keys.hasMoreElements()) {

            String moduleName = (String) keys.nextElement();

            Vector wsClientRuntimeInfoesPerSingleModule = (Vector) wsClientRuntimeInfoesPerModule.get(moduleName);

            WSClientRuntimeInfo[] wsClientRuntimeInfoesPerSingleModuleArr = new WSClientRuntimeInfo[wsClientRuntimeInfoesPerSingleModule.size()];

            wsClientRuntimeInfoesPerSingleModule.copyInto(wsClientRuntimeInfoesPerSingleModuleArr);

            wsClientRuntimeInfoesPerModule.put(moduleName, wsClientRuntimeInfoesPerSingleModuleArr);
        }

        return wsClientRuntimeInfoesPerModule;
    }

    /**
     * Returns the collected deployed web service client names per module. If are no web service clients
     * for a given module, no web service client names are added for this module.
     *
     * @param deployedWSClientRuntimeInfoesPerModule - the deployment informations about web service clients
     * @return the collected deployed web service client names per module
     */
    private Properties collectDeployedWSClientNamesPerModule(Hashtable deployedWSClientRuntimeInfoesPerModule) {

        if (deployedWSClientRuntimeInfoesPerModule == null) {

            new Properties();
        }

        Properties deployedWSClientNamesPerModule = new Properties();

        Enumeration keys = deployedWSClientRuntimeInfoesPerModule.keys();

        while (keys.hasMoreElements()) {

            String moduleName = (String) keys.nextElement();

            WSClientRuntimeInfo[] wsClientRuntimeInfoes = (WSClientRuntimeInfo[]) deployedWSClientRuntimeInfoesPerModule.get(moduleName);

            // the deployed web service client names for a given module

            String[] wsClientNames = getWSClientNames(wsClientRuntimeInfoes);

            // Each module maps to its client names joined with ";"; for example the names a and b
            // in one module give "a;b". A module is present only when at least one client has that
            // jar name.
            deployedWSClientNamesPerModule.setProperty(moduleName, WSUtil.concatStrings(wsClientNames, ";"));
        }

        return deployedWSClientNamesPerModule;
    }

    public String[] getWSClientNames(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {

        // A null input gives an empty array; otherwise one service reference name is returned for
        // each runtime info, in input order.
        if (wsClientRuntimeInfoes == null) {

            return new String[0];
        }

        String[] wsClientNames = new String[wsClientRuntimeInfoes.length];

        for (int i = 0; i < wsClientRuntimeInfoes.length; i++) {

            wsClientNames[i] = wsClientRuntimeInfoes[i].getWsClientId().getServiceRefName();
        }

        return wsClientNames;
    }

    /**
     * Builds the result from the given deployment informations: the per-module names, the prefixed
     * component names and the informations themselves.
     */
    public WSClientsDeployResult defineWsClientsDeployResult(WSClientDeploymentInfo[] wsClientDeploymentInfos){
        WSClientsDeployResult wsClientsDeployResult = new WSClientsDeployResult();

        // fill the WSClients deploy result

        wsClientsDeployResult.setDeployedWSPerModule(collectDeployedWSClientNamesPerModule(collectWSClientDeploymentInfoesPerModule(wsClientDeploymentInfos)));

        // Each name gets the "WS CLIENT: " prefix, so a client named orders is reported as "WS
        // CLIENT: orders".
        wsClientsDeployResult.setDeployedComponentNames(constructDeployedWSClientNames(WSClientsUtil.collectWSClientNames(wsClientDeploymentInfos)));

        wsClientsDeployResult.setWsClientRuntimeInfoes(wsClientDeploymentInfos);

        return wsClientsDeployResult;
    }

    /**
     * Clears the given directories
     *
     * @param dirs - the directories that should be cleared
     * @throws com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException - if a problem occurred
     */
    public void clearDirs(String[] dirs) throws WSDeploymentException {

        // the error message

        String excMsg = "Unable to clear directories ( " + WSUtil.concatStrings(dirs, ";") + "). ";

        // flag showing whether the directories are deleted

        boolean areDirsDeleted = false;

        // IOUtil.deleteDirs can report failure in two ways, by an IOException or by returning
        // false; both are turned into a WSDeploymentException.
        try {
            areDirsDeleted = IOUtil.deleteDirs(dirs);
        } catch (IOException e) {

            Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

            wsDeployLocation.catching(e);

            String msg = excMsg;

            Object[] args = new String[] {msg, "none"};

            throw new WSDeploymentException("webservices_5041", args, e);
        }

        // The deploy stops when the directories were not all deleted, even though no exception was
        // thrown.
        if (!areDirsDeleted) {

            Object[] args = new String[] {excMsg};

            throw new WSDeploymentException("webservices_5040", args);
        }
    }
}
