/*
 * Supplies serialization metadata for login-module-stackType: one repeated login-module element
 * and no attributes. The static initializer builds the one-entry FIELDINFO and an empty
 * ATTRIBUTEINFO. On the first _getFields call, FIELDINFO is replaced by the parent's fields merged
 * with this entry, and a static flag stops it from being merged again. The count and attribute
 * accessors read the static arrays directly.
 */
package com.sap.engine.lib.descriptors.webj2eeengine.frm;

public class LoginModuleStackTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
	public String _d_originalUri()
	{
		return "";
	}

	public String _d_originalLocalName()
	{
		return "login-module-stackType";
	}
	private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
	private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

	/**
	 * The null guard makes this idempotent, and the class lock of a static synchronized method
	 * serializes concurrent callers.
	 */
	private static synchronized void initAttribs()
	{
		if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
	}
	private static synchronized void initFields()
	{
		if (FIELDINFO != null) return;
		// The single entry maps the login-module element to a LoginModuleType array through
		// getLoginModule and setLoginModule; minOccurs 1 with maxOccurs Integer.MAX_VALUE requires
		// at least one element with no practical limit.
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
			FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
			FIELDINFO[0].defaultValue = null;
			FIELDINFO[0].fieldJavaName = "LoginModule";
			FIELDINFO[0].fieldLocalName = "login-module";
			FIELDINFO[0].fieldModel = 1;
			FIELDINFO[0].fieldUri = "";
			FIELDINFO[0].isSoapArray = false;
			FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
			FIELDINFO[0].minOccurs = 1;
			FIELDINFO[0].nillable = false;
			FIELDINFO[0].soapArrayDimensions = 0;
			FIELDINFO[0].soapArrayItemTypeJavaName = null;
			FIELDINFO[0].soapArrayItemTypeLocalName = null;
			FIELDINFO[0].soapArrayItemTypeUri = null;
			FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.webj2eeengine.LoginModuleType[]";
			FIELDINFO[0].typeLocalName = "login-moduleType";
			FIELDINFO[0].typeUri = "";
			FIELDINFO[0].getterMethod = "getLoginModule";
			FIELDINFO[0].setterMethod = "setLoginModule";
			FIELDINFO[0].checkMethod = null;
	}
	public int _getModelType()
	{
		return 3;
	}
	static {
		// Runs when the class initializes, so both arrays are set before any instance method reads
		// them.
		initFields();
		initAttribs();
	}
	private static boolean init	= false;
	public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
	{
		// The flag check and the merge happen together under this method's lock, so concurrent
		// first calls on the same instance do not both merge.
		if (init == false) {
			com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, LoginModuleStackTypeSD.FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields()
	{
		return LoginModuleStackTypeSD.FIELDINFO.length + super._getNumberOfFields();
	}
	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
	{
		// Shared array, so a caller that writes into it changes it for all instances.
		return LoginModuleStackTypeSD.ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes()
	{
		return LoginModuleStackTypeSD.ATTRIBUTEINFO.length;
	}
}
