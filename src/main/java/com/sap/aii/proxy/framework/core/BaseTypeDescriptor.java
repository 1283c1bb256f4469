/*
 * Serializable metadata for a type: attribute and element counts, lookup from name to index,
 * properties for each index, its qualified WSDL name, Java class and XSDL type code.
 */
package com.sap.aii.proxy.framework.core;

import java.io.Serializable;

public interface BaseTypeDescriptor extends Serializable
{
	public int	getAttributeCount();
	public int getAttributeIndex(String attributeName);
	public XsdlAttributeProperties getAttributeProperties(int nr);
	public int getElementCount();
	public int getElementIndex(String elementName);
	public XsdlElementProperties getElementProperties(int nr);
	public QName getWsdlName();
	public Class getJavaClass();
	public int getXsdlType();
}
