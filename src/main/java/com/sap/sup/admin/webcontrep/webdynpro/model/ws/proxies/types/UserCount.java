/*
 * Describes an XML complex type with one required long timestamp and four optional, nillable List
 * elements: named, anonymous, namedId and anonymousId. A static FieldInfo table is built once when
 * the class loads. For each element it records the local name, namespace, schema type, occurrence
 * bounds and the names of its getter, setter and check methods. Each List property pairs a value
 * with a presence flag, which its setter sets and its clear method resets. The first call to
 * _getFields combines the parent's field descriptors with this table, and the type declares no XML
 * attributes.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

import java.util.List;

public class UserCount extends GeneratedComplexType {
	/**
	 * This namespace and the local name below identify the mapped XML type, and every element's
	 * fieldUri uses the same namespace.
	 */
	public String _d_originalUri() {
	return "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
}
	public String _d_originalLocalName() {
	return "UserCount";
}
	
	
	
	/**
	 * These descriptor tables are shared by all instances and stay null until the static block
	 * fills them.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	
	
	
	/**
	 * The null check makes a repeated call a no-op, and the empty array makes
	 * _getNumberOfAttributes return 0.
	 */
	private static synchronized void initAttribs() {
		if(ATTRIBUTEINFO != null){
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[0] ;
		
	}
	private static synchronized void initFields() {
		if(FIELDINFO != null){
			return;
		}
		// Indexes 0 to 4 hold, in order, timestamp, named, anonymous, namedId and anonymousId.
		FIELDINFO = new FieldInfo[5] ;
		FIELDINFO[0] = new FieldInfo() ;
		FIELDINFO[1] = new FieldInfo() ;
		FIELDINFO[2] = new FieldInfo() ;
		FIELDINFO[3] = new FieldInfo() ;
		FIELDINFO[4] = new FieldInfo() ;
		
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Timestamp";
		FIELDINFO[0].fieldLocalName = "timestamp";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		// Only timestamp has minOccurs 1 and nillable false, which makes it required and not nil;
		// the four List elements have minOccurs 0 and nillable true.
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "long";
		FIELDINFO[0].typeLocalName = "long";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[0].getterMethod = "getTimestamp";
		FIELDINFO[0].setterMethod = "setTimestamp";
		FIELDINFO[0].checkMethod = "hasTimestamp";
		
		FIELDINFO[1].defaultValue = null;
		FIELDINFO[1].fieldJavaName = "Named";
		FIELDINFO[1].fieldLocalName = "named";
		FIELDINFO[1].fieldModel = 1;
		FIELDINFO[1].fieldUri = "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
		FIELDINFO[1].isSoapArray = false;
		FIELDINFO[1].maxOccurs = 1;
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = true;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri = null;
		FIELDINFO[1].typeJavaName = "java.util.List";
		FIELDINFO[1].typeLocalName = "List";
		// The List elements use the type namespace "java:sap/standard" instead of the XML Schema
		// namespace that the long timestamp uses.
		FIELDINFO[1].typeUri = "java:sap/standard";
		FIELDINFO[1].getterMethod = "getNamed";
		FIELDINFO[1].setterMethod = "setNamed";
		FIELDINFO[1].checkMethod = "hasNamed";
		
		FIELDINFO[2].defaultValue = null;
		FIELDINFO[2].fieldJavaName = "Anonymous";
		FIELDINFO[2].fieldLocalName = "anonymous";
		FIELDINFO[2].fieldModel = 1;
		FIELDINFO[2].fieldUri = "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
		FIELDINFO[2].isSoapArray = false;
		FIELDINFO[2].maxOccurs = 1;
		FIELDINFO[2].minOccurs = 0;
		FIELDINFO[2].nillable = true;
		FIELDINFO[2].soapArrayDimensions = 0;
		FIELDINFO[2].soapArrayItemTypeJavaName = null;
		FIELDINFO[2].soapArrayItemTypeLocalName = null;
		FIELDINFO[2].soapArrayItemTypeUri = null;
		FIELDINFO[2].typeJavaName = "java.util.List";
		FIELDINFO[2].typeLocalName = "List";
		FIELDINFO[2].typeUri = "java:sap/standard";
		FIELDINFO[2].getterMethod = "getAnonymous";
		FIELDINFO[2].setterMethod = "setAnonymous";
		FIELDINFO[2].checkMethod = "hasAnonymous";
		
		FIELDINFO[3].defaultValue = null;
		FIELDINFO[3].fieldJavaName = "NamedId";
		FIELDINFO[3].fieldLocalName = "namedId";
		FIELDINFO[3].fieldModel = 1;
		FIELDINFO[3].fieldUri = "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
		FIELDINFO[3].isSoapArray = false;
		FIELDINFO[3].maxOccurs = 1;
		FIELDINFO[3].minOccurs = 0;
		FIELDINFO[3].nillable = true;
		FIELDINFO[3].soapArrayDimensions = 0;
		FIELDINFO[3].soapArrayItemTypeJavaName = null;
		FIELDINFO[3].soapArrayItemTypeLocalName = null;
		FIELDINFO[3].soapArrayItemTypeUri = null;
		FIELDINFO[3].typeJavaName = "java.util.List";
		FIELDINFO[3].typeLocalName = "List";
		FIELDINFO[3].typeUri = "java:sap/standard";
		FIELDINFO[3].getterMethod = "getNamedId";
		FIELDINFO[3].setterMethod = "setNamedId";
		FIELDINFO[3].checkMethod = "hasNamedId";
		
		FIELDINFO[4].defaultValue = null;
		FIELDINFO[4].fieldJavaName = "AnonymousId";
		FIELDINFO[4].fieldLocalName = "anonymousId";
		FIELDINFO[4].fieldModel = 1;
		FIELDINFO[4].fieldUri = "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
		FIELDINFO[4].isSoapArray = false;
		FIELDINFO[4].maxOccurs = 1;
		FIELDINFO[4].minOccurs = 0;
		FIELDINFO[4].nillable = true;
		FIELDINFO[4].soapArrayDimensions = 0;
		FIELDINFO[4].soapArrayItemTypeJavaName = null;
		FIELDINFO[4].soapArrayItemTypeLocalName = null;
		FIELDINFO[4].soapArrayItemTypeUri = null;
		FIELDINFO[4].typeJavaName = "java.util.List";
		FIELDINFO[4].typeLocalName = "List";
		FIELDINFO[4].typeUri = "java:sap/standard";
		FIELDINFO[4].getterMethod = "getAnonymousId";
		FIELDINFO[4].setterMethod = "setAnonymousId";
		FIELDINFO[4].checkMethod = "hasAnonymousId";
		
	}
	static{
		// Fields are built before attributes, and both are built once at class load, before any
		// instance method can read the tables.
		initFields();
		initAttribs();
	}
	
	
	
	/**
	 * This returns the fixed value 3, the same value WcrWsException returns.
	 */
	public int _getModelType(){
		return 3;
	}
	/**
	 * Timestamp has no presence flag, so a new instance reports 0 until this setter is called.
	 */
	public void setTimestamp(long _Timestamp){
		_f_Timestamp = _Timestamp;
	}
	public long getTimestamp(){
		return _f_Timestamp;
	}
	private long _f_Timestamp;
	public void setNamed(List _Named){
		_f_Named = _Named;
		// The flag becomes true even when the list passed in is null, so hasNamed can be true
		// while getNamed returns null.
		_f_hasNamed = true;
	}
	public List getNamed(){
		return _f_Named;
	}
	private List _f_Named;
	private boolean _f_hasNamed;
	public boolean hasNamed(){
		return _f_hasNamed;
	}
	/**
	 * Only the flag is reset, so getNamed still returns the last list that was set.
	 */
	public void clearNamed(){
		_f_hasNamed = false;
	}
	public void setAnonymous(List _Anonymous){
		_f_Anonymous = _Anonymous;
		_f_hasAnonymous = true;
	}
	public List getAnonymous(){
		return _f_Anonymous;
	}
	private List _f_Anonymous;
	private boolean _f_hasAnonymous;
	public boolean hasAnonymous(){
		return _f_hasAnonymous;
	}
	public void clearAnonymous(){
		_f_hasAnonymous = false;
	}
	public void setNamedId(List _NamedId){
		_f_NamedId = _NamedId;
		_f_hasNamedId = true;
	}
	public List getNamedId(){
		return _f_NamedId;
	}
	private List _f_NamedId;
	private boolean _f_hasNamedId;
	public boolean hasNamedId(){
		return _f_hasNamedId;
	}
	public void clearNamedId(){
		_f_hasNamedId = false;
	}
	public void setAnonymousId(List _AnonymousId){
		_f_AnonymousId = _AnonymousId;
		_f_hasAnonymousId = true;
	}
	public List getAnonymousId(){
		return _f_AnonymousId;
	}
	private List _f_AnonymousId;
	private boolean _f_hasAnonymousId;
	public boolean hasAnonymousId(){
		return _f_hasAnonymousId;
	}
	public void clearAnonymousId(){
		_f_hasAnonymousId = false;
	}
	
	/**
	 * This static flag is shared by all instances. The first _getFields call replaces the static
	 * FIELDINFO with the result of _insertFieldInfo on the parent descriptors and this table, and
	 * every later call returns that same array.
	 */
	private static boolean init = false;
	public synchronized FieldInfo[] _getFields(){
		if(!init){
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}
	/**
	 * The count is the current FIELDINFO length plus the parent's field count.
	 */
	public int _getNumberOfFields(){
		return FIELDINFO.length + super._getNumberOfFields();
	}
	/**
	 * The shared static array itself is returned, so a change made through it shows in every
	 * instance.
	 */
	public AttributeInfo[] _getAttributes(){
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes(){
		return ATTRIBUTEINFO.length;
	}
}
