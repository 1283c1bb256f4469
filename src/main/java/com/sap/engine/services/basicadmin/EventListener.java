/*
 * Forwards container events to the admin frame so that MBeans follow components at runtime.
 * Management interface events map to runtime service MBeans, and component deploy and undeploy map
 * to interface, library or service MBeans.
 */
package com.sap.engine.services.basicadmin;

import com.sap.engine.frame.container.event.AdminContainerEventListenerAdapter;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.state.ManagementInterface;

public class EventListener extends AdminContainerEventListenerAdapter{
	
	private BasicadminServiceFrameImpl frame = null;
	private SystemMonitor systemMonitor = null;
	
	 public EventListener(BasicadminServiceFrameImpl frame, SystemMonitor systemMonitor){
		this.frame = frame;
		this.systemMonitor = systemMonitor;
	}
	
	public void managementInterfaceRegistered(String serviceName, ManagementInterface managementInterface){
		frame.registerRuntimeServiceMBean(serviceName, managementInterface);
	}
	
	public void managementInterfaceUnregistered(String serviceName){
		frame.unregisterRuntimeServiceMBean(serviceName);
	}
	
	/**
	 * Types 0, 1 and 2 pick interface, library and service. The component object is looked up by
	 * name in the system monitor before it is registered, and any other type is ignored.
	 */
	public void componentRegistered(String componentName, byte componentType){
		switch(componentType){
		  case 0: // interface
		  	frame.registerInterfaceMBean(systemMonitor.getInterface(componentName));
		  	break;
		  case 1: // library
		    frame.registerLibraryMBean(systemMonitor.getLibrary(componentName));
		    break;
		  case 2: // service
		  	frame.registerStandardServiceMBean(systemMonitor.getService(componentName));
		  	break;
		  default: //do nothing
		}	  
	}	
	
	/**
	 * Undeploy works from the name alone, using the same type codes as componentRegistered.
	 */
	public void beginComponentUndeploy(String componentName, byte componentType){
		switch(componentType){
		  case 0: // interface
		  	frame.unregisterInterfaceMBean(componentName);
		  	break;
		  case 1: // library
			frame.unregisterLibraryMBean(componentName);
			break;
		  case 2: // service
			frame.unregisterStandardServiceMBean(componentName);
			break;
		  default: //do nothing
		}	 		
	}
}
