/*
 * Dispatcher-node variant of MonitorServiceRuntime, kept as a static singleton that createInstance
 * builds once and deleteInstance clears. On construction it passes type 0 to the base class and
 * stores the registry's "jmx" service interface in the shared static MBean server field. Its
 * service context and CCMS connector info come from the owning frame.
 */
package com.sap.engine.services.monitor.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.services.monitor.agent.server.J2EEServerAgentImpl;
import com.sap.engine.services.monitor.common.CcmsConnectorInfo;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;

import javax.management.MBeanServer;

/**
 * Monitoring service runtime of the dispatcher node.
 */
public class MonitorServiceDispatcherRuntime extends MonitorServiceRuntime {
	private MonitorDispatcherFrame m_dispatcherFrame;
	
	/**
	 * Built by createInstance and cleared by deleteInstance from the frame's stop.
	 */
	private static MonitorServiceDispatcherRuntime instance = null;

	private MonitorServiceDispatcherRuntime(
			MonitorDispatcherFrame frame, 
			ServiceState serviceState, 
			SystemMonitor systemMonitor, 
			int nodeId, 
			String clusterName
	) {
		// The frame field must be set before accessMBeanServer, because that method reaches the
		// context through getServiceContext and the frame.
		super(serviceState, systemMonitor, 0, nodeId, clusterName); 
		
		m_dispatcherFrame = frame;
		accessMBeanServer();
	}
	
	public static MonitorServiceDispatcherRuntime getInstance() {
		return instance;
	}
	
	/**
	 * When an instance already exists, the arguments are ignored and the existing instance is
	 * returned.
	 */
	public static MonitorServiceDispatcherRuntime createInstance(MonitorDispatcherFrame frame, ServiceState serviceState, SystemMonitor systemMonitor, int nodeId, String clusterName) {
		if ( instance == null ) {
			instance = new MonitorServiceDispatcherRuntime(frame, serviceState,
						 systemMonitor, nodeId, clusterName);
		}	
		return instance;
	}
	
	public void assureAgentIsRegistered() {
		J2EEServerAgentImpl.assureAgentIsRegistered();
	}

	protected ServiceContext getServiceContext(){
		return m_dispatcherFrame.getServiceContext();
	}

	
	protected int getType() {
		// Matches the type passed to the base constructor.
		return 0;
	}
	
	protected void accessMBeanServer() {
		CommunicationServiceContext servCtx = (CommunicationServiceContext)getServiceContext();
		ServiceContainerContext contCtx = servCtx.getContainerContext();
		// Static, so the assignment affects every MonitorServiceRuntime.
		com.sap.engine.services.monitor.common.MonitorServiceRuntime.mbs = 
			(MBeanServer)contCtx.getObjectRegistry().getServiceInterface("jmx");
	}
	
	protected CcmsConnectorInfo getCcmsConnectorInfo() {
		CommunicationServiceContext commServCtx = (CommunicationServiceContext) getServiceContext();
		return new CcmsConnectorInfo(commServCtx);
	}
	
	protected static void deleteInstance(){
		instance = null;
	}
}
