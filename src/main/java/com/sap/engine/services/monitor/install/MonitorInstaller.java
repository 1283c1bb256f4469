/*
 * Builds and tears down the monitor tree. Each install method checks that the requested kind of
 * node may sit under the given parent, creates the monitor through the monitor factory, and
 * registers it in the MBean server under an ObjectName built from its tree path. Attribute and
 * template monitors are then started, and every node is mirrored into the service's mapped tree.
 * The two static factories are shared state: initialize must run before any install, lookup or
 * uninstall, and destroy sets them back to null. Uninstalling removes the mapped-tree entry before
 * the monitor node, and owner-based uninstall walks the mapped tree bottom-up, so a parent is
 * removed only after its children.
 */
package com.sap.engine.services.monitor.install;

import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorNodeExtended;
import com.sap.engine.library.monitor.IMonitorObjectFactory;
import com.sap.engine.library.monitor.IObjectMonitorNode;
import com.sap.engine.library.monitor.ISummaryMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.MonitorException;
import com.sap.engine.library.monitor.MonitorFactory;
import com.sap.engine.library.monitor.NotUniqueNameException;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.impl0.AbstractMonitorNode;
import com.sap.engine.library.monitor.impl0.AttributeMonitorNode;
import com.sap.engine.library.monitor.impl0.ObjectMonitorNode;
import com.sap.engine.library.monitor.impl0.SummaryMonitorNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.common.StandardMBeanWrapper;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Description;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.mbeans.AbstractMonitor;
import com.sap.engine.services.monitor.mbeans.AbstractMonitorMBean;
import com.sap.engine.services.monitor.mbeans.AvailabilityMonitor;
import com.sap.engine.services.monitor.mbeans.AvailabilityMonitorMBean;
import com.sap.engine.services.monitor.mbeans.CacheMonitor;
import com.sap.engine.services.monitor.mbeans.CacheMonitorMBean;
import com.sap.engine.services.monitor.mbeans.ConfigurationMonitor;
import com.sap.engine.services.monitor.mbeans.ConfigurationMonitorMBean;
import com.sap.engine.services.monitor.mbeans.DurationMonitor;
import com.sap.engine.services.monitor.mbeans.DurationMonitorMBean;
import com.sap.engine.services.monitor.mbeans.FrequencyMonitor;
import com.sap.engine.services.monitor.mbeans.FrequencyMonitorMBean;
import com.sap.engine.services.monitor.mbeans.IMonitor;
import com.sap.engine.services.monitor.mbeans.IMonitorFactory;
import com.sap.engine.services.monitor.mbeans.IntegerMonitor;
import com.sap.engine.services.monitor.mbeans.IntegerMonitorMBean;
import com.sap.engine.services.monitor.mbeans.LongMonitor;
import com.sap.engine.services.monitor.mbeans.LongMonitorMBean;
import com.sap.engine.services.monitor.mbeans.ObjectMonitor;
import com.sap.engine.services.monitor.mbeans.ObjectMonitorMBean;
import com.sap.engine.services.monitor.mbeans.PoolMonitor;
import com.sap.engine.services.monitor.mbeans.PoolMonitorMBean;
import com.sap.engine.services.monitor.mbeans.QualityRateMonitor;
import com.sap.engine.services.monitor.mbeans.QualityRateMonitorMBean;
import com.sap.engine.services.monitor.mbeans.StateMonitor;
import com.sap.engine.services.monitor.mbeans.StateMonitorMBean;
import com.sap.engine.services.monitor.mbeans.StringMonitor;
import com.sap.engine.services.monitor.mbeans.StringMonitorMBean;
import com.sap.engine.services.monitor.mbeans.TableMonitor;
import com.sap.engine.services.monitor.mbeans.TableMonitorMBean;
import com.sap.engine.services.monitor.mbeans.VariableStateMonitor;
import com.sap.engine.services.monitor.mbeans.VariableStateMonitorMBean;
import com.sap.engine.services.monitor.mbeans.VersionMonitor;
import com.sap.engine.services.monitor.mbeans.VersionMonitorMBean;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Vector;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The only state is the static factories and the cached interface classes; every member is static
 * and is used without an instance.
 */
public class MonitorInstaller {
    
    /**
     * Child-kind codes passed to isConsistent; they only need to be distinct, because they are
     * compared in switch statements.
     */
    private static final int SUMMARY = 0;
    private static final int OBJECT = 1;
    private static final int ATTRIBUTE = 2;
    private static final int TEMPLATE = 3;
    
