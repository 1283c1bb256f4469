/*
 * Serializable description of a proxy: per-method WSDL names, argument and result class names, and
 * which connection kind it serves.
 */
package com.sap.aii.proxy.framework.core;

import java.io.Serializable;

public interface BaseProxyDescriptor extends Serializable
{
	public String getWsdlName(String methodName); 
	public String getArgumentClassName(String methodName);
	public String getResultClassName(String methodName);
	public boolean isXml();
	public boolean isJco();
}
