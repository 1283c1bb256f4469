package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * A reference to a converted (Java) type: the required name inherited from
 * AbstractConvertedTypeReferenceState, the optional originalType (the Java class name) and one
 * ConvertedTypeReference.SoapExtensionConvertedTypeRef child holding its SOAP extension.
 */
public class ConvertedTypeReferenceState extends AbstractConvertedTypeReferenceState {

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	private String _a_OriginalType;
	private boolean _a_hasOriginalType;
	private ConvertedTypeReferenceSoapExtensionConvertedTypeRef _f_ConvertedTypeReferenceSoapExtensionConvertedTypeRef;
	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "ConvertedTypeReferenceState";
	}
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "originalType";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "OriginalType";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setOriginalType";
		ATTRIBUTEINFO[0].getterMethod = "getOriginalType";
		ATTRIBUTEINFO[0].checkMethod = "hasOriginalType";
		ATTRIBUTEINFO[1].fieldLocalName = "name";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "Name";
		ATTRIBUTEINFO[1].typeName = "string";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue = null;
		ATTRIBUTEINFO[1].required = true;
		ATTRIBUTEINFO[1].setterMethod = "setName";
		ATTRIBUTEINFO[1].getterMethod = "getName";
		ATTRIBUTEINFO[1].checkMethod = "hasName";
	}
	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "ConvertedTypeReferenceSoapExtensionConvertedTypeRef";
		FIELDINFO[0].fieldLocalName = "ConvertedTypeReference.SoapExtensionConvertedTypeRef";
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
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.ConvertedTypeReferenceSoapExtensionConvertedTypeRef";
		FIELDINFO[0].typeLocalName = "";
		FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
		FIELDINFO[0].getterMethod = "getConvertedTypeReferenceSoapExtensionConvertedTypeRef";
		FIELDINFO[0].setterMethod = "setConvertedTypeReferenceSoapExtensionConvertedTypeRef";
		FIELDINFO[0].checkMethod = "hasConvertedTypeReferenceSoapExtensionConvertedTypeRef";
	}
	public int _getModelType() {
		return 3;
	}
	public void setOriginalType(String _OriginalType) {
		_a_OriginalType = _OriginalType;
		_a_hasOriginalType = true;
	}
	public void clearOriginalType(String _OriginalType) {
		_a_hasOriginalType = false;
	}
	public String getOriginalType() {
		return _a_OriginalType;
	}
	public boolean hasOriginalType() {
		return _a_hasOriginalType;
	}
	/**
	 * There is no presence flag for the element; a null reference stands for absent.
	 */
	public void setConvertedTypeReferenceSoapExtensionConvertedTypeRef(ConvertedTypeReferenceSoapExtensionConvertedTypeRef _ConvertedTypeReferenceSoapExtensionConvertedTypeRef) {
		this._f_ConvertedTypeReferenceSoapExtensionConvertedTypeRef = _ConvertedTypeReferenceSoapExtensionConvertedTypeRef;
	}
	public ConvertedTypeReferenceSoapExtensionConvertedTypeRef getConvertedTypeReferenceSoapExtensionConvertedTypeRef() {
		return _f_ConvertedTypeReferenceSoapExtensionConvertedTypeRef;
	}
	static {
		initFields();
		initAttribs();
	}
	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		synchronized (ConvertedTypeReferenceState.class) {
			if (!init) {
				FieldInfo[] parent = super._getFields();
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
	public int _getNumberOfFields() {
		return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
