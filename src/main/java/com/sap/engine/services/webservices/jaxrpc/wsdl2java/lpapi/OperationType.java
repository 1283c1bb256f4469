/*
 * Holds one operation entry with an optional string Name attribute and a repeatable Feature child
 * element. Static AttributeInfo and FieldInfo tables are filled once at class load. They describe
 * both members to the GeneratedComplexType base by XML name, type and the names of their getter,
 * setter and check methods, so those method names must match the tables. Instances keep the name
 * with a presence flag, and a feature array that addFeature keys by feature name.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class OperationType extends GeneratedComplexType{
	
	protected String _d_originalUri() {return "http://www.sap.com/webservices/logicalports";}
	protected String _d_originalLocalName() {return "OperationType";}
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	
	private static FieldInfo[] FIELDINFO;

	/**
	 * Describes the single Name attribute; required is false, so hasName reports whether setName
	 * was ever called.
	 */
	private static void initAttribs() {
		ATTRIBUTEINFO = new AttributeInfo[1];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "Name";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "Name";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setName";
		ATTRIBUTEINFO[0].getterMethod = "getName";
		ATTRIBUTEINFO[0].checkMethod = "hasName";
		
	}
	private static void initFields() {
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Feature";
		FIELDINFO[0].fieldLocalName = "Feature";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		// maxOccurs equals Integer.MAX_VALUE and minOccurs is 0, so Feature may occur any number
		// of times, including none.
		FIELDINFO[0].maxOccurs = 2147483647;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType";
		FIELDINFO[0].typeLocalName = "FeatureType";
		FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
		FIELDINFO[0].getterMethod = "getFeature";
		FIELDINFO[0].setterMethod = "setFeature"; ;
		FIELDINFO[0].checkMethod = "hasFeature"; ;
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
	 * Only drops the presence flag: the stored name stays, getName still returns it, and the
	 * argument is not read.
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

	static{
		// Runs once when the class loads, so both tables exist before any instance can call
		// _getFields or _getAttributes.
		initFields();
		initAttribs();
	}
	
	
	private FeatureType[] _f_Feature = new FeatureType[0];

	public void setFeature(FeatureType[] _Feature){
		_f_Feature = _Feature;
	}
	
	public FeatureType[] getFeature(){
		return _f_Feature;
	}
	
	/**
	 * Replaces an existing entry with the same name in place; otherwise it copies into an array
	 * one longer and appends. With features a and b, adding b keeps length 2, and adding c gives
	 * length 3. Stored features need non-null names, since getName is called on each of them.
	 */
	public void addFeature(FeatureType _feature){
		if (_f_Feature != null) {
			for (int i = 0; i < _f_Feature.length; i++) {
				if (_f_Feature[i].getName().equals(_feature.getName())) {
					_f_Feature[i] = _feature;
					return;
				}
			}
			
			FeatureType[] perm = new FeatureType[_f_Feature.length+1];
			System.arraycopy(_f_Feature, 0, perm, 0, _f_Feature.length);
			perm[_f_Feature.length] = _feature;
			_f_Feature = perm;
		}else {
			_f_Feature = new FeatureType[1];
			_f_Feature[0] = _feature;
		}
	}
	
	/**
	 * Does a linear search that returns the first feature whose name equals the argument, or null
	 * when none matches.
	 */
	public FeatureType getFeature(String featureName) {
		for (int i = 0; i < _f_Feature.length; i++) {
			if (_f_Feature[i].getName().equals(featureName)) {
				return _f_Feature[i];
			}
		}
		return null;
	}
	
	public void clearFeature(){
		_f_Feature = new FeatureType[0];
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
}
