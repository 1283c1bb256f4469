/*
 * Worker task that loads deployment info for application IDs taken from an AppQueue that several
 * workers can share along with one latch. A run polls IDs until the queue is empty. For each ID it
 * opens the apps/, deploy/ and custom configurations with mode 0 and first tries the serialized
 * info. If that yields nothing, it rebuilds the info from the configurations and writes it back
 * through a second handler opened with mode 1 and committed. The result is then added to
 * Applications. Any failure puts the ID back on the queue for another attempt, and the latch is
 * counted down once when the run ends.
 */
package com.sap.engine.services.deploy.server.editor.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.logging.DSLog;
import com.sap.engine.services.deploy.server.cache.dpl_info.Applications;
import com.sap.engine.services.deploy.server.dpl_info.DeploymentInfo;
import com.sap.engine.services.deploy.server.editor.DIReader;
import com.sap.engine.services.deploy.server.editor.DIWriter;
import com.sap.engine.services.deploy.server.editor.EditorFactory;
import com.sap.engine.services.deploy.server.properties.PropManager;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;

/**
 * Thread task which reads all deployment infos. The application IDs are
 * taken from the shared {@link AppQueue queue}. If for some reason processing of an application
 * has failed, the application's ID is added to the queue again.
 *
 */
public class DIReaderThread implements Runnable {

    private static final Location location = Location.getLocation(DIReaderThread.class);

    /**
     * Handler owned by this worker and reused for every application; its configurations are closed
     * after each one.
     */
    private final ConfigurationHandler readHandler;

    private final DIWriter diWriter;

    private final int id;

    /**
     * Shared with the other workers, which poll from it and put failed IDs back into it.
     */
    private final AppQueue appQueue;

    /**
     * Counted down exactly once per run, so whoever waits on it learns when every worker has
     * finished.
     */
    private final CountDownLatch latch;

    /**
     * Thread safe queue with the applications, which deployment info needs to be read.
     * If a failure occurs while processing an application, the application name is
     * added to the queue again and another attempt is performed for the application.
     * The number of such re-additions is limited.
     */
    public static final class AppQueue {

        /**
         * Floor for the retry budget: with 3 application IDs, maxOffers is still 100.
         */
        private static final int MIN_OFFERS = 100;

        private final Queue<String> internalQueue;

        /**
         * The budget counts re-additions across all applications and all workers, not per
         * application.
         */
        private final int maxOffers;

        /**
         * Read and changed only while holding the internalQueue lock.
         */
        private int offers;

        public AppQueue(final Collection<String> appIDs) {
            // Example: 250 IDs give a budget of 250, and 3 IDs give 100.
            this.maxOffers = Math.max(appIDs.size(), MIN_OFFERS);
            this.internalQueue = new LinkedList<String>(appIDs);
        }

        public boolean offer(final String appID) {
            synchronized (this.internalQueue) {
                // The check runs before the increment, so an offer is accepted while offers is at
                // most maxOffers. With a budget of 100, the 101st offer is accepted and the 102nd
                // is rejected.
                if (offers > maxOffers) {
                    return false;
                }

                offers++;

                // LinkedList.offer always returns true, so an offer within budget reports success.
                return this.internalQueue.offer(appID);
            }
        }

        public String poll() {
            synchronized (this.internalQueue) {
                return this.internalQueue.poll();
            }
        }

        public int size() {
            return this.internalQueue.size();
        }

        public String toString() {
            return this.internalQueue.toString();
        }
    }

    /**
     * Holds the configurations opened for one application. customCfg stays null when no custom
     * configuration exists.
     */
    private static final class AppConfigs {

        public Configuration appCfg;

        public Configuration deployCfg;

        public Configuration customCfg;
    }

    /**
     * The handler and writer are fetched here, so a ConfigurationException from the factory
     * reaches the code that creates the worker rather than surfacing inside run.
     */
    public DIReaderThread(final int threadID, final AppQueue appQueue, final CountDownLatch latch)
            throws ConfigurationException {
        this.id = threadID;
        this.appQueue = appQueue;
        this.latch = latch;
        this.readHandler = PropManager.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
        this.diWriter = EditorFactory.getInstance().getDIWriter();
    }

    public int getId() {
        return id;
    }

    /**
     * The finally block counts the latch down even if an unchecked exception escapes, so waiters
     * are not blocked forever.
     */
    public void run() {
        try {
            readAllDeploymentInfos();
        } finally {
            latch.countDown();
        }
    }

