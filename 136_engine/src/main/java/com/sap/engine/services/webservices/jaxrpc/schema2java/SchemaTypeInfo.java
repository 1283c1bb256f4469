/*
 * Mutable holder that ties one schema type QName to a Java class name, a serializer class with
 * string init parameters, optional SerializerDetails, a parent type QName and a flag for whether
 * the Java class was generated. Setters overwrite the fields directly. toString and getShortForm
 * render the mapping as text, and both require schemaType to be set.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import javax.xml.namespace.QName;

public class SchemaTypeInfo {
	private QName schemaType;
	private String javaClass;
	private String serializerClass;
	private String[] initParams;
	private boolean javaClassGenerated = false;
    private SerializerDetails serializerDetails = null;

	private QName parentType;
	
	public SerializerDetails getSerializerDetails() {
		return serializerDetails;
	}

	public void setSerializerDetails(
			SerializerDetails serializerDetails) {
		this.serializerDetails = serializerDetails;
	}

	public QName getSchemaType() {
		return schemaType;
	}
	public void setSchemaType(QName schemaType) {
		this.schemaType = schemaType;
	}
	public String getJavaClass() {
		return javaClass;
	}
	public void setJavaClass(String javaClass) {
		this.javaClass = javaClass;
	}
	public String getSerializerClass() {
		return serializerClass;
	}
	public void setSerializerClass(String serializerClass) {
		this.serializerClass = serializerClass;
	}
	public String[] getInitParams() {
		return initParams;
	}
	public void setInitParams(String[] initParams) {
		this.initParams = initParams;
	}
	
	/**
	 * For namespace urn:a, local name T, class a.B, serializer S and params p, q this gives
	 * {urn:a}T -> a.B [S("p","q")]. With no serializer the brackets stay empty: {urn:a}T -> a.B
	 * [].
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(schemaType.toString());
		result.append(" -> ");
		result.append(javaClass);
		result.append(" [");
		if (serializerClass != null) {
			result.append(serializerClass);
			result.append("(");
			if (initParams != null) 
				for (int i = 0; i < initParams.length; i++) {
					result.append('"');
					result.append(initParams[i]);
					result.append('"');
					// Commas go only between parameters, never after the last one.
					if (i < initParams.length - 1) result.append(',');
				}
			result.append(")");
		}
		result.append("]");
		return result.toString();
	}
	/**
	 * Comment for <code>getShortForm</code>
	 * @return Same as toString but does not contain the java class name.
	 */
	public String getShortForm() {
		// The same mapping gives {urn:a}T -> S(p,q), without quotes or brackets. With no
		// serializer only "{urn:a}T -> " remains, and null params give S().
		StringBuffer result = new StringBuffer();
		result.append(schemaType.toString());
		result.append(" -> ");
		if (serializerClass != null) {
			result.append(serializerClass);
			result.append("(");
			if (initParams != null) 
				for (int i = 0; i < initParams.length; i++) {
					result.append(initParams[i]);
					if (i < initParams.length - 1) result.append(',');
				}
			result.append(")");
		}
		return result.toString();
	}
	
	/**
	 * @return Returns the javaClassGenerated.
	 */
	public boolean isJavaClassGenerated() {
		return javaClassGenerated;
	}
	/**
	 * @param b The javaClassGenerated to set.
	 */
	public void setJavaClassGenerated(boolean b) {
		javaClassGenerated = b;
	}
	/**
	 * @return Returns the parentType.
	 */
	public QName getParentType() {
		return parentType;
	}
	/**
	 * @param name The parentType to set.
	 */
	public void setParentType(QName name) {
		parentType = name;
	}
}
