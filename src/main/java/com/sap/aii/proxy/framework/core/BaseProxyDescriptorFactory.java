/*
 * Creates a proxy descriptor for connection type 1 with JcoBaseProxyDescriptor, or type 2 with
 * XmlBaseProxyDescriptor. Any other type throws a RuntimeException.
 */
package com.sap.aii.proxy.framework.core;

public class BaseProxyDescriptorFactory
{
	public static BaseProxyDescriptor createNewBaseProxyDescriptor(
		String  wsdlName, 
		String  methodsAndTypes[][][],
		final int connectionType)
	{
		// Forwards with a null proxy class. A String[][][] is accepted where Object[][][] is
		// expected because Java arrays are covariant.
		return createNewBaseProxyDescriptor(wsdlName,methodsAndTypes,connectionType,null);
	}
	public static BaseProxyDescriptor createNewBaseProxyDescriptor(
		String  wsdlName, 
		Object  methodsAndTypes[][][],
		final int connectionType,
		Class   proxyClass)
	{
		BaseProxyDescriptor baseProxyDescriptor = null;
		
		switch (connectionType)
		{
			case 1 :
				baseProxyDescriptor = new JcoBaseProxyDescriptor(wsdlName,methodsAndTypes,proxyClass);
				break;
			case 2 :
				// The proxy class is handed only to the Jco variant.
				baseProxyDescriptor = new XmlBaseProxyDescriptor(wsdlName,methodsAndTypes);
				break;
			default :
				throw new RuntimeException("Implementation of BaseProxyDescriptor missing");
		}
		
		return baseProxyDescriptor;
	}
}