	/**
	 * Creates and removes monitor nodes and gives access to the tree root. It is null until
	 * initialize runs and again after destroy, so lookups and uninstalls in that window throw
	 * NullPointerException.
	 */
	private static IMonitorObjectFactory monitorNodeFactory = null;
	/**
	 * Builds the typed monitor objects for the install methods; most results are cast to the
	 * concrete monitor classes, so the factory must produce those types.
	 */
	private static IMonitorFactory monitorFactory = null;
	
    /**
     * Trace location for every warning, error and info message written by this class.
     */
    private static Location location = Location.getLocation("com.sap.engine.services.monitor.install.MonitorInstaller");

	/**
	 * Must run before the other methods. Calling it again replaces both factories, and the earlier
	 * instances are no longer referenced here.
	 */
	public static void initialize() {
		monitorNodeFactory = MonitorFactory.createMonitorObjectFactory();
		monitorFactory = new com.sap.engine.services.monitor.mbeans.MonitorFactory();
	}
    
	/**
	 * After this, any install, lookup or uninstall dereferences a null factory field until
	 * initialize runs again.
	 */
	public static void destroy() {
		monitorNodeFactory = null;
		monitorFactory = null;
	}

	/**
	 * Looks up a fixed top-level child of the factory's root node by name; the next three root
	 * accessors differ only in the name they pass.
	 */
	public static IMonitorNode getKernelRootNode() {
		return monitorNodeFactory.getRootNode().subNodeWithName("Kernel");
	}

	public static IMonitorNode getServicesRootNode() {
		return monitorNodeFactory.getRootNode().subNodeWithName("Services");
	}

	public static IMonitorNode getApplicationsRootNode() {
		return monitorNodeFactory.getRootNode().subNodeWithName("Applications");
	}

	public static IMonitorNode getPerformanceRootNode() {
		return monitorNodeFactory.getRootNode().subNodeWithName("Performance");
	}

	/**
	 * Plain delegation to the parent node's own name lookup.
	 */
	public static IMonitorNode getChildNode(IMonitorNode parentNode, String childName) {
		return parentNode.subNodeWithName(childName);
	}

