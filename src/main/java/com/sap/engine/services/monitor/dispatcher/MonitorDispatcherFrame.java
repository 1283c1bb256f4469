/*
 * Runs the monitoring service on a dispatcher node. start creates the singleton dispatcher runtime
 * and registers the management interface, CCMS connector settings, top tree nodes, the
 * "tc~monitoring~api" provider and a container event listener limited to "shell", then writes a
 * process-monitor template file. The runtime is initialized and run only later, in
 * containerStarted. When the shell interface appears, the monitor commands are registered and
 * their id is kept for stop. Property changes from both setters go through changeProperties, which
 * updates the runtime, the history mode of performance monitors and the CCMS connector in that
 * order.
 */
package com.sap.engine.services.monitor.dispatcher;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.frame.CommunicationFrameAdaptor;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.interfaces.monitor.MonitorContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.common.MonitorRuntimeControlImpl;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.History;
import com.sap.engine.services.monitor.config.PerformanceMonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.install.MonitorContextImpl;
import com.sap.engine.services.monitor.shell.ChangeDescriptionCommand;
import com.sap.engine.services.monitor.shell.ChangeGeneralPropertiesCommand;
import com.sap.engine.services.monitor.shell.ChangePeriodCommand;
import com.sap.engine.services.monitor.shell.ChangeReactOnFailureCommand;
import com.sap.engine.services.monitor.shell.ChangeStatesCommand;
import com.sap.engine.services.monitor.shell.ChangeThresholdsCommand;
import com.sap.engine.services.monitor.shell.ListMonitorTreeCommand;
import com.sap.engine.services.monitor.shell.MonitorInfoCommand;
import com.sap.engine.services.monitor.shell.PersistMonitoringDataCommand;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.management.ObjectName;

public class MonitorDispatcherFrame extends CommunicationFrameAdaptor implements ContainerEventListener {

	/**
	 * Set by start and cleared by stop. The property-change paths check it for null, so a change
	 * made before start or after stop only reaches the runtime's own settings when a runtime
	 * exists.
	 */
	private MonitorServiceRuntime m_serviceRuntime;
	private CommunicationServiceContext serviceContext = null;
	private Properties properties = null;
	private ServiceState serviceState = null;
	/**
	 * Id returned by the shell's registerCommands in interfaceAvailable, which stop passes back to
	 * unregister the commands; it stays 0 if the shell never became available.
	 */
	private int shellCommandId = 0;

	private static final Location location = Location.getLocation(MonitorDispatcherFrame.class);

	/**
	 * Both try blocks trace or log their exception without rethrowing it, so start never fails
	 * with a ServiceException. A template-file failure does not undo the registrations made in the
	 * first block.
	 */
	public void start() throws ServiceException {
		try {
			serviceState = this.getServiceContext().getServiceState();
			serviceContext = this.getServiceContext();
			int nodeId = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
			String clusterName = serviceContext.getClusterContext().getClusterMonitor().getClusterName();
			// createInstance returns an existing instance unchanged. A fresh runtime is built only
			// after stop has called deleteInstance.
			m_serviceRuntime = MonitorServiceDispatcherRuntime.createInstance(this, serviceState,
								serviceContext.getContainerContext().getSystemMonitor(), 
								nodeId, clusterName);
											
			
			serviceState.registerManagementInterface(new MonitorRuntimeControlImpl(m_serviceRuntime));
			// Applies the current service properties to the connector at once;
			// changeCCMSConnectorProperties reapplies them after each change.
			m_serviceRuntime.manageCCMSConnector(serviceState.getProperties());			
			
			//Registration of top nodes for monitor tree
			m_serviceRuntime.installTopNodes();
			
			// stop unregisters the same "tc~monitoring~api" name, so the two strings must stay
			// equal.
			ObjectRegistry registry = serviceContext.getContainerContext().getObjectRegistry();
			MonitorContext monitorContext = new MonitorContextImpl(m_serviceRuntime);
			registry.registerInterfaceProvider("tc~monitoring~api", monitorContext);
			// The mask and the one-name set are passed unchanged to the container; of the
			// resulting callbacks, only interfaceAvailable for "shell" does any work here.
			int mask = 65;
			Set names = new HashSet(1);
			names.add("shell");
			this.getServiceContext().getServiceState().registerContainerEventListener(mask, names, this);
		} catch (Exception e) {
			location.traceThrowableT(500, e.getMessage(), e);
		}
		
		// Kept in its own try so that the template file is still attempted when the registration
		// block failed.
		try {
			registerSAPOsColTemplates();
		} catch (Exception e) {
			Category.SYSTEM.logThrowableT(500, location, "registerSAPOsColTemplates()", 
								"Could not create template file for monitoring via SapOsCol engine processes.", new Object[] {this}, e);
		}
	}
	
