/*
 * Describes, for the XML mapping layer, how the SAML 1.0 assertion type AuthorityBindingType maps
 * to a Java bean. The type has three required, unqualified attributes and no child elements of its
 * own. A static initializer fills the shared static descriptor arrays once per class load,
 * initFields before initAttribs, and the null checks make any later call of either method a no-op.
 * _getFields merges the inherited field descriptors into FIELDINFO on its first call only. The
 * attribute accessors hand back the static array directly.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AuthorityBindingTypeSD extends GeneratedComplexType {


	/**
	 * Shared by all instances and returned as is by _getAttributes, so changing an entry changes
	 * it everywhere.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	public AuthorityBindingTypeSD() {
		super();
		
	}

  public String _d_originalUri() {
		return "urn:oasis:names:tc:SAML:1.0:assertion";
	}

	public String _d_originalLocalName() {
		return "AuthorityBindingType";
	}

	private static synchronized void initAttribs()
	{
		if ( ATTRIBUTEINFO != null){
			return;
		}
		// Array order fixes the positions: AuthorityKind at 0, Location at 1, Binding at 2.
		ATTRIBUTEINFO = new  AttributeInfo[ 3];

		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[2] = new AttributeInfo();

		// An empty fieldUri leaves the attribute unqualified, and the schema QName type maps to
		// javax.xml.namespace.QName.
		ATTRIBUTEINFO[0].fieldLocalName     = "AuthorityKind";
		ATTRIBUTEINFO[0].fieldUri           = "";
		ATTRIBUTEINFO[0].fieldJavaName      = "AuthorityKind";
		ATTRIBUTEINFO[0].typeName           = "QName";
		ATTRIBUTEINFO[0].typeUri            = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName       = "javax.xml.namespace.QName";
		ATTRIBUTEINFO[0].defaultValue       = null;
		ATTRIBUTEINFO[0].required           = true;
		ATTRIBUTEINFO[0].setterMethod       = "setAuthorityKind";
		ATTRIBUTEINFO[0].getterMethod       = "getAuthorityKind";
		ATTRIBUTEINFO[0].checkMethod        = null;

		ATTRIBUTEINFO[1].fieldLocalName     = "Location";
		ATTRIBUTEINFO[1].fieldUri           = "";
		ATTRIBUTEINFO[1].fieldJavaName      = "Location";
		// Schema anyURI is carried as a plain String.
		ATTRIBUTEINFO[1].typeName           = "anyURI";
		ATTRIBUTEINFO[1].typeUri            = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName       = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue       = null;
		ATTRIBUTEINFO[1].required           = true;
		ATTRIBUTEINFO[1].setterMethod       = "setLocation";
		ATTRIBUTEINFO[1].getterMethod       = "getLocation";
		ATTRIBUTEINFO[1].checkMethod        = null;

		ATTRIBUTEINFO[2].fieldLocalName     = "Binding";
		ATTRIBUTEINFO[2].fieldUri           = "";
		ATTRIBUTEINFO[2].fieldJavaName      = "Binding";
		ATTRIBUTEINFO[2].typeName           = "anyURI";
		ATTRIBUTEINFO[2].typeUri            = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[2].typeJavaName       = "java.lang.String";
		ATTRIBUTEINFO[2].defaultValue       = null;
		ATTRIBUTEINFO[2].required           = true;
		ATTRIBUTEINFO[2].setterMethod       = "setBinding";
		ATTRIBUTEINFO[2].getterMethod       = "getBinding";
		ATTRIBUTEINFO[2].checkMethod        = null;

}

	private static synchronized void initFields()
	{
		if ( FIELDINFO != null){
			return;
		}
		FIELDINFO = new  FieldInfo[0];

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
		// The flag is static, so the merge runs once per class rather than once per instance.
		if (!init) {
			FieldInfo[] fi = super._getFields();
			FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	public int _getNumberOfFields()
	{
		// Uses whichever FIELDINFO is current, which holds 0 entries until _getFields replaces it,
		// and adds the superclass count.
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
