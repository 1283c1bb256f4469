/*
 * Holds a repeatable list of property descriptors for the XML marshaller, with static metadata
 * that describes this list as one element. Loading the class builds a one-entry field table, whose
 * getter and setter names match the accessors below, and an empty attribute table. The list is
 * kept in a growable array with a separate fill count, so its capacity and its number of live
 * entries can differ.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ParameterConfigDescriptor extends GeneratedComplexType 
{
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	
	protected String _d_originalUri() { return "http://schemas.xmlsoap.org/soap/encoding/"; };
	protected String _d_originalLocalName() { return "ParameterConfigDescriptor"; };
	
	private static void initAttribs()
	{
		ATTRIBUTEINFO = new AttributeInfo[0];
	}
	
	
	private static void initFields() 
	{
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Property";
		FIELDINFO[0].fieldLocalName = "property";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		// minOccurs 1 with maxOccurs Integer.MAX_VALUE marks the element as required and
		// unbounded.
		FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.PropertyDescriptor";
		FIELDINFO[0].typeLocalName = "PropertyDescriptor";
		FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/soap/encoding/";
		FIELDINFO[0].getterMethod ="getProperty";
		FIELDINFO[0].setterMethod ="setProperty";
		FIELDINFO[0].checkMethod ="hasProperty";
	}
	
	public int _getModelType() { return 3; };

	/**
	 * Both static tables are built at class load, so they are ready before any instance method
	 * reads them.
	 */
	static
	{
		initFields();
		initAttribs();
	}

	/**
	 * Capacity starts at 16; only the first _fc_Property slots count, and clearProperty can leave
	 * older references behind them.
	 */
	private PropertyDescriptor[] _f_Property = new PropertyDescriptor[16];
	private int _fc_Property = 0;

	/**
	 * Stores a copy of the given array, or null. The fill count is set to the number of copied
	 * entries, so a later addProperty appends after them.
	 */
	public void setProperty(PropertyDescriptor[] _Property)
	{
		if (_Property == null) { _f_Property = null; _fc_Property = 0; }
		else 
		{
			_f_Property = new PropertyDescriptor[_Property.length];
			System.arraycopy(_Property, 0, _f_Property, 0, _Property.length);
			_fc_Property = _Property.length;
		}
	}


	/**
	 * Returns a copy holding only the filled entries, or null when no array is set.
	 */
	public PropertyDescriptor[] getProperty()
	{
		if (_f_Property == null) return null;
		PropertyDescriptor[] result = new PropertyDescriptor[_fc_Property];
		System.arraycopy(_f_Property, 0, result, 0, _fc_Property);
		return result;
	}

	/**
	 * Appends at the fill count and grows the array by 16 slots whenever it is full, so a 16th
	 * entry fits and the 17th causes a copy into 32 slots. After setProperty with 5 entries, the
	 * first add grows the array to 21 slots. After setProperty(null), a fresh 16-slot array is
	 * created.
	 */
	public void addProperty(PropertyDescriptor _Property)
	{
		if(_f_Property == null) _f_Property = new PropertyDescriptor[16];
		if(_f_Property.length == _fc_Property)
		{
			PropertyDescriptor[] perm = new PropertyDescriptor[_f_Property.length + 16];
			System.arraycopy(_f_Property, 0, perm, 0, _f_Property.length);
			_f_Property = perm;
		}
		_f_Property[_fc_Property] = _Property;
		_fc_Property++;
	}

	/**
	 * Only the count is reset; the array is kept, so getProperty then returns an empty array
	 * rather than null, and new adds overwrite from slot 0.
	 */
	public void clearProperty()
	{
		_fc_Property = 0;
	}


    /**
     * Hands out the static array itself, which every instance shares.
     */
    public FieldInfo[] _getFields()
    {
    	return FIELDINFO;
    }
    public int _getNumberOfFields()
    {
    	return FIELDINFO.length;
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
