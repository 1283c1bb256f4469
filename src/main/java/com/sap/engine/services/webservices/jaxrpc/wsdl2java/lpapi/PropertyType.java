/*
 * Models a named property with an optional string value and any number of nested properties of the
 * same type, forming a tree. Static descriptor tables built at class load give the
 * GeneratedComplexType base the XML names, types and accessor names for the Name and Value
 * attributes and the repeating Property element. clone copies the whole tree deeply. It uses a
 * per-instance flag to stop when it reaches an instance that is already being copied.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class PropertyType extends GeneratedComplexType implements Cloneable{
	
	protected String _d_originalUri() {return "http://www.sap.com/webservices/logicalports";}
	protected String _d_originalLocalName() {return "PropertyType";}
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	
	private static FieldInfo[] FIELDINFO;

	private static void initAttribs() {
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "Name";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "Name";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		// Name is the one required attribute, while Value at index 1 may be absent.
		ATTRIBUTEINFO[0].required = true;
		ATTRIBUTEINFO[0].setterMethod = "setName";
		ATTRIBUTEINFO[0].getterMethod = "getName";
		ATTRIBUTEINFO[0].checkMethod = "hasName";
		
		ATTRIBUTEINFO[1].fieldLocalName = "Value";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "Value";
		ATTRIBUTEINFO[1].typeName = "string";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue = null;
		ATTRIBUTEINFO[1].required = false;
		ATTRIBUTEINFO[1].setterMethod = "setValue";
		ATTRIBUTEINFO[1].getterMethod = "getValue";
		ATTRIBUTEINFO[1].checkMethod = "hasValue";
		
	}
	private static void initFields() {
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Property";
		FIELDINFO[0].fieldLocalName = "Property";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		// maxOccurs equals Integer.MAX_VALUE, so nested Property elements are unbounded and may be
		// absent.
		FIELDINFO[0].maxOccurs = 2147483647;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.PropertyType";
		FIELDINFO[0].typeLocalName = "PropertyType";
		FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
		FIELDINFO[0].getterMethod = "getProperty";
		FIELDINFO[0].setterMethod = "setProperty"; ;
		FIELDINFO[0].checkMethod = "hasProperty"; ;
	}
	
	
	public int _getModelType(){
		return 	3;

	}

	private String _a_Name;
	private boolean _a_hasName;
	
	public void setName(String _Name){
		_a_Name = _Name;
		_a_hasName = true;
	}

	/**
	 * Clears only the flag: the old name is kept, and the argument is unused.
	 */
	public void clearName(String _Name){
		_a_hasName = false;
		
	}

	public String getName(){
		return _a_Name;
	}

	public boolean hasName(){
		return _a_hasName;
	}

	private String _a_Value;
	private boolean _a_hasValue;
	
	public void setValue(String _Value){
		_a_Value = _Value;
		_a_hasValue = true;
	}

	/**
	 * Like clearName, only hasValue turns false, and getValue still returns the old string.
	 */
	public void clearValue(String _Value){
		_a_hasValue = false;
		
	}

	public String getValue(){
		return _a_Value;
	}

	public boolean hasValue(){
		return _a_hasValue;
	}

	static{
		// Filled once when the class loads, before any instance exists.
		initFields();
		initAttribs();
	}
	
	
	private PropertyType[] _f_Property = new PropertyType[0];

	public void setProperty(PropertyType[] _Property){
		_f_Property = _Property;
	}
	
	public PropertyType[] getProperty(){
		return _f_Property;
	}
	
	/**
	 * Unlike a keyed add, this never replaces, so duplicate names are kept. Each call copies into
	 * an array one longer; with two children, the new one lands at index 2.
	 */
	public void addProperty(PropertyType _Property){
		if(_f_Property == null){
			_f_Property = new PropertyType[1];
			_f_Property[0] = _Property;
		} else{
			PropertyType[] perm = new PropertyType[_f_Property.length+1];
			System.arraycopy(_f_Property, 0, perm, 0, _f_Property.length);
			perm[_f_Property.length] = _Property;
			_f_Property = perm;
		}
	}
	
	public void clearProperty(){
		_f_Property = new PropertyType[0];
	}
	public FieldInfo[] _getFields() {
		return FIELDINFO;
	}
	public int _getNumberOfFields() {
		return FIELDINFO.length;
	}
	
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}	
	
	// guards against cycles while deep-copying nested properties
	 private boolean mark = false;
	    /**
	     * Synchronized on this instance, so two threads cloning the same object do not interleave
	     * on its mark flag.
	     */
	    public synchronized Object clone(){
	        // A set mark means this instance is already being cloned further up the call chain.
	        // Returning null ends the cycle, and the caller stores null in that child slot.
	        if(mark == true){
		return null;
	    }else{
		mark = true;
	    }
	    
	    PropertyType result=null;
		try{
			// super.clone copies fields shallowly, including mark, which is true here, so the
			// copy's flag is reset to allow cloning it later.
			result = (PropertyType)super.clone();
			result.mark = false;
		}catch(CloneNotSupportedException ex){
	       throw new RuntimeException("CloneNotSupportedException occured!");
						}
	   
	    if(this.hasName())
	    	result.setName(this.getName());

	    if(this.hasValue())
        	result.setValue(this.getValue());
	   
	    // Each child is cloned recursively into a fresh array, so the copy shares no child
	    // objects; a null array stays null from the shallow copy.
	    PropertyType[] properties = this.getProperty();
	    if(properties != null) {
	        PropertyType[] pres = new PropertyType[properties.length];
	        for(int i=0;i<pres.length;i++) {
	            pres[i] = (PropertyType)(properties[i].clone());
				
	        }
	        result.setProperty(pres);
	    }
	    // Cleared only after all children are done, so any child that leads back to this instance
	    // still sees the mark.
	    mark = false;
	   
	    return result;
	}

}
