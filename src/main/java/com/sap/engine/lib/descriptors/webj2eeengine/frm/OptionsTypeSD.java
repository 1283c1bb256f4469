/*
 * Supplies serialization metadata for optionsType, whose only content is a repeated option element
 * and which has no attributes. FIELDINFO starts as that one entry from the static initializer and
 * is swapped for the parent-merged array the first time _getFields runs. The static init flag
 * keeps later calls from merging again. The attribute methods always report the empty array.
 */
package com.sap.engine.lib.descriptors.webj2eeengine.frm;

public class OptionsTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
	public String _d_originalUri()
	{
		return "";
	}

	public String _d_originalLocalName()
	{
		return "optionsType";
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
		// Entry for the option element: Java property Option of type OptionType array, accessed
		// via getOption and setOption, required at least once and unbounded above.
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
			FIELDINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
			FIELDINFO[0].defaultValue = null;
			FIELDINFO[0].fieldJavaName = "Option";
			FIELDINFO[0].fieldLocalName = "option";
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
			FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.webj2eeengine.OptionType[]";
			FIELDINFO[0].typeLocalName = "optionType";
			FIELDINFO[0].typeUri = "";
			FIELDINFO[0].getterMethod = "getOption";
			FIELDINFO[0].setterMethod = "setOption";
			FIELDINFO[0].checkMethod = null;
	}
	public int _getModelType()
	{
		return 3;
	}
	static {
		// Fields are built before attributes; each init method returns at once if its array is
		// already set.
		initFields();
		initAttribs();
	}
	private static boolean init	= false;
	public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
	{
		if (init == false) {
			// super._getFields() supplies the inherited entries that _insertFieldInfo combines
			// with this class's own.
			com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, OptionsTypeSD.FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields()
	{
		// Sum of this class's current FIELDINFO length and the parent's count; for example 1 plus
		// the parent's count before any merge.
		return OptionsTypeSD.FIELDINFO.length + super._getNumberOfFields();
	}
	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
	{
		return OptionsTypeSD.ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes()
	{
		return OptionsTypeSD.ATTRIBUTEINFO.length;
	}
}