	/**
	 * The singleton is deleted so that the next start builds a new runtime. Shell commands are
	 * unregistered only when the shell interface reports status 11 and the registry still provides
	 * it.
	 */
	public void stop() {
		if (m_serviceRuntime != null) { 
			m_serviceRuntime.stop();
		}
		
	
		this.serviceContext.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("tc~monitoring~api");
		this.serviceState.unregisterManagementInterface();
		this.serviceState.unregisterContainerEventListener();
		MonitorServiceDispatcherRuntime.deleteInstance();
		this.m_serviceRuntime = null;
		if(serviceContext.getContainerContext().getSystemMonitor().getInterface("shell").getStatus() == 11) {
			com.sap.engine.interfaces.shell.ShellInterface shellInterface = (com.sap.engine.interfaces.shell.ShellInterface) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("shell");
			if (shellInterface != null) {
				shellInterface.unregisterCommands(shellCommandId);
			}
		}
	}
	
	/**
	 * Rejects null. The result comes from the runtime's changeProperties, or is true when there is
	 * no runtime. The history and connector updates run whatever that result is.
	 */
	public boolean changeProperties(Properties properties) throws IllegalArgumentException {
		
		if ( properties == null ) {
			throw new IllegalArgumentException("The modified properties cannot be null.");
		}
		
		final String METHOD_SIGNATURE = "changeProperties(Properties)";
		
		if (location.beInfo()) {
			
			final String msg = "The properties of the Monitoring service have been changed. Applying changes.";
			location.infoT(METHOD_SIGNATURE, msg);
			
			
			// The full property dump is written only when debug tracing is on.
			if (location.beDebug()) {
				final String debugMsg = "Modified service properties: "+properties;
				location.debugT(METHOD_SIGNATURE, debugMsg);
			}
		}
		
		boolean result = true;
		if ( m_serviceRuntime != null ) {
			result = m_serviceRuntime.changeProperties(properties);
		}
		
		changeMonitorsRuntimeProperties(properties);
		changeCCMSConnectorProperties(properties);
		return result;
	}
	
	/**
	 * Changes the runtime properties of the CCMS connector.
	 * 
	 * @param properties the modified service properties
	 */
	private void changeCCMSConnectorProperties(Properties properties) {
		if ( properties != null) {
			if ( m_serviceRuntime != null ) {
				m_serviceRuntime.manageCCMSConnector(properties);
			}
		}
	}
	
