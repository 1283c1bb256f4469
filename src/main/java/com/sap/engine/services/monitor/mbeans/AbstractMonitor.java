package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.jmx.ObjectNameFactory;

import javax.management.AttributeChangeNotification;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Management of the Helix monitors:
 * <ul>
 * <li> all only abstract nodes can have MBeans of this type </li>
 * </ul>
 */
public class AbstractMonitor extends Monitor implements AbstractMonitorMBean
{
    /**
     * Constructor with parameters.
     * @param installInfo
     */
    public AbstractMonitor(InstallationInfo installInfo) throws InvalidNameException
    {
        // The summary node is created here directly, so the no-op createMonitorNode below is never
        // used by this class.
        try
        {
            super.monitorNode = monitorObjectFactory.createSummaryMonitorNode(installInfo.getName(), installInfo.getParentNode());
        }
        catch(InvalidNameException e)
        {
            // A bad or duplicate name is passed on to the installer, which leaves the monitor out.
            location.traceThrowableT(400, "Invalid monitor node name", e);
            throw e;
        }
        // test if the node object is created
        if (super.monitorNode == null)
        {
            // Returning leaves the MBean without a node, so later calls that dereference
            // monitorNode would fail.
            location.errorT("Cannot register monitor " + super.myObjectName + " to its monitor node");
            return;
        }
        // The listener is registered before configuration so that changes made while configuring
        // reach this MBean.
        super.monitorNode.registerNodeListener(this);
        MonitorInstaller.configureMonitorNode(super.monitorNode, installInfo);
    }


    // the following abstract methods are NOT implemented in this subclass

    protected void activateTimerTrigger()
    {
    }

    protected void collectAndStoreMonitoringData()
    {
        // no data
    }

    protected void tryToCollectAndStoreMonitoringData()
    {
        // no data
    }

    protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException
    {
        // no node
    }

    protected void updateMonitoringData(AttributeChangeNotification notification)
    {
        // no data
    }

    /**
	 * @return
	 * 		 the monitor node, represented by this MBean
	 */
	public IMonitorNode getMonitorNode() {
        // set the node color every time when its probably has to be changed 
        super.monitorNode.setColor();
		// Callers always get the node after its color has been recalculated.
		return super.monitorNode;
	}

    /**
     * @return 
     *      a collection of the names of the subnodes of the current monitor node
     */
    public ObjectName[] getChildren()
    {
        // determine the size of returned array of object names
        int numberOfChildren = super.monitorNode.getSubNodes().length;
        // Sized from one getSubNodes call, while the loop calls it again per index; a concurrent
        // change to the children could make these disagree.
        ObjectName[] childrenNames = new ObjectName[numberOfChildren];
        try
        {
            // Each child is named by its quoted path plus this cluster node's ID and cluster name,
            // matching the names used in getParent.
            for(int i=0; i<numberOfChildren; i++)
            {
                childrenNames[i] = ObjectNameFactory.getNameForMonitorPerNode(
                        ObjectName.quote(super.monitorNode.getSubNodes()[i].getPath()),
                        MonitorServiceRuntime.getNodeID() + "",
                        MonitorServiceRuntime.getClusterName());
            }
        }
        catch (MalformedObjectNameException e)
        {
            // On a malformed name the array is still returned, with null in every slot not yet
            // filled.
            e.printStackTrace(); // this should never happen
        }
        return childrenNames;
    }

    /**
	 * @return
	 * 		 the name of the parent node 
	 */
    public ObjectName getParent()
    {
        // Stays null for the root node and for a failed name build.
        ObjectName parentName = null;
        try
        {
            if (super.monitorNode.getParent() != null)
            {
                // A parent at path "/" is the tree root, which has no MBean of its own, so no name
                // is returned.
                if (super.monitorNode.getParent().getPath().equals("/"))
                {
                    return null;
                }
                parentName = ObjectNameFactory.getNameForMonitorPerNode(
                        ObjectName.quote(super.monitorNode.getParent().getPath()),
                        MonitorServiceRuntime.getNodeID() + "",
                        MonitorServiceRuntime.getClusterName());
            }
            else
            {
                // Only a node without a parent reaches here; the result is null.
                location.infoT("This is the root node");
            }
        }
        catch (MalformedObjectNameException e)
        {
            e.printStackTrace(); // this should never happen
        }
        return parentName;
    }
}
