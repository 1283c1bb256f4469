package com.sap.engine.services.webservices.jaxrpc.schema2java;

import javax.xml.namespace.QName;

/**
 * Customization record for one XML element; beyond the attribute fields it carries a list flag and
 * an optional adapter class name.
 */
public class ElementMapping extends CustomizationType {
	/**
	 * Defaults: not a list and no adapter class until they are set explicitly.
	 */
	private boolean listType = false;
	private String adapterClass = null;
	private QName xmlName;
	private String javaVarName;
	private boolean dataMember;
	
	private QName typeReference;

	private String javaTypeName;
	/**
	 * Always returns ELEMENT_MAPPING, so callers can branch on the kind without instanceof.
	 */
	public int getType() {
		return ELEMENT_MAPPING;
	}
	
	public String getJavaTypeName() {
		return javaTypeName;
	}
	public void setJavaTypeName(String javaTypeName) {
		this.javaTypeName = javaTypeName;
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
	 * Returns the Java variable name that corresponds to this xml element.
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
	 * @param dataMember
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

	public boolean isListType() {
		return listType;
	}
	
	public void setListType(boolean b) {
		listType = b;
	}

	/**
	 * 
	 * @return Returns the adapterClass.
	 */
	public String getAdapterClass() {
		return adapterClass;
	}
	/**
	 * 
	 * @param adapterClass The adapterClass to set.
	 */
	public void setAdapterClass(String adapterClass) {
		this.adapterClass = adapterClass;
	}
}
