/*
 * Describes, for the encoding framework's GeneratedComplexType, how filter-mappingType from the
 * portlet 2.0 deployment schema maps to Java: no attributes and two child elements, filter-name
 * and portlet-name. The static initializer fills both static arrays once. The first call to
 * _getFields then merges the parent's field descriptions into the field array under the class
 * lock, and later calls return that cached array. All instances share these arrays.
 */
package com.sap.engine.lib.descriptors5.portlet.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class FilterMappingTypeSD extends GeneratedComplexType {
	
	public String _d_originalUri() {
		return "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
	}
	
	public String _d_originalLocalName() {
		return "filter-mappingType";
	}
	
	/**
	 * Only ever set to an empty array, so this type declares no XML attributes and
	 * _getNumberOfAttributes returns 0.
	 */
	private static AttributeInfo[] attributeInfo;
	
	private static synchronized void initAttribs() {
		if (attributeInfo != null) {
			return;
		}
		 AttributeInfo[] attributeInfoLocal = new AttributeInfo[0];
		attributeInfo = attributeInfoLocal;
	}
	
	private static FieldInfo[] fieldInfo;
	
	
	/**
	 * The null check turns repeat calls into no-ops, and the static synchronization stops two
	 * threads from building the array twice.
	 */
	private static synchronized void initFields() {
		if (fieldInfo != null) {
			return;
		}
		FieldInfo[] fieldInfoLocal = new FieldInfo[2];
		fieldInfo = fieldInfoLocal;
		
		fieldInfoLocal[0] = new FieldInfo();
		fieldInfoLocal[1] = new FieldInfo();
		// filter-name is a String, required exactly once (minOccurs and maxOccurs both 1), not
		// nillable, and has no default.
		fieldInfoLocal[0].defaultValue = null;
		fieldInfoLocal[0].fieldJavaName = "FilterName";
		fieldInfoLocal[0].fieldLocalName = "filter-name";
		fieldInfoLocal[0].fieldModel = 1;
		fieldInfoLocal[0].fieldUri = "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
		fieldInfoLocal[0].isSoapArray = false;
		fieldInfoLocal[0].maxOccurs = 1;
		fieldInfoLocal[0].minOccurs = 1;
		fieldInfoLocal[0].nillable = false;
		fieldInfoLocal[0].soapArrayDimensions = 0;
		fieldInfoLocal[0].soapArrayItemTypeJavaName = null;
		fieldInfoLocal[0].soapArrayItemTypeLocalName = null;
		fieldInfoLocal[0].soapArrayItemTypeUri = null;
		fieldInfoLocal[0].typeJavaName = "java.lang.String";
		fieldInfoLocal[0].typeLocalName = "filter-nameType";
		fieldInfoLocal[0].typeUri = "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
		fieldInfoLocal[0].getterMethod = "getFilterName";
		fieldInfoLocal[0].setterMethod = "setFilterName";
		fieldInfoLocal[0].checkMethod = null;
		// portlet-name is a PortletNameType array with at least one element, and its maxOccurs is
		// Integer.MAX_VALUE.
		fieldInfoLocal[1].defaultValue = null;
		fieldInfoLocal[1].fieldJavaName = "PortletName";
		fieldInfoLocal[1].fieldLocalName = "portlet-name";
		fieldInfoLocal[1].fieldModel = 1;
		fieldInfoLocal[1].fieldUri = "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
		fieldInfoLocal[1].isSoapArray = false;
		fieldInfoLocal[1].maxOccurs = Integer.MAX_VALUE;
		fieldInfoLocal[1].minOccurs = 1;
		fieldInfoLocal[1].nillable = false;
		fieldInfoLocal[1].soapArrayDimensions = 0;
		fieldInfoLocal[1].soapArrayItemTypeJavaName = null;
		fieldInfoLocal[1].soapArrayItemTypeLocalName = null;
		fieldInfoLocal[1].soapArrayItemTypeUri = null;
		fieldInfoLocal[1].typeJavaName = "com.sap.engine.lib.descriptors5.portlet.PortletNameType[]";
		fieldInfoLocal[1].typeLocalName = "portlet-nameType";
		fieldInfoLocal[1].typeUri = "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
		fieldInfoLocal[1].getterMethod = "getPortletName";
		fieldInfoLocal[1].setterMethod = "setPortletName";
		fieldInfoLocal[1].checkMethod = null;
	}
	
	static {
		// Runs once at class load, so both arrays exist before any instance method reads them.
		initFields();
		initAttribs();
	}
	
	public int _getModelType() {
		return 3;
	}
	
	private static boolean initialized = false;
	/**
	 * Locks the class as well as the instance because initialized and fieldInfo are static and
	 * shared by every instance. The merge runs only on the first call.
	 */
	public synchronized FieldInfo[] _getFields() {
		synchronized (FilterMappingTypeSD.class) {
		if (!initialized) {
			FieldInfo[] parrentInfo = super._getFields();
			fieldInfo = _insertFieldInfo(parrentInfo, fieldInfo);
			initialized = true;
		}
		return fieldInfo;
		}
	}
	
	public int _getNumberOfFields() {
		return fieldInfo.length + super._getNumberOfFields();
	}
	
	public AttributeInfo[] _getAttributes() {
		return attributeInfo;
	}
	
	public int _getNumberOfAttributes() {
		return attributeInfo.length;
	}
}
