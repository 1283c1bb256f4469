/*
 * Describes how the SAML 1.0 assertion type SubjectType maps to a Java bean. The type has no
 * attributes and two child elements, NameIdentifier and then SubjectConfirmation. The static
 * initializer builds FIELDINFO and then an empty ATTRIBUTEINFO once at class load, and the null
 * checks make later init calls no-ops. On its first call, _getFields merges the superclass field
 * descriptors into FIELDINFO, guarded by the static init flag, so every instance afterwards sees
 * the same merged array.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SubjectTypeSD extends GeneratedComplexType {


	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	public SubjectTypeSD() {
		super();
		
	}

  public String _d_originalUri() {
		return "urn:oasis:names:tc:SAML:1.0:assertion";
	}

	public String _d_originalLocalName() {
		return "SubjectType";
	}

	private static synchronized void initAttribs()
	{
		if ( ATTRIBUTEINFO != null){
			return;
		}
		// The array is empty rather than null, so the attribute accessors return a zero-length
		// array and a count of 0.
		ATTRIBUTEINFO = new  AttributeInfo[ 0];


}

	private static synchronized void initFields()
	{
		if ( FIELDINFO != null){
			return;
		}
		// Order follows the element sequence: NameIdentifier at 0, SubjectConfirmation at 1.
		FIELDINFO = new  FieldInfo[2];

		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();

		FIELDINFO[0].defaultValue        = null;
		FIELDINFO[0].fieldJavaName       = "NameIdentifier";
		FIELDINFO[0].fieldLocalName      = "NameIdentifier";
		FIELDINFO[0].fieldModel          = 1;
		FIELDINFO[0].fieldUri            = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[0].isSoapArray         = false;
		// minOccurs and maxOccurs are both 1, so there is exactly one NameIdentifier, held as a
		// single NameIdentifierType rather than an array.
		FIELDINFO[0].maxOccurs           = 1;
		FIELDINFO[0].minOccurs           = 1;
		FIELDINFO[0].nillable            = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName  = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri       = null;
		FIELDINFO[0].typeJavaName        = "com.sap.engine.services.wssec.types.saml.NameIdentifierType";
		FIELDINFO[0].typeLocalName       = "NameIdentifierType";
		FIELDINFO[0].typeUri             = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[0].getterMethod        = "getNameIdentifier";
		FIELDINFO[0].setterMethod        = "setNameIdentifier";
		FIELDINFO[0].checkMethod         = null;

		FIELDINFO[1].defaultValue        = null;
		FIELDINFO[1].fieldJavaName       = "SubjectConfirmation";
		FIELDINFO[1].fieldLocalName      = "SubjectConfirmation";
		FIELDINFO[1].fieldModel          = 1;
		FIELDINFO[1].fieldUri            = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[1].isSoapArray         = false;
		FIELDINFO[1].maxOccurs           = 1;
		// minOccurs 0 makes SubjectConfirmation optional, and maxOccurs 1 keeps it a single
		// object.
		FIELDINFO[1].minOccurs           = 0;
		FIELDINFO[1].nillable            = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName  = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri       = null;
		FIELDINFO[1].typeJavaName        = "com.sap.engine.services.wssec.types.saml.SubjectConfirmationType";
		FIELDINFO[1].typeLocalName       = "SubjectConfirmationType";
		FIELDINFO[1].typeUri             = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[1].getterMethod        = "getSubjectConfirmation";
		FIELDINFO[1].setterMethod        = "setSubjectConfirmation";
		FIELDINFO[1].checkMethod         = null;

}
  
  	public int _getModelType() {
		return 3; 
	}
	private static boolean init=false;
	static {
		initFields();
		initAttribs();

	}

	public synchronized FieldInfo[] _getFields()
	{
		// The flag is static, so this block runs once per class.
		if (!init) {
			FieldInfo[] fi = super._getFields();
			// Replaces the static array, so the pre-merge two-entry list is no longer reachable
			// through FIELDINFO.
			FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	public int _getNumberOfFields()
	{
		// Gives 2 plus the superclass count while FIELDINFO still holds only its own two entries.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes()
	{
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes()
	{
		return ATTRIBUTEINFO.length;
	}

}
