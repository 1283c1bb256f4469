/*
 * Declares six methods that return ManagementInterface proxies for an interface name. Half take an
 * int interface type and the "Current" variants take none; further overloads add either a Class or
 * a ClassLoader for the component's API. Every method reports failure as AdminException.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.adminadapter.exception.AdminException;

/**
 * Automatically generates a ManagementInterface Proxy.
 */
public interface ManagementInterfaceProxyFactory{
	
	public ManagementInterface generateManagementInterfaceProxy(int itfType, String ifcName) throws AdminException;
	public ManagementInterface generateCurrentManagementInterfaceProxy(String ifcName) throws AdminException;
	public ManagementInterface generateManagementInterfaceProxy(int itfType, String ifcName, Class compsAPIClass) throws AdminException;
	public ManagementInterface generateCurrentManagementInterfaceProxy(String ifcName, Class compsAPIClass) throws AdminException;
	public ManagementInterface generateManagementInterfaceProxy(int itfType, String ifcName, ClassLoader compsAPICl) throws AdminException;
	public ManagementInterface generateCurrentManagementInterfaceProxy(String ifcName, ClassLoader compsAPICl) throws AdminException;
	
}