    /**
     * Returns the created node, or null when no monitor was created: either the parent is not a
     * summary node or the factory threw a name exception. Summary nodes are not started, unlike
     * the attribute monitors below.
     */
    public static IMonitorNode installSummary(InstallationInfo installInfo) {
        AbstractMonitor summaryMonitor = null;
        try {
            // Code 0 is SUMMARY, so a summary is accepted only under another summary node; any
            // other parent leaves summaryMonitor null.
            if (isConsistent(installInfo.getParentNode(), 0)) {
            // registerMonitor derives the MBean name from the monitor's path, see getMonitorName.
            summaryMonitor = (AbstractMonitor) monitorFactory.createAbstractMonitor(installInfo);
            registerMonitor(summaryMonitor);
            
			}
        } catch (NotUniqueNameException ex) {
            // A duplicate name is only logged as a warning; the method still goes on to the
            // mapping step with whatever summaryMonitor holds.
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }
       
        // Captured before the mapping block so the catch below can name the node in its message.
        String name = installInfo.getName();
        MappingTreeNode m_parent = null;
        try {
            // Finds the mapped-tree entry for the new node's parent so the new entry is attached
            // at the matching position. If summaryMonitor is null, this dereference throws
            // NullPointerException, which the catch below turns into a log entry instead of an
            // exception for the caller.
            m_parent = MonitorServiceRuntime.getMappedTree().search(
                       summaryMonitor.getMonitorNode().getParent());
            // The entry is labelled with the installation name and holds the monitor node itself.
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), summaryMonitor.getMonitorNode(), 
                m_parent, null, false);          
            
        } catch (NullPointerException npe) {
            // Reached whenever anything in the block dereferences null, including a monitor that
            // was never created; the stack trace goes out at info level only.
            location.errorT("Cannot install summary with name :[" + name + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
        // Null tells the caller that no node was installed.
        return summaryMonitor != null ? summaryMonitor.getMonitorNode() : null;
    }
    
	/**
	 * Same flow as installSummary, except that object nodes are accepted only directly under a
	 * summary node; they are not started either.
	 */
	public static IMonitorNode installObject(InstallationInfo installInfo) {
		ObjectMonitor objectMonitor = null;
		try {
			// OBJECT children are allowed only beneath a SummaryMonitorNode.
			if (isConsistent(installInfo.getParentNode(), OBJECT)) {
				objectMonitor = (ObjectMonitor) monitorFactory.createObjectMonitor(installInfo);
				registerMonitor(objectMonitor);
			}
		} catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
		} catch (InvalidNameException ex1) {
			traceError(installInfo.getParentNode(), installInfo.getName());
		}
        
        String name = installInfo.getName();
        MappingTreeNode m_parent = null;
        try {
            // With objectMonitor null this call throws and lands in the catch. A rejected parent
            // is therefore reported only by this catch, while a name exception is reported by both
            // catches.
            m_parent = MonitorServiceRuntime.getMappedTree().search(objectMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), objectMonitor.getMonitorNode(), 
                m_parent, null, false);     
            
        } catch (NullPointerException npe) {
            location.errorT("Cannot install object with name :[" + name + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		// Returns the tree node, unlike the attribute install methods below, which return the
		// monitor object itself.
		return objectMonitor != null ? objectMonitor.getMonitorNode() : null;
	}

	/**
	 * Attribute monitors such as this one must sit directly under an ObjectMonitorNode. The
	 * monitor is created, registered, started and then mapped; null is returned if it was
	 * rejected.
	 */
	public static StringMonitor installTextMonitor(MonitorInstallationInfo installInfo) {
        StringMonitor textMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                textMonitor = (StringMonitor) monitorFactory.createStringMonitor(installInfo);
                registerMonitor(textMonitor);
                // Runs after registerMonitor returns. Registration failures are only logged, so
                // start is still reached when the MBean could not be registered.
                textMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }
		
        MappingTreeNode parent = null;
        try {
            // If the monitor was rejected or its creation threw, textMonitor is null and this line
            // throws; the catch below handles it, and the method returns null.
            parent = MonitorServiceRuntime.getMappedTree().search(
                       textMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), textMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install text monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		// May be null, so callers must check before using the monitor.
		return textMonitor;
	}

	/**
	 * Takes the state-specific installation info type; otherwise the flow matches
	 * installTextMonitor.
	 */
	public static StateMonitor installStateMonitor(StateMonitorInstallationInfo installInfo) {
        StateMonitor stateMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                stateMonitor = (StateMonitor) monitorFactory.createStateMonitor(installInfo);
                registerMonitor(stateMonitor);
                // Started only after registration, the same order as the other attribute monitors.
                stateMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                       stateMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), stateMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install state monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return stateMonitor;
	}

	/**
	 * Shares StateMonitorInstallationInfo with installStateMonitor but asks the factory for a
	 * variable state monitor.
	 */
	public static VariableStateMonitor installVariableStateMonitor(StateMonitorInstallationInfo installInfo) {
        VariableStateMonitor varStateMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                varStateMonitor = (VariableStateMonitor) monitorFactory.createVariableStateMonitor(installInfo);
                registerMonitor(varStateMonitor);
                // Reached only when neither creation nor registration threw one of the caught name
                // exceptions.
                varStateMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                       varStateMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), varStateMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install variable state monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return varStateMonitor;
	}

	/**
	 * Table monitors take their own info type, which is passed unchanged to the factory; like
	 * other attribute monitors they need an object-node parent.
	 */
	public static TableMonitor installTableMonitor(TableMonitorInstallationInfo installInfo) {
        TableMonitor tableMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                tableMonitor = (TableMonitor) monitorFactory.createTableMonitor(installInfo);
                registerMonitor(tableMonitor);
                tableMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null; 
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         tableMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), tableMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install table monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return tableMonitor;
	}

	/**
	 * The factory's return value is assigned without a cast, so createVersionMonitor already
	 * yields this concrete type; the same holds for createConfigurationMonitor below.
	 */
	public static VersionMonitor installVersionMonitor(MonitorInstallationInfo installInfo) {
        VersionMonitor versionMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                versionMonitor = monitorFactory.createVersionMonitor(installInfo);
                registerMonitor(versionMonitor);
                versionMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         versionMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), versionMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install version monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return versionMonitor;
	}

	/**
	 * Same flow as installVersionMonitor, for configuration monitors.
	 */
	public static ConfigurationMonitor installConfigurationMonitor(MonitorInstallationInfo installInfo) {
        ConfigurationMonitor configurationMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                configurationMonitor = monitorFactory.createConfigurationMonitor(installInfo);
                registerMonitor(configurationMonitor);
                configurationMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         configurationMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), configurationMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install configuration monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return configurationMonitor;
	}

	public static AvailabilityMonitor installAvailabilityMonitor(MonitorInstallationInfo installInfo) {
        AvailabilityMonitor availabilityMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                // The cast sits outside the caught exception types, so a factory result of another
                // type makes ClassCastException propagate to the caller.
                availabilityMonitor = (AvailabilityMonitor) monitorFactory.createAvailabilityMonitor(installInfo);
                registerMonitor(availabilityMonitor);
                availabilityMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         availabilityMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), availabilityMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install availability monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return availabilityMonitor;
	}

	/**
	 * Same flow as the other attribute installers, using the integer factory method and cast.
	 */
	public static IntegerMonitor installIntegerMonitor(MonitorInstallationInfo installInfo) {
        IntegerMonitor integerMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                integerMonitor = (IntegerMonitor) monitorFactory.createIntegerMonitor(installInfo);
                registerMonitor(integerMonitor);
                integerMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         integerMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), integerMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install integer monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return integerMonitor;
	}

	/**
	 * Same flow as installIntegerMonitor, using the long factory method.
	 */
	public static LongMonitor installLongMonitor(MonitorInstallationInfo installInfo) {
        LongMonitor longMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                longMonitor = (LongMonitor) monitorFactory.createLongMonitor(installInfo);
                registerMonitor(longMonitor);
                longMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         longMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), longMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install long monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return longMonitor;
	}

	/**
	 * Same flow as the other attribute installers; only the factory call, the cast and the log
	 * text differ.
	 */
	public static FrequencyMonitor installFrequencyMonitor(MonitorInstallationInfo installInfo) {
        FrequencyMonitor frequencyMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                frequencyMonitor = (FrequencyMonitor) monitorFactory.createFrequencyMonitor(installInfo);
                registerMonitor(frequencyMonitor);
                frequencyMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         frequencyMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), frequencyMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install frequency monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return frequencyMonitor;
	}

	/**
	 * Identical to installFrequencyMonitor apart from the factory call, the cast and the log text.
	 */
	public static QualityRateMonitor installQualityRateMonitor(MonitorInstallationInfo installInfo) {
        QualityRateMonitor qualityRateMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                qualityRateMonitor = (QualityRateMonitor) monitorFactory.createQualityRateMonitor(installInfo);
                registerMonitor(qualityRateMonitor);
                qualityRateMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         qualityRateMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), qualityRateMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install quality rate monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return qualityRateMonitor;
	}

	/**
	 * Same flow as the other attribute installers, for duration monitors.
	 */
	public static DurationMonitor installDurationMonitor(MonitorInstallationInfo installInfo) {
        DurationMonitor durationMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), ATTRIBUTE)) {
                durationMonitor = (DurationMonitor) monitorFactory.createDurationMonitor(installInfo);
                registerMonitor(durationMonitor);
                durationMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         durationMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), durationMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install duration monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return durationMonitor;
	}

	/**
	 * Cache monitors are checked as TEMPLATE, so unlike attribute monitors they are accepted only
	 * under a SummaryMonitorNode, and an ObjectMonitorNode parent is rejected.
	 */
	public static CacheMonitor installCacheMonitor(MonitorInstallationInfo installInfo) {
        CacheMonitor cacheMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), TEMPLATE)) {
                cacheMonitor = (CacheMonitor) monitorFactory.createCacheMonitor(installInfo);
                registerMonitor(cacheMonitor);
                cacheMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         cacheMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), cacheMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install cache monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return cacheMonitor;
	}

	/**
	 * Checked as TEMPLATE like installCacheMonitor, so it needs a summary-node parent.
	 */
	public static PoolMonitor installPoolMonitor(MonitorInstallationInfo installInfo) {
        PoolMonitor poolMonitor = null;
        try {
            if (isConsistent(installInfo.getParentNode(), TEMPLATE)) {
                poolMonitor = (PoolMonitor) monitorFactory.createPoolMonitor(installInfo);
                registerMonitor(poolMonitor);
                poolMonitor.start();
            }
        } catch (NotUniqueNameException ex) {
            traceWarning(installInfo.getParentNode(), installInfo.getName());
        } catch (InvalidNameException ex1) {
            traceError(installInfo.getParentNode(), installInfo.getName());
        }

        MappingTreeNode parent = null;
        try {
            parent = MonitorServiceRuntime.getMappedTree().search(
                         poolMonitor.getMonitorNode().getParent());
            MonitorServiceRuntime.getMappedTree().addSubnode(installInfo.getName(), poolMonitor.getMonitorNode(), parent, null, false);
        } catch (NullPointerException npe) {
            location.errorT("Cannot install pool monitor with name :[" + installInfo.getName() + "]");
            location.infoT(Util.getStackTraceAsString(npe));
        }
		return poolMonitor;
	}

	/**
	 * Removes both the mapped-tree entry and the monitor node; the persistence flag is passed
	 * through unchanged to the node factory.
	 */
	public static void uninstallSummary(ISummaryMonitorNode topDeletedNode, Boolean isRemovedFromCcmsPersistence) {
		uninstallSimpleNode(topDeletedNode, isRemovedFromCcmsPersistence);
	}

	/**
	 * Takes the same path as uninstallSummary.
	 */
	public static void uninstallObject(IObjectMonitorNode topDeletedNode, Boolean isCcmsPersistenceRemoved) {
    	uninstallSimpleNode(topDeletedNode, isCcmsPersistenceRemoved);
	}

	/**
	 * Looks up the attribute by name under parentNode and uninstalls it only through the node
	 * factory. Unlike uninstallSimpleNode, it does not remove any mapped-tree entry. Exceptions
	 * are logged with the parent's path rather than thrown.
	 */
	public static void uninstallAttribute(IMonitorNode parentNode, String monitorName, Boolean isCcmsPersistenceRemoved) {
        try {
            monitorNodeFactory.uninstallMonitorNode(parentNode.subNodeWithName(monitorName), isCcmsPersistenceRemoved);
        } catch (Exception exc) {
            location.errorT("Cannot unistall monitor node with name :[" + monitorName + "] and path ["
                + parentNode.getPath() + "]");
            location.infoT(Util.getStackTraceAsString(exc));
        }
    }
    
    /**
     * Removes every mapped-tree node owned by monitorOwner, starting at the root; the owner's
     * templates are deleted after the tree walk.
     */
    public static void uninstallMonitors(String monitorOwner, Boolean isCcmsPersistenceRemoved) {
        MappedTree m_tree = MonitorServiceRuntime.getMappedTree();
        
        uninstallMonitors(m_tree.getRootNode(), monitorOwner, isCcmsPersistenceRemoved);
        MonitorServiceRuntime.deleteTemplates(monitorOwner);
    }
    
    /**
     * A post-order walk: children are handled first, so a node's child count is checked only after
     * its owned descendants are gone. Example: summary S owned by "app" has attributes A1 owned by
     * "app" and A2 owned by "other". A1 is removed, A2 stays, and S keeps one child, so it is
     * kept. If both attributes belonged to "app", S would reach zero children and be removed too.
     */
    public static void uninstallMonitors(MappingTreeNode m_node, String monitorOwner, Boolean isCcmsPersistenceRemoved) {
        // Guards the entry call against a missing root; recursive calls pass only existing
        // children.
        if (m_node == null) {
            location.errorT("initial parameters of uninstallMonitorNode method");
            return;
        }
        // Children are copied to an array first, because removing a child in its own recursive
        // call changes m_node's child collection while the loop is running.
        Object[] childNodes = m_node.getChildren().toArray();
        for (int i = 0; i < childNodes.length; i++) {
            uninstallMonitors((MappingTreeNode)childNodes[i], monitorOwner, isCcmsPersistenceRemoved);
        }        
        // Every mapping node reached here must be a MonitorTreeNode; any other type throws
        // ClassCastException.
        IMonitorNode node = ((MonitorTreeNode)m_node).getMonitorObject();
        
        // A node whose monitor node has no parent is never removed, which keeps the root in place.
        if (node.getParent() != null
            && m_node.getChildren() != null) {
            // Only nodes that have no children after the recursion and have an owner set are
            // candidates. Nodes configured without an application name have owner "" and so match
            // only an empty monitorOwner.
            if (m_node.getChildCount() == 0
                && node.getOwner() != null) {
                // A null monitorOwner matches nothing, because equals(null) is false.
                if (node.getOwner().equals(monitorOwner)) {
                    // The mapped entry is detached from its mapped parent before the monitor node
                    // is uninstalled, the same order as in uninstallSimpleNode.
                    MappingTreeNode parent = MonitorServiceRuntime.getMappedTree().search(node.getParent());
                    location.infoT("Remove node:" + node.getPath() + " ,with owner: " + node.getOwner());                     
                    parent.remove(m_node);  
                    monitorNodeFactory.uninstallMonitorNode(node, isCcmsPersistenceRemoved);                      
                }
            } 
        }
    }

	/**
	 * Copies volatility, description, owner and configuration group from the installation info
	 * onto the node, sets its path, marks it configured, applies general properties to extended
	 * nodes, and adds it to CCMS last. installInfo must carry a configuration group with a
	 * description, or the first lines throw NullPointerException.
	 */
	public static void configureMonitorNode(IMonitorNode node, InstallationInfo installInfo) {
		SimpleConfigurationGroup group = installInfo.getConfigurationGroup();
		Description description = group.getDescription();
		String descriptionID = description.getID();
		String descriptionText = description.getText();
        String globalConfigurationGroupName = group.getGlobalConfigurationGroupName();
        String nodeOwner = null;
        
        // A missing application name becomes the empty owner, so uninstallMonitors with "" removes
        // such nodes.
        if (installInfo.getApplicationName() == null) {
            nodeOwner = "";
        } else {
            nodeOwner = installInfo.getApplicationName();
        }
        
		node.setVolatile(installInfo.isVolatile());
		node.setDescriptionID(descriptionID);
		node.setDescription(descriptionText);
        node.setOwner(nodeOwner);
        node.setConfigurationGroup(globalConfigurationGroupName);
		// setPath runs after owner and group are set and before the node is added to CCMS.
		node.setPath();
		node.setConfigured(true);

        // Only extended nodes accept general properties. A MonitorException from this step is
        // traced, and configuration continues.
        if (node instanceof IMonitorNodeExtended) {
            IMonitorNodeExtended extendedNode = (IMonitorNodeExtended) node;
            IGeneralProperties generalProperties = group.getGeneralProperties();
            try {
                extendedNode.setGeneralProperties(generalProperties);
            } catch (MonitorException e) {
                location.traceThrowableT(500, e.getMessage(), e);
            }
        }
        
        // The beInfo check avoids building the message string when info tracing is off.
        if (location.beInfo()) {
            location.infoT("Configure monitor node with path ["
                               + node.getPath() + "]");
        }

		// Called last, so CCMS receives the node with every property above already set.
		node.addToCcms();
	}

	/**
	 * Applies the data-collection settings first, then the group state, then the common
	 * configuration. A null dataCollection skips the collection settings, and a null collect
	 * period leaves the node's period unit and value untouched.
	 */
	public static void configureMonitorNode(IMonitorNode node, InstallationInfo installInfo, DataCollection dataCollection) {
        if (dataCollection!=null) {
            if (dataCollection.getCollectPeriod() != null) {
                node.setPeriodUnit(dataCollection.getCollectPeriod().getUnit());
                node.setPeriodValue(dataCollection.getCollectPeriod().getValue());
            }
            node.setReactOnCollectionFailure(dataCollection.getReactOnCollectionFailure());
            node.setDataCollectionType(dataCollection.getDataCollectionType());
        }
            // The group state is set even when dataCollection is null. The cast requires node to
            // be an AbstractMonitorNode, or ClassCastException is thrown.
            int groupState = installInfo.getConfigurationGroup().getState(); 
            ((AbstractMonitorNode)node).setGroupState(groupState);
		configureMonitorNode(node, installInfo);
	}

    /**
     * Drains the enumeration into an array in enumeration order; an empty enumeration yields a
     * zero-length array, and the enumeration is used up afterwards.
     */
    private static Object[] getObjectArray(Enumeration enumeration) {
        Vector vector = new Vector();

        while (enumeration.hasMoreElements()) {
            vector.addElement(enumeration.nextElement());
        }
        Object[] array = new Object[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            array[i] = vector.get(i);
        }
        return array;
    }
    
	// Checks whether a child of the given type may be placed under the parent node
	private static boolean isConsistent(IMonitorNode parentNode, int childType) {
		// Summary parents accept summaries, objects and templates but no direct attributes.
		// Example: installCacheMonitor under a summary checks TEMPLATE and gets true, while
		// installIntegerMonitor under the same summary checks ATTRIBUTE, gets false, and creates
		// nothing.
		if (parentNode instanceof SummaryMonitorNode) {
			switch (childType) {
				case SUMMARY: return true;
				case OBJECT: return true;
				case TEMPLATE: return true;
				default: return false;
			}
		} else if (parentNode instanceof ObjectMonitorNode) {
			switch (childType) {
				case ATTRIBUTE: return true;
				default: return false;
			}
		} else if (parentNode instanceof AttributeMonitorNode) {
			return false;
		} else {
			return false;
		}
	}
	
	/**
	 * The first matching instanceof branch picks the MBean interface, so branch order decides the
	 * interface for a monitor that implements several. The interface class is loaded on first use
	 * and cached in its static field. Returns the ObjectName built from the tree path.
	 */
	private static ObjectName registerMonitor(IMonitor monitor) {
		String treePath = monitor.getPath();
		// May be null when the path cannot form a valid ObjectName.
		ObjectName monitorName = getMonitorName(treePath);

		if (monitor instanceof StringMonitorMBean) {
			// Each branch uses the same pattern: the assignment inside the conditional stores the
			// loaded class, so later registrations skip Class.forName.
			registerMonitor(monitor, stringMonitorMBeanClass == null ? (stringMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.StringMonitorMBean")) : stringMonitorMBeanClass, monitorName);
		} else if (monitor instanceof StateMonitorMBean) {
			registerMonitor(monitor, stateMonitorMBeanClass == null ? (stateMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.StateMonitorMBean")) : stateMonitorMBeanClass, monitorName);
		} else if (monitor instanceof VariableStateMonitorMBean) {
			registerMonitor(monitor, variableStateMonitorMBeanClass == null ? (variableStateMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.VariableStateMonitorMBean")) : variableStateMonitorMBeanClass, monitorName);
		} else if (monitor instanceof TableMonitorMBean) {
			registerMonitor(monitor, tableMonitorMBeanClass == null ? (tableMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.TableMonitorMBean")) : tableMonitorMBeanClass, monitorName);
		} else if (monitor instanceof VersionMonitorMBean) {
			registerMonitor(monitor, versionMonitorMBeanClass == null ? (versionMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.VersionMonitorMBean")) : versionMonitorMBeanClass, monitorName);
		} else if (monitor instanceof ConfigurationMonitorMBean) {
			registerMonitor(monitor, configurationMonitorMBeanClass == null ? (configurationMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.ConfigurationMonitorMBean")) : configurationMonitorMBeanClass, monitorName);
		} else if (monitor instanceof AvailabilityMonitorMBean) {
			registerMonitor(monitor, availabilityMonitorMBeanClass == null ? (availabilityMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.AvailabilityMonitorMBean")) : availabilityMonitorMBeanClass, monitorName);
		} else if (monitor instanceof IntegerMonitorMBean) {
			registerMonitor(monitor, integerMonitorMBeanClass == null ? (integerMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.IntegerMonitorMBean")) : integerMonitorMBeanClass, monitorName);
		} else if (monitor instanceof LongMonitorMBean) {
			registerMonitor(monitor, longMonitorMBeanClass == null ? (longMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.LongMonitorMBean")) : longMonitorMBeanClass, monitorName);
		} else if (monitor instanceof FrequencyMonitorMBean) {
			registerMonitor(monitor, frequencyMonitorMBeanClass == null ? (frequencyMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.FrequencyMonitorMBean")) : frequencyMonitorMBeanClass, monitorName);
		} else if (monitor instanceof QualityRateMonitorMBean) {
			registerMonitor(monitor, qualityRateMonitorMBeanClass == null ? (qualityRateMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.QualityRateMonitorMBean")) : qualityRateMonitorMBeanClass, monitorName);
		} else if (monitor instanceof DurationMonitorMBean) {
			registerMonitor(monitor, durationMonitorMBeanClass == null ? (durationMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.DurationMonitorMBean")) : durationMonitorMBeanClass, monitorName);
		} else if (monitor instanceof CacheMonitorMBean) {
			registerMonitor(monitor, cacheMonitorMBeanClass == null ? (cacheMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.CacheMonitorMBean")) : cacheMonitorMBeanClass, monitorName);
		} else if (monitor instanceof PoolMonitorMBean) {
			registerMonitor(monitor, poolMonitorMBeanClass == null ? (poolMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.PoolMonitorMBean")) : poolMonitorMBeanClass, monitorName);
		} else if (monitor instanceof AbstractMonitorMBean) {
			registerMonitor(monitor, abstractMonitorMBeanClass == null ? (abstractMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.AbstractMonitorMBean")) : abstractMonitorMBeanClass, monitorName);
		} else if (monitor instanceof ObjectMonitorMBean) {
			registerMonitor(monitor, objectMonitorMBeanClass == null ? (objectMonitorMBeanClass = loadClass("com.sap.engine.services.monitor.mbeans.ObjectMonitorMBean")) : objectMonitorMBeanClass, monitorName);
		} else {
			// A monitor matching none of the interfaces is logged and left unregistered, but the
			// install method still starts and maps it.
			location.errorT("Cannot register monitor with name" + monitorName.getCanonicalName());
		}

		return monitorName;
	}

	/**
	 * Wraps the monitor so the MBean server exposes only the given interface, and registers it
	 * under monitorName. Without an MBean server nothing is registered and no error is logged.
	 */
	private static void registerMonitor(Object monitorInstance, Class monitorIF, ObjectName monitorName) {
		MBeanServer mbs = MonitorServiceRuntime.getMBeanServer();

		if (location.beInfo()) {
			location.infoT("Register in MBean Server monitor with name [" 
				+ monitorName + "]");
		}
        
        if (mbs != null) {
			try {
				mbs.registerMBean(new StandardMBeanWrapper(monitorInstance, monitorIF), monitorName);
			} catch (JMException ex) {
				location.errorT("Cannot register MBean with name [" + monitorName + "] to MBean server");
                location.infoT(Util.getStackTraceAsString(ex));
            }
		}
	}

	/**
	 * Quotes the tree path with ObjectName.quote so characters that are special in ObjectName
	 * values, such as commas, colons and equals signs, become legal; for example, a path a,b is
	 * wrapped in double quotes. Returns null if the factory still rejects the name.
	 */
	private static ObjectName getMonitorName(String monitorName) {
		ObjectName monitorObjName = null;
		try {
			monitorObjName = ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(monitorName), null, null);
		} catch (MalformedObjectNameException ex) {
			location.errorT("Wrong Object name for monitor with name: ["
								+ monitorName + "]");
            location.infoT(Util.getStackTraceAsString(ex));
		}
		return monitorObjName;
	}

	/**
	 * The mapped-tree entry is removed before the monitor node. If search or removeSubnode throws,
	 * the monitor node is not uninstalled. Errors are logged unless the node's trimmed name is
	 * "Root", so failures on the root stay silent.
	 */
	private static void uninstallSimpleNode(IMonitorNode topDeletedNode, Boolean isRemovedFromCcmsPersistence) {
		try {
            MappedTree m_tree = MonitorServiceRuntime.getMappedTree(); 
            m_tree.removeSubnode(m_tree.search(topDeletedNode)); 
			monitorNodeFactory.uninstallMonitorNode(topDeletedNode, isRemovedFromCcmsPersistence);
		} catch (Exception exc) {
            if (!topDeletedNode.getName().trim().equals("Root")) {
                location.errorT("Cannot unistall monitor node with name :["
                                    + topDeletedNode.getName() + "]");
                location.infoT(Util.getStackTraceAsString(exc));
            }
		}
	}

	/**
	 * Warning for a duplicate name; the parent's path is included when a parent is known.
	 */
	private static void traceWarning(IMonitorNode parent, String name) {
		if (parent != null) {
			location.warningT("NotUniqueNameException: name ["
								  + name
								  + "] is not an unique name for a monitor node for a parent with path ["
								  + parent.getPath() + "]");
		} else {
			location.warningT("NotUniqueNameException: name ["
								  + name
								  + "] is not an unique name for a monitor node.The parent is null.");
		}
	}

	/**
	 * Same structure as traceWarning, at error level, for names rejected as invalid.
	 */
	private static void traceError(IMonitorNode parent, String name) {
		if (parent != null) {
			location.errorT("InvalidNameException: name ["
								+ name
								+ "] is not a valid name for a monitor node for a parent with path ["
								+ parent.getPath() + "]");
		} else {
			location.errorT("InvalidNameException: name ["
								+ name
								+ "] is not a valid name for a monitor node.The parent is null.");
		}
	}

    
    // Lazily loaded MBean interface classes used for registration
    static Class stringMonitorMBeanClass;
    /**
     * Each field stays null until registerMonitor first needs that interface. The fields have
     * package visibility, so other classes in this package can read or assign them.
     */
    static Class stateMonitorMBeanClass;
    static Class variableStateMonitorMBeanClass;
    static Class tableMonitorMBeanClass;
    static Class versionMonitorMBeanClass;
    static Class configurationMonitorMBeanClass;
    static Class availabilityMonitorMBeanClass;
    static Class integerMonitorMBeanClass;
    static Class longMonitorMBeanClass;
    static Class frequencyMonitorMBeanClass;
    static Class qualityRateMonitorMBeanClass;
    static Class durationMonitorMBeanClass;
    static Class cacheMonitorMBeanClass;
    static Class poolMonitorMBeanClass;
    static Class abstractMonitorMBeanClass;
    static Class objectMonitorMBeanClass;
    
    /**
     * Uses Class.forName, so the class is resolved through this class's loader. A
     * ClassNotFoundException becomes NoClassDefFoundError, an Error that the install methods'
     * catch clauses do not intercept.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
