/*
 * Package-private factory that builds type metadata for a connection type. Type 1 creates a
 * JcoBaseTypeDescriptor, type 2 an XmlBaseTypeDescriptor, and any other value throws a
 * RuntimeException. Both variants receive the XSDL type, qualified name parts, element and
 * attribute counts, Java class and metadata XML.
 */
package com.sap.aii.proxy.framework.core;

class BaseTypeDescriptorFactory
{
	static BaseTypeDescriptor createNewBaseTypeDescriptor(int xsdlType,
														  String namespace,
														  String localName,
														  int numberOfElements,
														  int numberOfAttributes,
														  Class javaClass,
														  final int connectionType,
										   		  		  String abapName,
								   		  		  		  int byteLength1,
								   		  		  		  int byteLength2,
								   		  		  		  int byteLength4,
								   		  		  		  String metadataXml)
	{
		BaseTypeDescriptor baseTypeDescriptor = null;
		
		switch (connectionType)
		{
			case 1 :
				baseTypeDescriptor = new JcoBaseTypeDescriptor(xsdlType,namespace,localName,numberOfElements,numberOfAttributes,javaClass,abapName,byteLength1,byteLength2,byteLength4,metadataXml);
				break;
			case 2 :
				// The XML variant does not receive abapName or the three byte lengths; only the
				// Jco variant uses them.
				baseTypeDescriptor = new XmlBaseTypeDescriptor(xsdlType,namespace,localName,numberOfElements,numberOfAttributes,javaClass,metadataXml);
				break;
			default :
				throw new RuntimeException("Implementation of BaseTypeDescriptor missing");
		}
		
		return baseTypeDescriptor;
	}
}
