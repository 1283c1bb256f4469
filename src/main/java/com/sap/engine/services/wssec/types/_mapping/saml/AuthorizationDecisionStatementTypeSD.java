/*
 * Describes how the SAML 1.0 assertion type AuthorizationDecisionStatementType maps to a Java
 * bean. The type has two required attributes, Resource and Decision, and three child elements in
 * the order Subject, Action, Evidence. The static initializer fills FIELDINFO and then
 * ATTRIBUTEINFO once at class load, and the null checks turn later calls of either init method
 * into no-ops. _getFields merges the inherited field descriptors into FIELDINFO on its first call
 * only, guarded by the static init flag. The count and attribute accessors read the same static
 * arrays.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AuthorizationDecisionStatementTypeSD extends GeneratedComplexType {


	/**
	 * Shared by all instances, and _getAttributes returns this very array rather than a copy.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	public AuthorizationDecisionStatementTypeSD() {
		super();
		
	}

  public String _d_originalUri() {
		return "urn:oasis:names:tc:SAML:1.0:assertion";
	}

	public String _d_originalLocalName() {
		return "AuthorizationDecisionStatementType";
	}

	private static synchronized void initAttribs()
	{
		if ( ATTRIBUTEINFO != null){
			return;
		}
		ATTRIBUTEINFO = new  AttributeInfo[ 2];

		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();

		ATTRIBUTEINFO[0].fieldLocalName     = "Resource";
		ATTRIBUTEINFO[0].fieldUri           = "";
		ATTRIBUTEINFO[0].fieldJavaName      = "Resource";
		// Schema anyURI maps to a plain String. Both attributes are required, and their fieldUri
		// is empty, so neither is namespace-qualified.
		ATTRIBUTEINFO[0].typeName           = "anyURI";
		ATTRIBUTEINFO[0].typeUri            = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName       = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue       = null;
		ATTRIBUTEINFO[0].required           = true;
		ATTRIBUTEINFO[0].setterMethod       = "setResource";
		ATTRIBUTEINFO[0].getterMethod       = "getResource";
		ATTRIBUTEINFO[0].checkMethod        = null;

		ATTRIBUTEINFO[1].fieldLocalName     = "Decision";
		ATTRIBUTEINFO[1].fieldUri           = "";
		ATTRIBUTEINFO[1].fieldJavaName      = "Decision";
		// The type is declared in the SAML assertion namespace, yet the Java side holds the value
		// as a String.
		ATTRIBUTEINFO[1].typeName           = "DecisionType";
		ATTRIBUTEINFO[1].typeUri            = "urn:oasis:names:tc:SAML:1.0:assertion";
		ATTRIBUTEINFO[1].typeJavaName       = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue       = null;
		ATTRIBUTEINFO[1].required           = true;
		ATTRIBUTEINFO[1].setterMethod       = "setDecision";
		ATTRIBUTEINFO[1].getterMethod       = "getDecision";
		ATTRIBUTEINFO[1].checkMethod        = null;

}

	private static synchronized void initFields()
	{
		if ( FIELDINFO != null){
			return;
		}
		// Array order follows the element sequence: Subject at 0, Action at 1, Evidence at 2.
		FIELDINFO = new  FieldInfo[3];

		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();
		FIELDINFO[2] = new FieldInfo();

		FIELDINFO[0].defaultValue        = null;
		FIELDINFO[0].fieldJavaName       = "Subject";
		FIELDINFO[0].fieldLocalName      = "Subject";
		FIELDINFO[0].fieldModel          = 1;
		FIELDINFO[0].fieldUri            = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[0].isSoapArray         = false;
		// With minOccurs 1 and maxOccurs 1 there is exactly one Subject element, carried as a
		// single SubjectType.
		FIELDINFO[0].maxOccurs           = 1;
		FIELDINFO[0].minOccurs           = 1;
		FIELDINFO[0].nillable            = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName  = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri       = null;
		FIELDINFO[0].typeJavaName        = "com.sap.engine.services.wssec.types.saml.SubjectType";
		FIELDINFO[0].typeLocalName       = "SubjectType";
		FIELDINFO[0].typeUri             = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[0].getterMethod        = "getSubject";
		FIELDINFO[0].setterMethod        = "setSubject";
		FIELDINFO[0].checkMethod         = null;

		FIELDINFO[1].defaultValue        = null;
		FIELDINFO[1].fieldJavaName       = "Action";
		FIELDINFO[1].fieldLocalName      = "Action";
		FIELDINFO[1].fieldModel          = 1;
		FIELDINFO[1].fieldUri            = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[1].isSoapArray         = false;
		// Integer.MAX_VALUE stands for no upper bound. With minOccurs 1 there must be at least one
		// Action, and the Java side holds them as an ActionType array.
		FIELDINFO[1].maxOccurs           = Integer.MAX_VALUE;
		FIELDINFO[1].minOccurs           = 1;
		FIELDINFO[1].nillable            = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName  = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri       = null;
		FIELDINFO[1].typeJavaName        = "com.sap.engine.services.wssec.types.saml.ActionType[]";
		FIELDINFO[1].typeLocalName       = "ActionType";
		FIELDINFO[1].typeUri             = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[1].getterMethod        = "getAction";
		FIELDINFO[1].setterMethod        = "setAction";
		FIELDINFO[1].checkMethod         = null;

		FIELDINFO[2].defaultValue        = null;
		FIELDINFO[2].fieldJavaName       = "Evidence";
		FIELDINFO[2].fieldLocalName      = "Evidence";
		FIELDINFO[2].fieldModel          = 1;
		FIELDINFO[2].fieldUri            = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[2].isSoapArray         = false;
		FIELDINFO[2].maxOccurs           = 1;
		// minOccurs 0 makes Evidence optional, with at most one occurrence.
		FIELDINFO[2].minOccurs           = 0;
		FIELDINFO[2].nillable            = false;
		FIELDINFO[2].soapArrayDimensions = 0;
		FIELDINFO[2].soapArrayItemTypeJavaName  = null;
		FIELDINFO[2].soapArrayItemTypeLocalName = null;
		FIELDINFO[2].soapArrayItemTypeUri       = null;
		FIELDINFO[2].typeJavaName        = "com.sap.engine.services.wssec.types.saml.EvidenceType";
		FIELDINFO[2].typeLocalName       = "EvidenceType";
		FIELDINFO[2].typeUri             = "urn:oasis:names:tc:SAML:1.0:assertion";
		FIELDINFO[2].getterMethod        = "getEvidence";
		FIELDINFO[2].setterMethod        = "setEvidence";
		FIELDINFO[2].checkMethod         = null;

}
  
  	public int _getModelType() {
		return 3; 
	}
	private static boolean init=false;
	static {
		initFields();
		initAttribs();

	}

	/**
	 * On the first call this fetches the superclass descriptors and replaces FIELDINFO with the
	 * result of _insertFieldInfo, and later calls return that stored array unchanged. The static
	 * flag makes this happen once per class.
	 */
	public synchronized FieldInfo[] _getFields()
	{
		if (!init) {
			FieldInfo[] fi = super._getFields();
			FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	public int _getNumberOfFields()
	{
		// Adds the current FIELDINFO length to the superclass count, which gives 3 plus that count
		// while FIELDINFO still holds only this type's own entries.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes()
	{
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes()
	{
		// Always 2 for this type, since ATTRIBUTEINFO is assigned only in initAttribs.
		return ATTRIBUTEINFO.length;
	}

}