	/**
	 * Changes the runtime properties of Monitors. That is, only the "Keep monitoring data
	 * in history" property.
	 * 
	 * @param properties the modified service properties
	 */
	private void changeMonitorsRuntimeProperties(Properties properties) {
		
		// Only the "history" key matters. A case-insensitive "true" enables history and any other
		// value disables it, so "TRUE" gives true and "yes" gives false. When the key is absent,
		// nothing changes.
		if ( properties != null) {
			
			if ( m_serviceRuntime != null ) {
				//keep monitoring data in history property
				String history = properties.getProperty("history");
				if ( history != null ) {
					boolean keepHistory = "true".equalsIgnoreCase(history);
					
					//If the history value is the same - do not reset monitors
					if ( m_serviceRuntime.compareHistoryMode(keepHistory, false) == true) {
						return;
					}
					
					// Walks every node under "/Root". Null nodes and nodes without a monitor
					// object are skipped. Only performance monitors whose group is a
					// PerformanceMonitorConfigurationGroup are updated.
					List monitors = MonitorServiceRuntime.getMappedTree().getSubtreeAsList("/Root");
					Iterator iter = monitors.iterator();
					MappingTreeNode treeNode;
					MonitorTreeNode globalTreeNode;
					IMonitorNode monitor;
					IPerformanceMonitorNode perfMonitor;
					while(iter.hasNext()){
						treeNode = (MappingTreeNode) iter.next();
						if(treeNode == null){
							continue;
						}
						globalTreeNode = (MonitorTreeNode) treeNode;
						monitor = globalTreeNode.getMonitorObject();
						if(monitor == null){
							continue;
						}
						String confGroupName = null;
						SimpleConfigurationGroup group = null;
						if(monitor instanceof IPerformanceMonitorNode){
							perfMonitor = (IPerformanceMonitorNode) monitor;
							confGroupName = perfMonitor.getConfigurationGroup();
							group = MonitorServiceRuntime.getGroup(confGroupName);
							if(group != null && group instanceof PerformanceMonitorConfigurationGroup){
								PerformanceMonitorConfigurationGroup perfGroup = (PerformanceMonitorConfigurationGroup) group;
								History groupHistory = perfGroup.getHistory();
								if(groupHistory != null){
									// The averaging mode comes from the group's history settings;
									// when the group has none, 1 is passed instead.
									perfMonitor.setKeepingHistory(keepHistory, groupHistory.getAveragingMode(), false);
								}else{
									perfMonitor.setKeepingHistory(keepHistory, 1, false);
								}
							}
						}
					}
				}
			}
		}
	}
	

	/**
	 * Must run after start has created the runtime. Reads the current properties, then runs init,
	 * run and agent registration in that order; any Throwable is only traced.
	 */
	public void containerStarted() {
		try {
			properties = serviceState.getProperties();
			m_serviceRuntime.init(properties);
			m_serviceRuntime.run();
			m_serviceRuntime.assureAgentIsRegistered();
		} catch (Throwable e) {
			location.traceThrowableT(500, e.getMessage(), e);
		}
	}
	
	public void beginContainerStop() {
	}

	public void serviceStarted(String serviceName, Object serviceInterface) {
	}

	public void serviceNotStarted(String serviceName) {
	}

	public void beginServiceStop(String serviceName) {
	}

	public void serviceStopped(String serviceName) {
	}
	
