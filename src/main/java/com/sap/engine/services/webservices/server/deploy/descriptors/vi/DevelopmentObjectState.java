/*
 * Describes one XML schema complex type with a single optional CoreAnnotations element and no
 * attributes, and holds that element's value for an instance. The static block builds both
 * descriptor arrays when the class loads. The first _getFields call then merges the base class's
 * field descriptors into FIELDINFO, and every instance sees that merged array afterwards.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class DevelopmentObjectState extends GeneratedComplexType {

	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}

	public String _d_originalLocalName() {
		return "DevelopmentObjectState";
	}
	private static AttributeInfo[] ATTRIBUTEINFO;
	private synchronized static void initAttribs() {
		if (ATTRIBUTEINFO != null) return;

		ATTRIBUTEINFO = new AttributeInfo[0];
	}
	private static FieldInfo[] FIELDINFO;
	private synchronized static void initFields(){
		if (FIELDINFO != null) return;
		// One element entry: it may be absent or appear once (minOccurs 0, maxOccurs 1) and is
		// declared not nillable.
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "CoreAnnotations";
		FIELDINFO[0].fieldLocalName = "Core.Annotations";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		// The anonymous complex type is the CoreAnnotations wrapper, so one element carries the
		// whole list.
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.CoreAnnotations";
		FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:element[4]/xsd:complexType";
		FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
		FIELDINFO[0].getterMethod = "getCoreAnnotations";
		FIELDINFO[0].setterMethod = "setCoreAnnotations";
		FIELDINFO[0].checkMethod = "hasCoreAnnotations";
	}
	static {
		initFields();
		initAttribs();
	}
	public int _getModelType() {
		return 3;
	}
	/**
	 * Holds the element's value; it is null until setCoreAnnotations is called, and no separate
	 * flag records whether it was set.
	 */
	private CoreAnnotations _f_CoreAnnotations;
	public void setCoreAnnotations(CoreAnnotations _CoreAnnotations) {
		_f_CoreAnnotations = _CoreAnnotations;
	}
	public CoreAnnotations getCoreAnnotations() {
		return _f_CoreAnnotations;
	}

	private static boolean init = false;
	// Prepends the inherited field descriptors once, on first call.
	public synchronized FieldInfo[] _getFields() {
		if (init) 
			return FIELDINFO;
		FieldInfo[] fields = super._getFields();
		FIELDINFO = _insertFieldInfo(fields, FIELDINFO);
		init = true;
		return FIELDINFO;
	}
	/**
	 * Adds this class's own entry count to the base class count; before any merge that is 1 plus
	 * whatever the base reports.
	 */
	public int _getNumberOfFields() {
		return FIELDINFO.length+super._getNumberOfFields();
	}
	/**
	 * Returns the shared static array itself, not a copy; it is empty here, so the attribute count
	 * below is 0.
	 */
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
