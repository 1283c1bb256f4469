/*
 * Reads a properties file and builds database connection properties from its connect.* keys. It
 * then queues a single RemoveInstanceTask for an instance given either by instance.id or by box
 * number plus system ID. The queue is exported to ./batchuninstall.log.xml and run through a
 * configuration manager opened with those properties. main calls createTasks, logTasks and
 * executeTasks in that order, because the last two depend on the tasks and dbProps state that
 * createTasks fills.
 */
package com.sap.engine.configtool.batch;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.task.RemoveInstanceTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/** The class is used for uninstalling an instance.
 * The instance is given either by instance.id or by instance.box.number + instance.system.id */
public class BatchUninstall implements BatchConstants, Constants {

    private Properties props = null;
    private TasksManager tasks = null;
    /**
     * Null until createTasks runs.
     */
    private Properties dbProps = null;

    private BatchUninstall(Properties props) {
        this.props = props;
        tasks = new TasksManager();
    }

    // The method initializes the variables and creates the task.
    private void createTasks() {
        String secStoreFile = props.getProperty("connect.secstore.file");
        String secStoreKey = props.getProperty("connect.secstore.key");
        String secStoreLib = props.getProperty("connect.secstore.lib");
        String sysName = props.getProperty("connect.system.name");
        String rdbmsConnection = props.getProperty("connect.rdbms.connection");
        // Only the driver location has a default (empty string); the other connect.* keys may come
        // back null.
        String driverLocation = props.getProperty("connect.driver.location",	"");

        int initialConnections;

        String initialConnectionsStr = props.getProperty("connect.initial.connections");
        // parseInt throws for a missing or non-numeric value, so after a warning the defaults 1
        // and 5 are used.
        try {
        	initialConnections = Integer.parseInt(initialConnectionsStr);
        } catch (Exception e) {
        	Logger.logWarning("Initial connections property is missing or incorrect. The default one (connect.initial.connections=1) will be used.", "ASJ.cft.000015", e);

        	initialConnections = 1;
        }

        int maxConnections;

        String maxConnectionsStr = props.getProperty("connect.max.connections");
        try {
        	maxConnections = Integer.parseInt(maxConnectionsStr);
        } catch (Exception e) {
        	Logger.logWarning("Max connections property is missing or incorrect. The default one (connect.max.connections=5) will be used.", "ASJ.cft.000016", e);

        	maxConnections = 5;
        }

        dbProps = Util.getDBProperties(secStoreFile, secStoreKey, sysName, secStoreLib, rdbmsConnection, driverLocation, initialConnections, maxConnections);

        // instance.id takes precedence: when it is set, box number and system ID are never read.
        String instanceID = props.getProperty("instance.id");
        RemoveInstanceTask riTask = new RemoveInstanceTask();

        if (instanceID == null) {
        	String boxNumber = props.getProperty("instance.box.number");
        	String systemID = props.getProperty("instance.system.id");

        	// Without instance.id, both fallback keys are required.
        	if (boxNumber == null || systemID == null) {
        		Logger.logFatal("Missing instance id or box number and system id - this information is critical for uninstall process." ,"ASJ.cft.000017");
        	}

        	Integer sid = null;

        	try {
        		// A value such as "7" parses, while "seven" is logged as fatal.
        		sid = new Integer(systemID);
        	} catch (NumberFormatException e) {
        		Logger.logFatal("Wrong system id - this information is critical for calculating instance ID." ,"ASJ.cft.000018");
        	}

        	// The box and system pair goes to the overload that takes a box number and an Integer;
        	// a direct ID uses the string overload.
        	riTask.setInstanceID(boxNumber, sid);
        } else {
        	riTask.setInstanceID(instanceID);
        }

        // This class queues exactly one task.
        tasks.addTask(riTask);
    }

    //The method stores all task in a log file, specified in the method.
    private void logTasks() {
        // The planned removal is written to the file before execution starts.
        tasks.exportTasks("./batchuninstall.log.xml", dbProps);
    }

    /** The method executes the task. */
    private void executeTasks() {
        try {
            // join holds this method until the removal run ends; a ConfigurationException means
            // the database connection failed.
            tasks.executeTasks(new ConfigurationManagerBootstrapImpl(dbProps)).join();
        } catch (ConfigurationException e) {
            Logger.logFatal("Can't connect to DB.", "ASJ.cft.000019", e);
        } catch (InterruptedException e) {
            Logger.logError("Uninstallation was interrupted.", "ASJ.cft.000020", e);
        }
    }

    /** The method check the parameters, initialize Batch Uninstall and executing it. */
    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("Missing parameter <config properties>.");

            Logger.logFatal("Missing parameter <config properties>.", "ASJ.cft.000021");
        }

        BatchUninstall uninstall;
        try {
            Properties props = new Properties();
            FileInputStream in = new FileInputStream(args[0]);
            // finally closes the stream even when load throws.
            try {
                props.load(in);
            } finally {
                in.close();
            }

            uninstall = new BatchUninstall(props);
            uninstall.createTasks();
            uninstall.logTasks();
            uninstall.executeTasks();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logFatal("Can't open properties file '" + args[0] + "'.", "ASJ.cft.000022", e);
        }
        Logger.logInfo("Uninstallation completed." ,"ASJ.cft.000023");

        // The exit status is 0 whenever this line is reached.
        System.exit(0);
    }
}