	public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
		if ( interfaceName.equals("shell" ) ) {
			com.sap.engine.interfaces.shell.ShellInterface shellInterface = (com.sap.engine.interfaces.shell.ShellInterface)interfaceImpl;
			// Keeps the id so that stop can remove the same command set.
			shellCommandId = shellInterface.registerCommands(getMonitorCommands());
		}
	}
	
	/**
	 * Builds new command objects on each call, all sharing the service context captured in start.
	 */
	private Command[] getMonitorCommands() {
		return new Command[]{ 
										new ListMonitorTreeCommand(serviceContext),
										new MonitorInfoCommand(serviceContext),
										new ChangeThresholdsCommand(serviceContext), 
										new ChangeDescriptionCommand(serviceContext),
										new ChangePeriodCommand(serviceContext),
										new ChangeReactOnFailureCommand(serviceContext),
										new ChangeStatesCommand(serviceContext),
										new ChangeGeneralPropertiesCommand(serviceContext),
										new PersistMonitoringDataCommand(serviceContext)
									}; 
	}

	public void interfaceNotAvailable(String interfaceName) {
	}

	public void markForShutdown(long timeout) {}
	
	public boolean setServiceProperties(Properties properties) {
		return changeProperties(properties);
	}

	/**
	 * Works on a clone of the stored properties, so the stored object is not modified. It adds the
	 * one pair and passes the complete set, so changeProperties sees every property, not only the
	 * new one.
	 */
	public boolean setServiceProperty(String name, String value) {
		Properties currentProperties = getServiceContext().getServiceState().getProperties();
		Properties properties = (Properties)currentProperties.clone();
		properties.put(name, value);
		return changeProperties(properties);
	}
	
	/**
	 * Throws when the DIR_PERF parameter is missing or empty. The file path is
	 * DIR_PERF/procmon/J2EE_<SAPSYSTEMNAME>_<SAPSYSTEM>_procmon.ini; for example, name ABC and
	 * number 00 give J2EE_ABC_00_procmon.ini. A missing system property appears as "null" in the
	 * path and templates.
	 */
	protected void registerSAPOsColTemplates() throws Exception {
		String dir = JStartupFramework.getParam("DIR_PERF");
		if (dir == null || dir.length() == 0)
			throw new Exception("Directory does not exists.");
		String sapSystem = System.getProperty("SAPSYSTEM");
		String sapSystemName = System.getProperty("SAPSYSTEMNAME");
		String userName = System.getProperty("user.name");
		File file = new File(dir + File.separator + "procmon" + File.separator 
				+ "J2EE_" + sapSystemName + "_" + sapSystem + "_procmon.ini");
		// An existing file is kept unless the runtime's overwrite flag is set.
		if (!MonitorServiceRuntime.isProcmonOverwrite && file.exists()) {
			return;
		}
		
		//create the templates
		String dispacherTemplate = "*jlaunch*-DSAPINFO=" + sapSystemName + "_" + sapSystem + "_dispatcher* USER=" + userName
			+ " MTE_NAME=" + sapSystemName + "_" + sapSystem + "_dispatcher MTE_CLASS=J2EE_PROC_DISPA CUSTOMGROUP=J2EE_PROC_DISPA";
		String serverTemplate = "*jlaunch*-DSAPINFO=" + sapSystemName + "_" + sapSystem + "_server* USER=" + userName
			+ " MTE_NAME=" + sapSystemName + "_" + sapSystem + "_server MTE_CLASS=J2EE_PROC_SERV CUSTOMGROUP=J2EE_PROC_SERV";
		String sdmTemplate = "*jlaunch*-DSAPINFO=" + sapSystemName + "_" + sapSystem + "_sdm* USER=" + userName
			+ " MTE_NAME=" + sapSystemName + "_" + sapSystem + "_sdm MTE_CLASS=J2EE_PROC_SDM CUSTOMGROUP=J2EE_PROC_SDM";
		//write to file
		RandomAccessFile raf = null;
		// An open failure is rethrown with its message, and write failures propagate. A failure
		// while closing is only traced at debug level, so it never hides the write result.
		try {
			raf = new RandomAccessFile(file, "rw");
		} catch (Exception e) {
			throw new Exception("Could not create SAPOsCol template file. " + e.getMessage());
		}
		try {
			createNewSapOsColTemplateFile(raf, dispacherTemplate, serverTemplate, sdmTemplate);
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
				if (location.beDebug()) {
					location.debugT(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Truncates the file and writes a $PROC header, the dispatcher and server lines with CRLF
	 * endings, and the sdm line only when the instance MBean's "Central" attribute is true. It
	 * then ends with "$" and no newline. If the lookup fails, the sdm line is skipped and the
	 * failure is traced at debug level. Bytes use the platform default charset.
	 */
	protected void createNewSapOsColTemplateFile(RandomAccessFile raf, String dispacherTemplate, 
			String serverTemplate, String sdmTemplate) throws Exception {
		raf.seek(0);
		raf.setLength(0);
		raf.write("$PROC\r\n".getBytes());
		raf.write((dispacherTemplate + "\r\n").getBytes());
		raf.write((serverTemplate + "\r\n").getBytes());
		//if central - write also sdmTemplate
		Boolean central = new Boolean("false");
		try {
			ObjectName instanceON = ObjectNameFactory.getNameForServerChild("SAP_J2EEInstance", "local", null);
			central = (Boolean)MonitorServiceRuntime.getMBeanServer().getAttribute(instanceON, "Central");
			if (central.booleanValue()) {
				raf.write((sdmTemplate + "\r\n").getBytes());
			}
		} catch (Exception e) {
			if (location.beDebug()) {
				location.debugT("Could not determine if the instance is central or not for SapOsColTemplate." 
					+ e.getMessage());
			}
		}
		raf.write("$".getBytes());
	}

}
