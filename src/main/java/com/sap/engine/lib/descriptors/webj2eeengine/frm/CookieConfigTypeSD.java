/*
 * Supplies the serialization metadata for the cookie-configType schema type: one element field
 * named cookie and no attributes. A static initializer fills FIELDINFO and ATTRIBUTEINFO once. The
 * first _getFields call then replaces FIELDINFO with the parent's fields merged with this entry,
 * and every later caller gets that merged array. The other accessors return the static arrays
 * directly, so their content is shared by all instances.
 */
package com.sap.engine.lib.descriptors.webj2eeengine.frm;

public class CookieConfigTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
	public String _d_originalUri()
	{
		return "";
	}

	public String _d_originalLocalName()
	{
		return "cookie-configType";
	}
	private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
	private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

	/**
	 * Returns early once the array is set, so a second call keeps it; the zero-length array means
	 * the type declares no XML attributes.
	 */
	private static synchronized void initAttribs()
	{
		if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
	}
	private static synchronized void initFields()
	{
		if (FIELDINFO != null) return;
		// One entry describes the repeated cookie element: at least one occurrence, no upper
		// bound, not nillable, mapped to a CookieType array that is read and written through
		// getCookie and setCookie.
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
			FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
			FIELDINFO[0].defaultValue = null;
			FIELDINFO[0].fieldJavaName = "Cookie";
			FIELDINFO[0].fieldLocalName = "cookie";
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
			FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.webj2eeengine.CookieType[]";
			FIELDINFO[0].typeLocalName = "cookieType";
			FIELDINFO[0].typeUri = "";
			FIELDINFO[0].getterMethod = "getCookie";
			FIELDINFO[0].setterMethod = "setCookie";
			FIELDINFO[0].checkMethod = null;
	}
	public int _getModelType()
	{
		return 3;
	}
	static {
		// Fields are built before attributes; the null guards turn any repeated run into a no-op.
		initFields();
		initAttribs();
	}
	private static boolean init	= false;
	/**
	 * The merge runs once under the class lock. Because the flag is static, it is not repeated
	 * for other instances.
	 */
	public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
	{
		synchronized (CookieConfigTypeSD.class) {
			if (init == false) {
				com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
				FIELDINFO = _insertFieldInfo(parent, CookieConfigTypeSD.FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
	public int _getNumberOfFields()
	{
		// Adds the current length of FIELDINFO, whichever array it holds at the time of the call,
		// to the parent's count.
		return CookieConfigTypeSD.FIELDINFO.length + super._getNumberOfFields();
	}
	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
	{
		// Returns the shared static array itself, not a copy.
		return CookieConfigTypeSD.ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes()
	{
		return CookieConfigTypeSD.ATTRIBUTEINFO.length;
	}
}
