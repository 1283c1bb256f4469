package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;

import java.util.Enumeration;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Class represents the management of the Helix availability monitors:
 * <ul>
 * <li> all only possible performance monitor nodes can have MBeans of this type </li>
 * </ul>
 */
public class AvailabilityMonitor extends PerformanceMonitor implements AvailabilityMonitorMBean, IAvailabilityMonitor {
    /**
     * Constructor with parameters.
     * @param installInfo
     * @throws InvalidNameException
     */
    public AvailabilityMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException
    {
        // Node creation goes through constructMonitor, which reaches createMonitorNode below.
        super.constructMonitor(installInfo);
    }


    protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException
    {
        IThresholds thresholds = null;
        try
        {
            // Threshold problems do not stop node creation; fallback thresholds are used instead.
            thresholds = super.getThresholds(installInfo);
        }
        catch(com.sap.engine.library.monitor.MonitorException ex)
        {
            // The message must match what createFallbackThresholds builds in the superclass.
            String msg = "Error in thresholds configuration. Cannot create thresholds for monitor node [" 
                    + super.extractPathFromInstallationInfo(installInfo) + "]. "
                    + "Creating fallback thresholds instead: g2y=0, y2r=1, r2y=1, y2g=0.";
            location.traceThrowableT(500, msg, ex);
            if (location.beInfo()) 
            {
                location.infoT("createMonitorNode(MonitorInstallationInfo)", installInfo.toString());
            }
            thresholds = super.createFallbackThresholds();
        }
        super.monitorNode = monitorObjectFactory.createAvailabilityMonitorNode(installInfo.getName(),
                installInfo.getParentNode(),
                thresholds);
    }


    protected void activateTimerTrigger()
    {
        try
        {
            super.activateTimerTrigger("Trigger the AvailabilityMonitor");
        }
        catch(MonitorException ex)
        {
            location.warningT("Timer trigger could not be activated");
            location.infoT(Util.getStackTraceAsString(ex));
        }
        // Set even when activation failed, so the monitor counts as triggered either way.
        super.isTimerTriggerActive = true;
    }


    protected void collectAndStoreMonitoringData()
    {
        try {
            boolean availabilityVal = collectMonitoringData();
            storeMonitoringData(availabilityVal);
        }
        catch(JMException ex) {
            // A failed scheduled collection removes the monitor, unlike the startup attempt below,
            // which only logs.
            super.removeOnConfigured();
        }
    }

    protected void tryToCollectAndStoreMonitoringData()
    {
        try {
            boolean availabilityVal = collectMonitoringData();
            storeMonitoringData(availabilityVal);
        }
        catch(JMException ex) {
            // At startup the source MBean may not be available yet, so failure is only logged.
            location.infoT("Data could not be collected for monitor [" + super.monitorNode.getPath() + "]");
            location.infoT(Util.getStackTraceAsString(ex));
        }
    }

    protected void updateMonitoringData(AttributeChangeNotification notification)
    {
        String monitorAttribute = super.getMonitorAttribute(notification);
        
        // Only the "Value" attribute feeds this node; other attribute changes are ignored.
        if (monitorAttribute.equals("Value")) {
            // The new value must be a Boolean; any other type throws ClassCastException.
            boolean availability = ((Boolean)notification.getNewValue()).booleanValue();
            storeMonitoringData(availability);
        }
    }

    /**
     * @return
     *      the value of the monitor node represented by this MBean
     */
    public boolean getValue() {
        return ((IAvailabilityMonitorNode)(super.monitorNode)).getValue();
    }

    /**
     * @return
     *      the availability of the monitor node
     */
    public double getAvailability() {
        return ((IAvailabilityMonitorNode)(super.monitorNode)).getAvailability();
    }


    /**
     * Returns the total time in milliseconds, for which the value of the monitor node was TRUE.
     */
    public long getTimeOnTrueInMilliseconds() {
        return ((IAvailabilityMonitorNode)(super.monitorNode)).getTimeOnTrueInMilliseconds();
    }

    /**
     * Returns the total time in milliseconds, for which the value of the monitor node was FALSE.
     */
    public long getTimeOnFalseInMilliseconds() {
        return ((IAvailabilityMonitorNode)(super.monitorNode)).getTimeOnFalseInMilliseconds();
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
     *      the history object of the monitor node represented by this MBean
     */
    public IHistory getHistory()
    {
        return ((IPerformanceMonitorNode)super.monitorNode).getHistory();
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
            // Unlike the abstract monitor, there is no root or "/" check; a null parent throws
            // NullPointerException.
            parentName = ObjectNameFactory.getNameForMonitorPerNode(
                    ObjectName.quote(super.monitorNode.getParent().getPath()),
                    MonitorServiceRuntime.getNodeID() + "",
                    MonitorServiceRuntime.getClusterName());
        }
        catch (MalformedObjectNameException e) {
            e.printStackTrace(); // this should never happen
        }
        return parentName;
    }


    /**
     * Sets a new value for the monitor node.
     * @param value     - new value (TRUE or FALSE) for the monitor node.
     */
    public void setValue(boolean value) {
        ((IAvailabilityMonitorNode)(super.monitorNode)).setValue(value);
    }



    //---------------------------------- PRIVATE METHODS  -----------------------------

    private boolean collectMonitoringData() throws JMException
    {
        Enumeration enumeration = null;
        AttributeMappingInfo attributMappingInfo = null;
        MBeanCallInfo mBeanCallInfo = null;
        Object mBeanResult = null;
        String monitorNodeAttributeName = null;

        // If several mappings name "Value", the last one wins, since the loop keeps overwriting
        // the result.
        enumeration = super.attributeMappings.elements();
        while(enumeration.hasMoreElements())
        {
            attributMappingInfo = (AttributeMappingInfo)enumeration.nextElement();
            monitorNodeAttributeName = attributMappingInfo.getMonitorNodeAttributeName();
            if (monitorNodeAttributeName.equals("Value"))
            {
                mBeanCallInfo = attributMappingInfo.getMBeanCallInfo();
                // Only the first observed object is queried.
                mBeanResult = getMBeanResult (super.mbs, (ObjectName)super.observedObjects.get(0), mBeanCallInfo);
            }
        }
        // No "Value" mapping or a null MBean result gives false, as IntegerMonitor gives 0.
        if (mBeanResult == null) {
            return false;
        }
        return ((Boolean)mBeanResult).booleanValue();
    }

    /**
     * Sets a new value for the monitor node.
     * @param availabilityVal     - new value (TRUE or FALSE) for the monitor node.
     */
    private void storeMonitoringData(boolean availabilityVal) {
        if (location.beInfo())
        {
           location.infoT("New value for the availability monitor node with path [" + super.getPath() + "] is: [" + availabilityVal + "]");
        }

        ((IAvailabilityMonitorNode)super.monitorNode).setValue(availabilityVal);
    }
}
