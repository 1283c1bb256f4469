package com.sap.engine.services.webservices.jaxrpc.schema2java;

import javax.xml.namespace.QName;

/**
 * Customization record for one XML attribute: its XML name, the Java variable and type it maps to,
 * and whether it becomes a public field or a getter/setter pair.
 */
public class AttributeMapping extends CustomizationType {
	private QName xmlName;
	private String javaVarName;
	private boolean dataMember;
	
	/**
	 * Schema type of the attribute; kept apart from the Java type name, which may be set on its
	 * own.
	 */
	private QName typeReference;

	private String javaTypeName;
	public String getJavaTypeName() {
		return javaTypeName;
	}
	public void setJavaTypeName(String javaTypeName) {
		this.javaTypeName = javaTypeName;
	}
	
	/**
	 * Always returns ATTRIBUTE_MAPPING, so callers can branch on the kind without instanceof.
	 */
	public int getType() {
		return ATTRIBUTE_MAPPING;
	}
	
	/**
	 * Returns if this field should be declared as a public member. It returns
	 * false when a getter/setter pair should be used.
	 * 
	 */
	public boolean isDataMember() {
		return dataMember;
	}
	
	/**
	 * Returns the Java variable name that corresponds to this xml attribute.
	 * 
	 */
	public String getJavaVarName() {
		return javaVarName;
	}
	
	/**
	 * Returns the XML name of this node.
	 * 
	 */
	public QName getXmlName() {
		return xmlName;
	}
	
	/**
	 * 
	 * @param dataMember.
	 */
	public void setDataMember(boolean dataMember) {
		this.dataMember = dataMember;
	}
	
	/**
	 * 
	 * @param varName
	 */
	public void setJavaVarName(String varName) {
		javaVarName = varName;
	}
	
	/**
	 * 
	 * @param name
	 */
	public void setXmlName(QName name) {
		xmlName = name;
	}
	
	public QName getTypeReference() {
		return typeReference;
	}
	public void setTypeReference(QName name) {
		typeReference = name;
	}
}
