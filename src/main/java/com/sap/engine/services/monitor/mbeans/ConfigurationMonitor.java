/*
 * Keeps a properties monitor node filled with the parameter table of a ConfigurationList. The list
 * comes from three places: a polled MBean result, a single attempt at startup, or an attribute
 * change notification named "Configuration". Every path ends in setConfigurationParameters, which
 * logs the table and writes it to the shared monitorNode. The node itself is created in
 * createMonitorNode from the installation name and parent node.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.monitoring.api.ConfigurationList;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Management of the Helix configuration monitors:
 * <ul>
 * <li> all only possible non-performance monitor nodes can have MBeans of this type </li>
 * </ul>
 */
public class ConfigurationMonitor extends Monitor implements ConfigurationMonitorMBean, IConfigurationMonitor
{
    /**
     * Constructor with parameters.
     * @param installInfo
     * @throws InvalidNameException
     */
    public ConfigurationMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException
    {
        super.constructMonitor(installInfo);
    }

    protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException
    {
        // An InvalidNameException from the factory is not caught here, so it reaches the
        // constructor's caller.
        IPropertiesMonitorNode propertiesMonitorNode = monitorObjectFactory.createConfigurationMonitorNode(installInfo.getName(), installInfo.getParentNode());
        super.monitorNode = propertiesMonitorNode;
    }


    protected void activateTimerTrigger()
    {
        try
        {
            super.activateTimerTrigger("Trigger the ConfigurationMonitor");
        }
        catch(MonitorException ex)
        {
            location.warningT("Timer trigger could not be activated");
            location.infoT(Util.getStackTraceAsString(ex));
        }
        // This assignment sits after the try block, so the flag becomes true even when activation
        // threw a MonitorException.
        super.isTimerTriggerActive = true;
    }


    protected void collectAndStoreMonitoringData()
    {
        try {
            // The MBean result is cast to ConfigurationList. A null result passes the cast and
            // reaches setConfigurationParameters, which then stores null properties.
            setConfigurationParameters((ConfigurationList)super.getMBeanResult());
        }
        catch(JMException ex) {
            // A JMException while polling takes the monitor out through removeOnConfigured. The
            // startup variant below only logs instead.
            super.removeOnConfigured();
        }
    }

    protected void tryToCollectAndStoreMonitoringData()
    {
        try {
            // Used for the attempt at startup: a failure is logged at info level and the monitor
            // stays in place.
            setConfigurationParameters((ConfigurationList)super.getMBeanResult());
        }
        catch(JMException ex) {
            location.infoT("Data could not be collected for monitor ["+super.monitorNode.getPath()+"] at startup");
            location.infoT(Util.getStackTraceAsString(ex));
        }
    }

    protected void updateMonitoringData(AttributeChangeNotification notification)
    {
        String monitorAttribute = super.getMonitorAttribute(notification);
        
        // Notifications for any other attribute are ignored and leave the node unchanged.
        if (monitorAttribute.equals("Configuration"))
        {
            setConfigurationParameters((ConfigurationList)notification.getNewValue());
        }
    }

    /**
     * @return
     *      the configuration parameters of the monitor node represented by this MBean
     */
    public String[][] getConfigurationParameters()
    {
        return ((IPropertiesMonitorNode)super.monitorNode).getProperties();
    }

    /**
     * @return
     *      the monitor node represented by this MBean
     */
    public IMonitorNode getMonitorNode()
    {
        return super.monitorNode;
    }

    /**
     * @return
     *      the name of the parent node
     */
    public ObjectName getParent()
    {
        ObjectName parentName = null;
        try
        {
            parentName = ObjectNameFactory.getNameForMonitorPerNode(
                    ObjectName.quote(super.monitorNode.getParent().getPath()),
                    MonitorServiceRuntime.getNodeID() + "",
                    MonitorServiceRuntime.getClusterName());
        }
        catch (MalformedObjectNameException e)
        {
            e.printStackTrace(); // this should never happen
        }
        return parentName;
    }

    /**
     * Sets a new configuration parameters for the monitor node.
     * @param configurationList     - new configuration list for the monitor node.
     */
    public void setConfigurationParameters(ConfigurationList configurationList) {
        String[][] parameters = null;

        // A null list leaves parameters null, and null is still passed to setProperties at the
        // end.
        if (configurationList != null) {
            parameters = configurationList.getParameters();
        }
        else {
            location.infoT("Cannot set new configuration list parameters because they are  NULL");
        }

        if (location.beInfo())
        {
            location.infoT("New values for the configuration monitor node with path [" + super.getPath() + "] :");

            // Each non-null row is logged as its cells joined in brackets. For example, the row
            // {"k","v"} logs " [k]  [v] ". Null rows are skipped in the log but stay in the array
            // that is stored.
            if (parameters != null) {
                for(int i=0; i<parameters.length; i++) {
                    String row = "";
                    if (parameters[i] != null) {
                        for(int j=0; j<parameters[i].length; j++) {
                            row += " [" + parameters[i][j] + "] ";
                        }
                        location.infoT(row);
                    }
                }
            }
            else {
                // Reached only at info level when the list was null, so the log records that null
                // was written.
                location.infoT("New values for the configuration monitor node with path [" + super.getPath() + "] :" + "null");
            }
        }

        ((IPropertiesMonitorNode)super.monitorNode).setProperties(parameters);
    }

}
