/*
 * Describes an XML complex type with a single optional, nillable string element named message. The
 * element's descriptor is built into a static FieldInfo table when the class loads. The value is
 * kept together with a presence flag, and the first call to _getFields combines the parent's
 * descriptors with this table.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p1;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WcrWsException extends GeneratedComplexType {
	public String _d_originalUri() {
	return "urn:com.sap.sup.admin.webcontrep.wsmoch.util";
}
	public String _d_originalLocalName() {
	return "WcrWsException";
}
	
	
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	
	
	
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
		// The table has one entry, index 0, for the message element.
		FIELDINFO = new FieldInfo[1] ;
		FIELDINFO[0] = new FieldInfo() ;
		
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Message";
		FIELDINFO[0].fieldLocalName = "message";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "urn:com.sap.sup.admin.webcontrep.wsmoch.util";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		// With minOccurs 0 and nillable true, the message element may be left out or sent as nil.
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "java.lang.String";
		FIELDINFO[0].typeLocalName = "string";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[0].getterMethod = "getMessage";
		FIELDINFO[0].setterMethod = "setMessage";
		FIELDINFO[0].checkMethod = "hasMessage";
		
	}
	static{
		initFields();
		initAttribs();
	}
	
	
	
	public int _getModelType(){
		return 3;
	}
	public void setMessage(String _Message){
		_f_Message = _Message;
		// Setting marks the message as present even when the argument is null.
		_f_hasMessage = true;
	}
	public String getMessage(){
		return _f_Message;
	}
	private String _f_Message;
	private boolean _f_hasMessage;
	public boolean hasMessage(){
		return _f_hasMessage;
	}
	/**
	 * Only the presence flag is reset, so getMessage still returns the last value that was set.
	 */
	public void clearMessage(){
		_f_hasMessage = false;
	}
	
	private static boolean init = false;
	/**
	 * The first call replaces the static FIELDINFO with the result of _insertFieldInfo, and the
	 * static init flag keeps later calls, from any instance, from doing it again.
	 */
	public synchronized FieldInfo[] _getFields(){
		if(!init){
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields(){
		return FIELDINFO.length + super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes(){
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes(){
		return ATTRIBUTEINFO.length;
	}
}
