/*
 * Supplies serialization metadata for emptyType, a schema type with no element fields and no
 * attributes of its own. Both metadata arrays are created with zero length in the static
 * initializer. The first _getFields call replaces FIELDINFO with the parent's fields merged in,
 * and a static flag keeps that merge from running again.
 */
package com.sap.engine.lib.descriptors.webj2eeengine.frm;

public class EmptyTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
	public String _d_originalUri()
	{
		return "";
	}

	public String _d_originalLocalName()
	{
		return "emptyType";
	}
	private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
	private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

	private static synchronized void initAttribs()
	{
		if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
	}
	private static synchronized void initFields()
	{
		if (FIELDINFO != null) return;
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
	}
	public int _getModelType()
	{
		return 3;
	}
	static {
		initFields();
		initAttribs();
	}
	private static boolean init	= false;
	/**
	 * Because the init flag is static, the merge happens on the first call from any instance;
	 * later calls return the stored array.
	 */
	public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
	{
		if (init == false) {
			com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, EmptyTypeSD.FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields()
	{
		// Before the first merge FIELDINFO is empty, so the result starts as 0 plus the parent's
		// field count.
		return EmptyTypeSD.FIELDINFO.length + super._getNumberOfFields();
	}
	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
	{
		// The shared zero-length array, so the attribute count reported below is 0.
		return EmptyTypeSD.ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes()
	{
		return EmptyTypeSD.ATTRIBUTEINFO.length;
	}
}
