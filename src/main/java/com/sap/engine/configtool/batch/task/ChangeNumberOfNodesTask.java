/*
 * Changes the number of server nodes or the debug nodes setting of one server template or
 * instance, named by path, in the offline cluster configuration. setTaskProperties loads the
 * settings from a Properties map, then changeNodes decides which of the two changes go performs;
 * getTaskProperties writes the same keys back. go runs the debug change before the server change,
 * each opening its own configuration level and logging the old and new value.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Properties;

/**
 * This class is used for changing the number of server nodes or number of debug nodes.
 */
public class ChangeNumberOfNodesTask extends Task {
    public static final String DEBUG_NODES_DISABLED = "0";
    public static final String DEBUG_NODES_ENABLED = "1";
    public static final String NAME = "change.server.nodes";
    public static final String TEMPLATE = "template";
    public static final String RESET = "reset";
    public static final String VALUE = "value";
    public static final String DEBUG = "debug.nodes";
    public static final String COMPONENT = "component.name";
    /**
     * @serial Server level which will be changed: server instance or server template.
     */
    private boolean template;
    /**
     * @serial When true, number of server nodes will be reseted.
     */
    private boolean reset;
    /**
     * @serial Whether number of debug nodes will be changed.
     */
    private boolean changeDebugNodes;
    /**
     * @serial Whether number of server nodes will be changed.
     */
    private boolean changeServerNodes;
    /**
     * @serial Path to the level which will be changed.
     */
    private String path;
    /**
     * @serial Number of new server nodes.
     */
    private String value;
    /**
     * @serial State of the debug nodes.
     */
    private String debugNodes;

    public ChangeNumberOfNodesTask() {
        super(NAME);
    }

    @Override
    public Properties getTaskProperties() {
        // Output mirrors the change flags, so a key is written only for a change that go would
        // perform.
        Properties result = new Properties();
        if (template) {
            result.setProperty(TEMPLATE, "yes");
        }
        if (changeServerNodes) {
            // Reset takes precedence: with both reset and a value, only the reset key is written
            // and the value is dropped.
            if (reset) {
                result.setProperty(RESET, "yes");
            } else {
                result.setProperty(VALUE, value);
            }
        }
        if (changeDebugNodes) {
            result.setProperty(DEBUG, debugNodes);
        }
        result.setProperty(COMPONENT, path);

        return result;
    }

    @Override
    public void setTaskProperties(Properties taskProperties) {
        String str = taskProperties.getProperty(TEMPLATE);
        if (str != null) {
            // Only "yes" or "true", ignoring case, give true; a missing key keeps the current
            // flag.
            setTemplate("yes".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str));
        }
        str = taskProperties.getProperty(RESET);
        if (str != null) {
            setReset("yes".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str));
        }
        setPath(taskProperties.getProperty(COMPONENT));
        // Value and debug nodes are overwritten even when their keys are absent, so a missing key
        // sets them to null.
        setValue(taskProperties.getProperty(VALUE));
        setDebugNodes(taskProperties.getProperty(DEBUG));
        // Must run after the setters above, since it derives the change flags from reset, value
        // and debug nodes.
        changeNodes();
    }

    @Override
    public void go(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory cfgFactory) {
        if (changeDebugNodes) {
            // Each change has its own try block, so a failed debug change is logged and the server
            // change is still attempted.
            goDebugNodes(cfgFactory);
        }
        if (changeServerNodes) {
            goServerNodes(cfgFactory);
        }
    }

    private void goDebugNodes(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory cfgFactory) {
        Logger.logInfo("Starting change number of debug nodes task ...", "ASJ.cft.000040");
        try {
            CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
            // 30 selects the server template level, 40 the server instance level
            ConfigurationLevel level = factory.openConfigurationLevel((template) ? 30 : 40, path);
            String oldDebugNodes;
            try {
                // Any failure reading the current setting falls back to DEBUG_NODES_DISABLED, "0",
                // so the log message always has an old value.
                oldDebugNodes = level.getNumberOfDebugNodes();
            } catch (Exception e) {
                oldDebugNodes = DEBUG_NODES_DISABLED;
            }
            level.setNumberOfDebugNodes(debugNodes);
            Logger.logChanges("Number of debug nodes was changed from "
                    + oldDebugNodes + " to " + debugNodes, "ASJ.cft.000238", template, level.getLevelIdentifier(), false);
            Logger.logInfo("Change number of debug nodes completed.", "ASJ.cft.000041");
            Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000042");
        } catch (Exception e) {
            Logger.logError("Failed to change number of debug nodes for '"
                    + path + "'", "ASJ.cft.000043", e);
        }
    }

    private void goServerNodes(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory cfgFactory) {
        Logger.logInfo("Starting change number of server nodes task ...", "ASJ.cft.000044");
        try {
            CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
            // 30 selects the server template level, 40 the server instance level
            ConfigurationLevel level = factory.openConfigurationLevel((template) ? 30 : 40, path);
            // With reset, value is ignored and restoreNumberOfNodes is called instead of
            // setNumberOfNodes; the log call gets true as its last argument here, false elsewhere,
            // and its message has no new value after "to".
            if (reset) {
                String oldNodes = level.getNumberOfNodes();
                level.restoreNumberOfNodes();
                Logger.logChanges("Number of server nodes was reset from " + oldNodes + " to", "ASJ.cft.000239", template, level.getLevelIdentifier(), true);
            } else {
                // The old count is read before the change only for the log message.
                String oldNodes = level.getNumberOfNodes();
                level.setNumberOfNodes(value);
                Logger.logChanges("Number of server nodes was changed from "
                        + oldNodes + " to " + value, "ASJ.cft.000240", template, level.getLevelIdentifier(), false);
            }
            Logger.logInfo("Change number of server nodes completed.", "ASJ.cft.000045");
            Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000046");
        } catch (Exception e) {
            Logger.logError("Failed to change number of server nodes for '"
                    + path + "'", "ASJ.cft.000047", e);
        }
    }

    @Override
    public String getUniqueName() {
        // Example: path "p" at instance level yields "change.server.nodes_instance_p".
        return NAME + '_' + ((template) ? "template" : "instance") + '_' + path;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDebugNodes(String debugNodes) {
        this.debugNodes = debugNodes;
    }

    /**
     * These setters set the change flags directly; since changeNodes only ever sets flags to true,
     * a flag set here stays set after a later setTaskProperties.
     */
    public void setDebugNodesChange(boolean changeDebugNodes) {
        this.changeDebugNodes = changeDebugNodes;
    }

    public void setServerNodesChange(boolean changeServerNodes) {
        this.changeServerNodes = changeServerNodes;
    }

    /**
     * Flags are only raised, never cleared: properties with value "3" set the server change, while
     * properties with only debug nodes leave the server flag as it was.
     */
    public void changeNodes() {
        if (reset || value != null) {
            changeServerNodes = true;
        }
        if (debugNodes != null) {
            changeDebugNodes = true;
        }
    }
}
