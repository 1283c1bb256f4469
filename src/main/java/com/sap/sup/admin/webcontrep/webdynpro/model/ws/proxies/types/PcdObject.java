package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * One item of the list getPcdObjectData answers: the requests (impressions) and user visits of a
 * portal content object, by its PCD URL, in one period starting at the timestamp, with the code
 * link (or title) the service keeps for it. Described to the encoding framework through FIELDINFO,
 * as UserCount is.
 */
public class PcdObject extends GeneratedComplexType {
	public String _d_originalUri() {
	return "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
}
	public String _d_originalLocalName() {
	return "PcdObject";
}

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	private static synchronized void initAttribs() {
		if(ATTRIBUTEINFO != null){
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[0] ;
	}

	private static FieldInfo field(String javaName, String localName, String type, boolean required) {
		FieldInfo f = new FieldInfo() ;
		f.defaultValue = null;
		f.fieldJavaName = javaName;
		f.fieldLocalName = localName;
		f.fieldModel = 1;
		f.fieldUri = "urn:com.sap.sup.admin.webcontrep.wsmoch.model";
		f.isSoapArray = false;
		f.maxOccurs = 1;
		// the numbers are required, non-nillable values; the strings may be absent or nil
		f.minOccurs = required ? 1 : 0;
		f.nillable = !required;
		f.soapArrayDimensions = 0;
		f.soapArrayItemTypeJavaName = null;
		f.soapArrayItemTypeLocalName = null;
		f.soapArrayItemTypeUri = null;
		f.typeJavaName = type.equals("string") ? "java.lang.String" : type;
		f.typeLocalName = type;
		f.typeUri = "http://www.w3.org/2001/XMLSchema";
		f.getterMethod = "get" + javaName;
		f.setterMethod = "set" + javaName;
		f.checkMethod = "has" + javaName;
		return f;
	}

	private static synchronized void initFields() {
		if(FIELDINFO != null){
			return;
		}
		FIELDINFO = new FieldInfo[] {
			field("Timestamp", "timestamp", "long", true),
			field("PcdUrl", "pcdUrl", "string", false),
			field("Impressions", "impressions", "int", true),
			field("Visits", "visits", "int", true),
			field("CodeLink", "codeLink", "string", false)
		};
	}
	static{
		initFields();
		initAttribs();
	}
	public int _getModelType(){
		return 3;
	}
	public void setTimestamp(long _Timestamp){
		_f_Timestamp = _Timestamp;
	}
	public long getTimestamp(){
		return _f_Timestamp;
	}
	private long _f_Timestamp;
	public void setPcdUrl(String _PcdUrl){
		_f_PcdUrl = _PcdUrl;
	}
	public String getPcdUrl(){
		return _f_PcdUrl;
	}
	private String _f_PcdUrl;
	public void setImpressions(int _Impressions){
		_f_Impressions = _Impressions;
	}
	public int getImpressions(){
		return _f_Impressions;
	}
	private int _f_Impressions;
	public void setVisits(int _Visits){
		_f_Visits = _Visits;
	}
	public int getVisits(){
		return _f_Visits;
	}
	private int _f_Visits;
	public void setCodeLink(String _CodeLink){
		_f_CodeLink = _CodeLink;
	}
	public String getCodeLink(){
		return _f_CodeLink;
	}
	private String _f_CodeLink;
	private static boolean init = false;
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