    private void readAllDeploymentInfos() {
        String appID = null;
        // The loop ends at the first empty poll. An ID put back later is picked up by the worker
        // that put it back, because that worker keeps polling.
        while ((appID = appQueue.poll()) != null) {
            // The task is pushed before the work and popped in finally, so each push is paired
            // with a pop even when a catch returns.
            pushThreadTask(appID);
            try {
                readDI(appID);
            } catch (DeploymentException ex) {
                if (location.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, location, "Error in reading deployment info of "
                            + appID, ex);
                }
                // If the retry budget is used up, this worker stops. The failed application stays
                // unloaded, and the IDs still queued are left to the other workers.
                if (!appQueue.offer(appID)) {
                    DSLog.traceError(location, "ASJ.dpl_ds.006410",
                            "Application [{0}] cannot be added to the application queue, "
                            + "after exception [{1}] is thrown", appID, ex.getMessage());
                    return;
                }
            } catch (ConfigurationException ex) {
                if (location.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, location, "Error in reading deployment info of "
                            + appID, ex);
                }
                // Same requeue handling, for configuration failures.
                if (!appQueue.offer(appID)) {
                    DSLog.traceError(location, "ASJ.dpl_ds.006411",
                            "Application [{0}] cannot be added to the application queue, "
                            + "after exception [{1}] is thrown", appID, ex.getMessage());
                    return;
                }
            } catch (IOException ex) {
                if (location.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, location, "Error in reading deployment info of "
                            + appID, ex);
                }
                // Same requeue handling, for I/O failures.
                if (!appQueue.offer(appID)) {
                    DSLog.traceError(location, "ASJ.dpl_ds.006412",
                            "Application [{0}] cannot be added to the application queue, "
                            + "after exception [{1}] is thrown", appID, ex.getMessage());
                    return;
                }
            } catch (ClassNotFoundException ex) {
                if (location.beDebug()) {
                    SimpleLogger.traceThrowable(Severity.DEBUG, location, "Error in reading deployment info of "
                            + appID, ex);
                }
                // Same requeue handling, for missing classes.
                if (!appQueue.offer(appID)) {
                    DSLog.traceError(location, "ASJ.dpl_ds.006413",
                            "Application [{0}] cannot be added to the application queue, "
                            + "after exception [{1}] is thrown", appID, ex.getMessage());
                    return;
                }
            } finally {
                popThreadTask();
            }
        }
    }

    private void readDI(final String appID) throws DeploymentException, ConfigurationException, IOException,
            ClassNotFoundException {
        // Declared outside the try so the info can be added after the read configurations are
        // closed.
        DeploymentInfo dInfo = null;
        try {
        // read configurations
        final AppConfigs configs = prepareReadConfigurations(appID);
        final DIReader diReader = EditorFactory.getInstance().getDIReader(configs.appCfg);
        // load stored deployment info (serialized)
        // Serialized-info failures are only traced, and the info is then rebuilt from the
        // configurations below. They are never rethrown or retried.
        try {
            dInfo = diReader.readSerialized(configs.appCfg);
        } catch (IOException ex) {
            if (location.beDebug()) {
                SimpleLogger.traceThrowable(Severity.DEBUG, location, null, ex.getMessage(), ex);
            }
        } catch (ClassNotFoundException ex) {
            if (location.beDebug()) {
                SimpleLogger.traceThrowable(Severity.DEBUG, location, null, ex.getMessage(), ex);
            }
        }
        // dInfo is still null both when readSerialized returned null and when it threw. The
        // rebuild and write-back happen while the read configurations are still open. An exception
        // from either skips Applications.add and leads to a requeue.
        if (dInfo == null) {
            // no usable serialized deployment info, read it from the configurations
            dInfo = diReader.readDI(appID, configs.appCfg, configs.deployCfg, configs.customCfg);
            // persist the upgraded deployment info
            upgradeDeploymentInfo(dInfo);
        }
        } finally {
        // release the read configurations
        readHandler.closeAllConfigurations();
        }
        // add the deployment info to the applications
        Applications.add(dInfo);
    }

    /**
     * Failure to open apps/ or deploy/ is passed to the caller, which puts the ID back on the
     * queue.
     */
    private AppConfigs prepareReadConfigurations(final String appID) throws ConfigurationException {
        final AppConfigs configs = new AppConfigs();

        configs.appCfg = readHandler.openConfiguration("apps/" + appID, 0);
        configs.deployCfg = readHandler.openConfiguration("deploy/" + appID, 0);
        // old custom application's config
        try {
            // The instance-level custom path is tried first. If it does not exist, the appcfg
            // subconfiguration under apps/ is used. If neither exists, customCfg stays null and is
            // passed to readDI as null.
            configs.customCfg = readHandler.openConfiguration("cluster_config/system/instances/current_instance/cfg/"
                    + "apps/" + appID + "/appcfg", 0);
        } catch (NameNotFoundException ex) {
            if (configs.appCfg.existsSubConfiguration("appcfg")) {
                configs.customCfg = configs.appCfg.getSubConfiguration("appcfg");
            }
        }

        return configs;
    }
    
    /**
     * Uses a fresh handler, separate from readHandler, for the write. Commit runs only after a
     * successful write, and the handler's configurations are closed whether or not the write
     * succeeds.
     */
    private void upgradeDeploymentInfo(final DeploymentInfo dInfo) throws ConfigurationException,
            DeploymentException, IOException {
        final ConfigurationHandler writeHandler = PropManager.getInstance().getConfigurationHandlerFactory()
                .getConfigurationHandler();
        // Get Configurations
        final AppConfigs configs = prepareWriteConfigs(dInfo, writeHandler);
        // Persist deployment info
        try {
            diWriter.upgradeDeploymentInfo(configs.appCfg, configs.deployCfg, dInfo);
            writeHandler.commit();
        } finally {
            writeHandler.closeAllConfigurations();
        }
    }

    private AppConfigs prepareWriteConfigs(final DeploymentInfo dInfo, final ConfigurationHandler writeHandler)
            throws ConfigurationException {
        // The ID is taken from the rebuilt info, not from the polled ID.
        final String appID = dInfo.getApplication().getId();
        final AppConfigs configs = new AppConfigs();

        configs.appCfg = writeHandler.openConfiguration("apps/" + appID, 1);
        configs.deployCfg = writeHandler.openConfiguration("deploy/" + appID, 1);

        return configs;
    }

    private void pushThreadTask(final String appID) {
        // Push and pop both test the same flag, so the task description is kept only while boost
        // performance is off.
        if (!PropManager.getInstance().isBoostPerformance()) {
            ThreadWrapper.pushTask("Service [deploy] is reading deployment info for application [" + appID + "]",
                    3);
        }
    }

    private void popThreadTask() {
        if (!PropManager.getInstance().isBoostPerformance()) {
            ThreadWrapper.popTask();
        }
    }

}
