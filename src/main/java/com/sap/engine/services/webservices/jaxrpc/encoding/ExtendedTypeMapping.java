package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.DBaseType;

import java.util.Enumeration;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;

/** 
 * Extended J2EE-compliant interface for accessing type mapping information.
 * 
 * @see javax.xml.rpc.encoding.TypeMapping
 */
public interface ExtendedTypeMapping extends TypeMapping {
	
	/**
	 * Registers a java-to-xml type mapping in this TypeMapping. 
	 * 
	 * @param xmlType the xmlType instance
	 * @param xmlTypeMapping the XMLTypeMapping instance
	 */	
	void addXmlTypeMapping(QName xmlType, XMLTypeMapping xmlTypeMapping);
	
	/**
	 * Returns the XMLTypeMapping instance for the given xmlType or null.
	 * 
	 * @param xmlType the xmlType instance
	 */
	XMLTypeMapping getXmlTypeMapping(QName xmlType);
	
	/**
	 * Get the type for the element with the given qname or null if there 
	 * is no type registered for the given qname.
	 * 
	 * @param elementQName the QName instance
	 */
	QName getTypeForElement(QName elementQName);
	
	/**
	 * Return an enumeration of registered element names by the user.
	 * For each element name the method getTypeForElement(QName) can return valid result.
	 */
	Enumeration getRegisteredElementNames();
	
	/**
	 * Register type for the element with the given qname.
	 * 
	 * @param elementQName the QName instance of the element
	 * @param complexType the QName instance of the complex type
	 */
	void setTypeForElement(QName elementQName, QName complexType);
	
	/**
	 * Remove the registered complex type for the element with the given qname.
	 * 
	 * @param elementQName the QName instance of the element
	 */
	void removeElement(QName elementQName);
	
	/**
	 * Returns the SDFactoryRegistry instance for this TypeMapping.
	 */
	SDFactoryRegistry getSDFactoryRegistry(); 
	
	/** 
	 * Returns the java type registered for the given xml schema type 
	 * or null if there is no registered java type for this xml type.
	 * 
	 * @param typeQName the xml type instance
	 */
	String getDefaultJavaType(QName typeQName);
	
	/**
	 * Registers the default java type for the given xml type. 
	 *
	 * @param schemaType the xml type instance
	 * @param javaTypeName the java type name
	 */
	void registerDefaultJavaType(QName schemaType, String javaTypeName);
	
	/** 
	 * Removes the registered java type for the given xml type.
	 *
	 * @param schemaType the xml type instance
	 */
	void removeDefaultJavaType(QName schemaType);
	
	/** 
	 * Returns an enumeration of all registered by the user schema types. 
	 * For each schema type, method getDefaultJavaType() will return valid result.
	 */
	Enumeration getRegisteredSchemaTypes();
	
	/** 
	 * Returns the xml type for the given
	 * java type or null if there is no registered xml type for that java type.
	 *
	 * @param javaClassName the java type name
	 */
	QName getDefaultSchemaType(String javaClassName);
	
	/** 
	 * Removes the registered xml type for the given java type.
	 *
	 * @param javaClassName the java type name
	 */
	void removeDefaultSchemaType(String javaClassName);
	
	/**
	 * Registers the default xml type for the given java type.
	 *
	 * @param javaClassName the java type name
	 * @param schemaType the xml type instance
	 */
	void registerDefaultSchemaType(String javaClassName, QName schemaType);
	
	/** 
	 * Returns an enumeration of all registered by the user java types. 
	 * For each java type, method getDefaultSchemaType() will return valid result.
	 */
	Enumeration getRegisteredJavaTypes();
	
	/** 
	 * Resets this extended type mapping, i.e. removes all registered relationships.
	 */
	void clear();
	
	/** 
	 * Initializes the relations of this type mapping. 
	 */
	void initializeRelations();
	
	/** 
	 * Registers metadata with this type mapping.
	 */
	void registerTypeMetadata(DBaseType type);
	
	/** 
	 * Returns the metadata instance for the given soap type QName or
	 * null if it was not registered in this type mapping.
	 */
	DBaseType getTypeMetadata(QName typeName);
	
	/** 
	 * Returns the default java class for the given xml type.
	 */
	Class getDefaultJavaClass(QName schemaType);
	
	/** 
	 * Returns the ClassInfo describing the fields of the given java class.
	 */
	ClassInfo getClassInfo(
			Class javaClass, 
			AttributeInfo[] ainfo, 
			FieldInfo[] finfo);	
}
