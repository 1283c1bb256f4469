/*
 * Describes portlet-collectionType from the portlet 2.0 deployment schema for the encoding
 * framework: no attributes and one child element, portlet-name, which may repeat. The static
 * arrays are filled once at class load. The first _getFields call merges the parent's fields in
 * under the class lock and caches the result for all instances.
 */
package com.sap.engine.lib.descriptors5.portlet.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PortletCollectionTypeSD extends GeneratedComplexType {
	
	public String _d_originalUri() {
		return "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
	}
	
	public String _d_originalLocalName() {
		return "portlet-collectionType";
	}
	
	/**
	 * Only ever an empty array, so there are no XML attributes and the attribute count is 0.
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
	
	private static synchronized void initFields() {
		if (fieldInfo != null) {
			return;
		}
		FieldInfo[] fieldInfoLocal = new FieldInfo[1];
		fieldInfo = fieldInfoLocal;
		
		fieldInfoLocal[0] = new FieldInfo();
		// One or more portlet-name elements, held as a PortletNameType array. minOccurs 1 makes
		// the element required, and the upper bound is Integer.MAX_VALUE.
		fieldInfoLocal[0].defaultValue = null;
		fieldInfoLocal[0].fieldJavaName = "PortletName";
		fieldInfoLocal[0].fieldLocalName = "portlet-name";
		fieldInfoLocal[0].fieldModel = 1;
		fieldInfoLocal[0].fieldUri = "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
		fieldInfoLocal[0].isSoapArray = false;
		fieldInfoLocal[0].maxOccurs = Integer.MAX_VALUE;
		fieldInfoLocal[0].minOccurs = 1;
		fieldInfoLocal[0].nillable = false;
		fieldInfoLocal[0].soapArrayDimensions = 0;
		fieldInfoLocal[0].soapArrayItemTypeJavaName = null;
		fieldInfoLocal[0].soapArrayItemTypeLocalName = null;
		fieldInfoLocal[0].soapArrayItemTypeUri = null;
		fieldInfoLocal[0].typeJavaName = "com.sap.engine.lib.descriptors5.portlet.PortletNameType[]";
		fieldInfoLocal[0].typeLocalName = "portlet-nameType";
		fieldInfoLocal[0].typeUri = "http://java.sun.com/xml/ns/portlet/portlet-app_2_0.xsd";
		fieldInfoLocal[0].getterMethod = "getPortletName";
		fieldInfoLocal[0].setterMethod = "setPortletName";
		fieldInfoLocal[0].checkMethod = null;
	}
	
	static {
		initFields();
		initAttribs();
	}
	
	
	/**
	 * @return model type.
	 */
	public int _getModelType() {
		return 3;
	}
	
	private static boolean initialized = false;
	/**
	 * The class lock guards the static initialized flag and fieldInfo, so concurrent first calls
	 * on different instances merge only once.
	 */
	public synchronized FieldInfo[] _getFields() {
		synchronized (PortletCollectionTypeSD.class) {
		if (!initialized) {
			FieldInfo[] parrentInfo = super._getFields();
			fieldInfo = _insertFieldInfo(parrentInfo, fieldInfo);
			initialized = true;
		}
		return fieldInfo;
		}
	}
	
	/**
	 * Adds the parent's count to the length of the static field array.
	 */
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
